/*
 * Pairs an APPInfo with a list of StatSrcData records and is itself listed inside TRomStatReq.
 * writeTo skips either field when null. readFrom reads number 0 and then number 1, casting the
 * first result to APPInfo.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;

/**
 * Statistics records of one app.
 */
public final class ModuleData extends h {
    public APPInfo stAPPInfo = null;
    public ArrayList<StatSrcData> vcStatSrcData = null;
    static APPInfo cache_stAPPInfo;
    /**
     * Seeded with a single blank StatSrcData on the first readFrom. The two static caches are
     * filled independently, each guarded by its own null check.
     */
    static ArrayList<StatSrcData> cache_vcStatSrcData;

    public final String className() {
        return "TRom.ModuleData";
    }

    public final void setStAPPInfo(APPInfo stAPPInfo) {
        this.stAPPInfo = stAPPInfo;
    }

    public final void setVcStatSrcData(ArrayList<StatSrcData> vcStatSrcData) {
        this.vcStatSrcData = vcStatSrcData;
    }

    public final void writeTo(g output) {
        if (this.stAPPInfo != null) {
            output.a(this.stAPPInfo, 0);
        }
        if (this.vcStatSrcData != null) {
            output.a(this.vcStatSrcData, 1);
        }
    }

    public final void readFrom(e input) {
        if (cache_stAPPInfo == null) {
            cache_stAPPInfo = new APPInfo();
        }
        // The cast is needed because input hands back the object as a general type; the cache
        // instance goes in, and stAPPInfo takes the result.
        this.stAPPInfo = (APPInfo) input.a(cache_stAPPInfo, 0, false);
        if (cache_vcStatSrcData == null) {
            cache_vcStatSrcData = new ArrayList<StatSrcData>();
            cache_vcStatSrcData.add(new StatSrcData());
        }
        this.vcStatSrcData = input.a(cache_vcStatSrcData, 1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.stAPPInfo, "stAPPInfo");
        displayer.a(this.vcStatSrcData, "vcStatSrcData");
    }
}
