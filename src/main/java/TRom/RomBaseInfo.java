/*
 * Seven device fields numbered 0 to 6 in declaration order, nested inside both LoginReq and
 * TRomInfo. writeTo skips any of the six reference fields that is null and always hands over
 * iRomId. readFrom reads the fields back in the same order, taking the strings by number alone and
 * passing iRomId's current value in. Only four fields have setters; sLC, sPackName and iRomId are
 * reached through the public fields.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Device base record of the ROM services.
 */
public final class RomBaseInfo extends h {
    public byte[] vGUID = null;
    public String sQUA = "";
    public String sLC = "";
    public String sIMEI = "";
    public String sQIMEI = "";
    public String sPackName = "";
    public int iRomId = 0;
    /**
     * Shared static array, created with one byte on the first readFrom and reused afterwards.
     */
    static byte[] cache_vGUID;

    public final String className() {
        return "TRom.RomBaseInfo";
    }

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public final void setVGUID(byte[] vGUID) {
        this.vGUID = vGUID;
    }

    public final void setSQUA(String sQUA) {
        this.sQUA = sQUA;
    }

    public final void setSIMEI(String sIMEI) {
        this.sIMEI = sIMEI;
    }

    public final void setSQIMEI(String sQIMEI) {
        this.sQIMEI = sQIMEI;
    }

    public final void writeTo(g output) {
        if (this.vGUID != null) {
            output.a(this.vGUID, 0);
        }
        if (this.sQUA != null) {
            output.a(this.sQUA, 1);
        }
        if (this.sLC != null) {
            output.a(this.sLC, 2);
        }
        if (this.sIMEI != null) {
            output.a(this.sIMEI, 3);
        }
        if (this.sQIMEI != null) {
            output.a(this.sQIMEI, 4);
        }
        if (this.sPackName != null) {
            output.a(this.sPackName, 5);
        }
        output.a(this.iRomId, 6);
    }

    /**
     * vGUID is read first because it holds number 0. The strings and iRomId follow in number
     * order, matching writeTo.
     */
    public final void readFrom(e input) {
        if (cache_vGUID == null) {
            cache_vGUID = new byte[1];
        }
        this.vGUID = input.a(cache_vGUID, 0, false);
        this.sQUA = input.a(1, false);
        this.sLC = input.a(2, false);
        this.sIMEI = input.a(3, false);
        this.sQIMEI = input.a(4, false);
        this.sPackName = input.a(5, false);
        this.iRomId = input.a(this.iRomId, 6, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.vGUID, "vGUID");
        displayer.a(this.sQUA, "sQUA");
        displayer.a(this.sLC, "sLC");
        displayer.a(this.sIMEI, "sIMEI");
        displayer.a(this.sQIMEI, "sQIMEI");
        displayer.a(this.sPackName, "sPackName");
        displayer.a(this.iRomId, "iRomId");
    }
}
