// Stand-in for the maker's JCE codec library: thrown when a buffer does not hold what a struct reads.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
