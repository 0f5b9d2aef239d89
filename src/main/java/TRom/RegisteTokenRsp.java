/*
 * Holds one string under number 0. writeTo omits it when null, readFrom replaces it with input's
 * result, and getSToken returns it as stored.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Push token answer.
 */
public final class RegisteTokenRsp extends h {
    /**
     * Not null by default, so writeTo passes it unless a caller or readFrom sets it to null.
     */
    public String sToken = "";

    public final String className() {
        return "TRom.RegisteTokenRsp";
    }

    public final String getSToken() {
        return this.sToken;
    }

    public final void writeTo(g output) {
        if (this.sToken != null) {
            output.a(this.sToken, 0);
        }
    }

    public final void readFrom(e input) {
        this.sToken = input.a(0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.sToken, "sToken");
    }
}
