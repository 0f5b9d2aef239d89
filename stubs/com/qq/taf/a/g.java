// Stand-in for the maker's JCE codec library under its shrunk name: the output stream (JceOutputStream).
package com.qq.taf.a;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.struct.TafStruct;
import java.util.Collection;
import java.util.Map;

public class g extends JceOutputStream {

    public g() {
    }

    g(JceOutputStream shared) {
        super(shared);
    }

    public int a(String encoding) { return setServerEncoding(encoding); }

    public byte[] a_3() { return toByteArray(); }

    public void a(boolean v, int tag) { write(v, tag); }
    public void a(byte v, int tag) { write(v, tag); }
    public void a(short v, int tag) { write(v, tag); }
    public void a(int v, int tag) { write(v, tag); }
    public void a(long v, int tag) { write(v, tag); }
    public void a(float v, int tag) { write(v, tag); }
    public void a(double v, int tag) { write(v, tag); }
    public void a(String v, int tag) { write(v, tag); }
    public void a(byte[] v, int tag) { write(v, tag); }
    public void a(TafStruct v, int tag) { write(v, tag); }
    public void a(Collection<?> v, int tag) { write(v, tag); }
    public void a(Map<?, ?> v, int tag) { write(v, tag); }
    public void a(Object v, int tag) { write(v, tag); }
}
