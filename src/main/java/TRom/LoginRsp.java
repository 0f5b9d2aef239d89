/*
 * Holds one byte array under number 0. writeTo leaves it out when null, readFrom sets vGUID from
 * input's result, and getVGUID returns the stored array itself, not a copy.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Login answer carrying the device guid.
 */
public final class LoginRsp extends h {
    public byte[] vGUID = null;
    /**
     * Static one-byte array made on the first readFrom and passed to input on each read after.
     */
    static byte[] cache_vGUID;

    public final String className() {
        return "TRom.LoginRsp";
    }

    public final byte[] getVGUID() {
        return this.vGUID;
    }

    public final void writeTo(g output) {
        if (this.vGUID != null) {
            output.a(this.vGUID, 0);
        }
    }

    public final void readFrom(e input) {
        if (cache_vGUID == null) {
            cache_vGUID = new byte[1];
        }
        this.vGUID = input.a(cache_vGUID, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.vGUID, "vGUID");
    }
}
