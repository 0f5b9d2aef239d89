// Stand-in for the maker's JCE codec library (com.qq.taf.jce): base of the structs that write to
// JceOutputStream and read from JceInputStream. It sits under the shrunk base com.qq.taf.a.h (see
// TafStruct), and hands the shrunk streams to the readable methods.
package com.qq.taf.jce;

import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

public abstract class JceStruct extends h {

    @Override
    public abstract void writeTo(JceOutputStream os);

    @Override
    public abstract void readFrom(JceInputStream is);

    @Override
    public void writeTo(g os) {
        writeTo((JceOutputStream) os);
    }

    @Override
    public void readFrom(e is) {
        readFrom((JceInputStream) is);
    }
}
