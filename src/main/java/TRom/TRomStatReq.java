/*
 * Heads the statistics structure: a byte, an int, a TRomInfo, a list of ModuleData (each holding
 * StatSrcData records) and a string, numbered 0 to 4. writeTo always hands over cVersion and
 * eSrcDataType and skips the other three when null. readFrom walks the same numbers, casting
 * number 2's result to TRomInfo. Setters cover every field and store references as given.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;

/**
 * Statistics request.
 */
public final class TRomStatReq extends h {
    public byte cVersion = (byte) 0;
    public int eSrcDataType = 0;
    public TRomInfo stTRomInfo = null;
    public ArrayList<ModuleData> vcModuleData = null;
    public String sTmsVersion = "";
    /**
     * Blank TRomInfo created once and reused. Building it does not build a RomBaseInfo, since
     * stRomBaseInfo starts null.
     */
    static TRomInfo cache_stTRomInfo;
    /**
     * Seeded with one blank ModuleData the first time any instance reads. That ModuleData starts
     * with both fields null, and its own static caches are filled only when ModuleData.readFrom
     * runs.
     */
    static ArrayList<ModuleData> cache_vcModuleData;

    public final String className() {
        return "TRom.TRomStatReq";
    }

    public final void setCVersion(byte cVersion) {
        this.cVersion = cVersion;
    }

    public final void setESrcDataType(int eSrcDataType) {
        this.eSrcDataType = eSrcDataType;
    }

    public final void setStTRomInfo(TRomInfo stTRomInfo) {
        this.stTRomInfo = stTRomInfo;
    }

    public final void setVcModuleData(ArrayList<ModuleData> vcModuleData) {
        this.vcModuleData = vcModuleData;
    }

    public final void setSTmsVersion(String sTmsVersion) {
        this.sTmsVersion = sTmsVersion;
    }

    /**
     * cVersion and eSrcDataType are handed over even at their defaults of 0.
     */
    public final void writeTo(g output) {
        output.a(this.cVersion, 0);
        output.a(this.eSrcDataType, 1);
        if (this.stTRomInfo != null) {
            output.a(this.stTRomInfo, 2);
        }
        if (this.vcModuleData != null) {
            output.a(this.vcModuleData, 3);
        }
        if (this.sTmsVersion != null) {
            output.a(this.sTmsVersion, 4);
        }
    }

    public final void readFrom(e input) {
        this.cVersion = input.a(this.cVersion, 0, false);
        this.eSrcDataType = input.a(this.eSrcDataType, 1, false);
        if (cache_stTRomInfo == null) {
            cache_stTRomInfo = new TRomInfo();
        }
        this.stTRomInfo = (TRomInfo) input.a(cache_stTRomInfo, 2, false);
        if (cache_vcModuleData == null) {
            cache_vcModuleData = new ArrayList<ModuleData>();
            cache_vcModuleData.add(new ModuleData());
        }
        this.vcModuleData = input.a(cache_vcModuleData, 3, false);
        this.sTmsVersion = input.a(4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.cVersion, "cVersion");
        displayer.a(this.eSrcDataType, "eSrcDataType");
        displayer.a(this.stTRomInfo, "stTRomInfo");
        displayer.a(this.vcModuleData, "vcModuleData");
        displayer.a(this.sTmsVersion, "sTmsVersion");
    }
}
