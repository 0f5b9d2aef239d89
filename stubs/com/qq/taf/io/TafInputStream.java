// Stand-in for the maker's JCE codec library under its older name: an input stream over a byte array.
package com.qq.taf.io;

import com.qq.taf.a.e;

public class TafInputStream extends e {
    public TafInputStream(byte[] data) {
        super(data);
    }
}
