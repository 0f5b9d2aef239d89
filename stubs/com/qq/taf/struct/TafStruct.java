// Stand-in for the maker's JCE codec library: the root of every tagged struct, under the name the
// older callers use. The shrunk base com.qq.taf.a.h extends it and com.qq.taf.jce.JceStruct extends h,
// so callers may hold a struct of either naming as h or TafStruct, and structs of both namings nest.
package com.qq.taf.struct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public abstract class TafStruct implements java.io.Serializable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    public void displaySimple(StringBuilder sb, int level) {
    }

    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
