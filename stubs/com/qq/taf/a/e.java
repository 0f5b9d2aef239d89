// Stand-in for the maker's JCE codec library under its shrunk name: the input stream (JceInputStream).
package com.qq.taf.a;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.struct.TafStruct;

public class e extends JceInputStream {

    public e(byte[] data) {
        super(data);
    }

    e(JceInputStream shared) {
        super(shared);
    }

    public int a(String encoding) { return setServerEncoding(encoding); }

    public String a(int tag, boolean isRequire) { return readString(tag, isRequire); }

    public boolean a(boolean v, int tag, boolean isRequire) { return read(v, tag, isRequire); }
    public byte a(byte v, int tag, boolean isRequire) { return read(v, tag, isRequire); }
    public short a(short v, int tag, boolean isRequire) { return read(v, tag, isRequire); }
    public int a(int v, int tag, boolean isRequire) { return read(v, tag, isRequire); }
    public long a(long v, int tag, boolean isRequire) { return read(v, tag, isRequire); }
    public float a(float v, int tag, boolean isRequire) { return read(v, tag, isRequire); }
    public double a(double v, int tag, boolean isRequire) { return read(v, tag, isRequire); }
    public String a(String v, int tag, boolean isRequire) { return read(v, tag, isRequire); }
    public byte[] a(byte[] v, int tag, boolean isRequire) { return read(v, tag, isRequire); }
    public <T extends TafStruct> T a(T v, int tag, boolean isRequire) { return read(v, tag, isRequire); }
    public <T> T a(T v, int tag, boolean isRequire) { return read(v, tag, isRequire); }

    public <T> T a_5(T v, int tag, boolean isRequire) { return read(v, tag, isRequire); }
}
