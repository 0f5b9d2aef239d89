/*
 * Carries the guid given to a device at login as a byte array under number 0. writeTo omits it
 * while it is null, and readFrom builds a shared one-byte static array on first use before
 * reading.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Login answer carrying the guid given to the device.
 */
public final class LoginRsp extends h {
    public byte[] guid = null;
    static byte[] cache_guid;

    public final String className() {
        return "OPT.LoginRsp";
    }

    public final void writeTo(g output) {
        if (this.guid != null) {
            output.a(this.guid, 0);
        }
    }

    public final void readFrom(e input) {
        if (cache_guid == null) {
            cache_guid = new byte[1];
        }
        this.guid = input.a(cache_guid, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.guid, "guid");
    }
}
