// Stand-in for the maker's JCE codec library under its shrunk name: the struct base whose structs
// write to g and read from e. Written through a readable stream, they get a g or e view sharing
// that stream's buffer.
package com.qq.taf.a;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.struct.TafStruct;

public abstract class h extends TafStruct {

    public abstract void writeTo(g os);

    public abstract void readFrom(e is);

    @Override
    public void writeTo(JceOutputStream os) {
        writeTo(os instanceof g ? (g) os : new g(os));
    }

    @Override
    public void readFrom(JceInputStream is) {
        readFrom(is instanceof e ? (e) is : new e(is));
    }

    public byte[] c() {
        return toByteArray();
    }
}
