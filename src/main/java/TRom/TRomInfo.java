/*
 * Wraps a RomBaseInfo and four strings, numbered 0 to 4, and is itself number 2 of TRomStatReq.
 * Every field is a reference, and writeTo skips any field that is null. readFrom casts number 0's
 * result to RomBaseInfo and takes the strings by number alone. There are no setters, so callers
 * fill the public fields directly.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Device record of statistics requests.
 */
public final class TRomInfo extends h {
    public RomBaseInfo stRomBaseInfo = null;
    public String sPkgName = "";
    public String sAPN = "";
    public String sMac = "";
    public String sIMSI = "";
    /**
     * One blank RomBaseInfo built on the first readFrom and shared by all later ones; LoginReq
     * keeps its own separate cache of the same type.
     */
    static RomBaseInfo cache_stRomBaseInfo;

    public final String className() {
        return "TRom.TRomInfo";
    }

    public final void writeTo(g output) {
        if (this.stRomBaseInfo != null) {
            output.a(this.stRomBaseInfo, 0);
        }
        if (this.sPkgName != null) {
            output.a(this.sPkgName, 1);
        }
        if (this.sAPN != null) {
            output.a(this.sAPN, 2);
        }
        if (this.sMac != null) {
            output.a(this.sMac, 3);
        }
        if (this.sIMSI != null) {
            output.a(this.sIMSI, 4);
        }
    }

    public final void readFrom(e input) {
        if (cache_stRomBaseInfo == null) {
            cache_stRomBaseInfo = new RomBaseInfo();
        }
        // The cache goes in and the cast result becomes stRomBaseInfo.
        this.stRomBaseInfo = (RomBaseInfo) input.a(cache_stRomBaseInfo, 0, false);
        this.sPkgName = input.a(1, false);
        this.sAPN = input.a(2, false);
        this.sMac = input.a(3, false);
        this.sIMSI = input.a(4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.stRomBaseInfo, "stRomBaseInfo");
        displayer.a(this.sPkgName, "sPkgName");
        displayer.a(this.sAPN, "sAPN");
        displayer.a(this.sMac, "sMac");
        displayer.a(this.sIMSI, "sIMSI");
    }
}
