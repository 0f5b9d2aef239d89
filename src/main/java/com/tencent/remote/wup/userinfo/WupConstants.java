package com.tencent.remote.wup.userinfo;

/**
 * Values the WUP requests fall back on.
 */
public final class WupConstants {
    public static final byte[] EMPTY_BYTES = new byte[0];
    /** GUID sent while none has been assigned: 16 zero bytes. */
    public static final byte[] DEFAULT_GUID = new byte[16];

    private WupConstants() {
    }
}
