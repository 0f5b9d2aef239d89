/*
 * Uses the same first three fields and numbers as RegisteTokenReq (sAppId 0, sQua 1, vGuid 2) and
 * adds sToken as number 3. Every field is a reference, and writeTo skips any field that is null.
 * readFrom takes the strings by number alone and the array together with the shared cache.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Push token release of one app.
 */
public final class UnregisteTokenReq extends h {
    public String sAppId = "";
    public String sQua = "";
    public byte[] vGuid = null;
    public String sToken = "";
    /**
     * Static one-byte array created on the first readFrom; RegisteTokenReq keeps its own separate
     * cache.
     */
    static byte[] cache_vGuid;

    public final String className() {
        return "TRom.UnregisteTokenReq";
    }

    public final void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public final void setSQua(String sQua) {
        this.sQua = sQua;
    }

    public final void setVGuid(byte[] vGuid) {
        this.vGuid = vGuid;
    }

    /**
     * Accepts null, in which case writeTo leaves out number 3 entirely.
     */
    public final void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public final void writeTo(g output) {
        if (this.sAppId != null) {
            output.a(this.sAppId, 0);
        }
        if (this.sQua != null) {
            output.a(this.sQua, 1);
        }
        if (this.vGuid != null) {
            output.a(this.vGuid, 2);
        }
        if (this.sToken != null) {
            output.a(this.sToken, 3);
        }
    }

    /**
     * The order matches writeTo's numbers, 0 to 3, with sToken read last.
     */
    public final void readFrom(e input) {
        this.sAppId = input.a(0, false);
        this.sQua = input.a(1, false);
        if (cache_vGuid == null) {
            cache_vGuid = new byte[1];
        }
        this.vGuid = input.a(cache_vGuid, 2, false);
        this.sToken = input.a(3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.sAppId, "sAppId");
        displayer.a(this.sQua, "sQua");
        displayer.a(this.vGuid, "vGuid");
        displayer.a(this.sToken, "sToken");
    }
}
