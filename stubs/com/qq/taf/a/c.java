// Stand-in for the maker's JCE codec library under its shrunk name: the displayer (JceDisplayer).
package com.qq.taf.a;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.struct.TafStruct;
import java.util.Collection;
import java.util.Map;

public class c extends JceDisplayer {

    public c(StringBuilder sb, int level) {
        super(sb, level);
    }

    public JceDisplayer a(boolean v, String fieldName) { return display(v, fieldName); }
    public JceDisplayer a(byte v, String fieldName) { return display(v, fieldName); }
    public JceDisplayer a(char v, String fieldName) { return display(v, fieldName); }
    public JceDisplayer a(short v, String fieldName) { return display(v, fieldName); }
    public JceDisplayer a(int v, String fieldName) { return display(v, fieldName); }
    public JceDisplayer a(long v, String fieldName) { return display(v, fieldName); }
    public JceDisplayer a(float v, String fieldName) { return display(v, fieldName); }
    public JceDisplayer a(double v, String fieldName) { return display(v, fieldName); }
    public JceDisplayer a(String v, String fieldName) { return display(v, fieldName); }
    public JceDisplayer a(byte[] v, String fieldName) { return display(v, fieldName); }
    public JceDisplayer a(TafStruct v, String fieldName) { return display(v, fieldName); }
    public JceDisplayer a(Collection<?> v, String fieldName) { return display(v, fieldName); }
    public JceDisplayer a(Map<?, ?> v, String fieldName) { return display(v, fieldName); }
    public <T> JceDisplayer a(T v, String fieldName) { return display(v, fieldName); }

    public <T> JceDisplayer a(T v, boolean bSep) { return displaySimple(v, bSep); }
}
