/*
 * Wraps one RomBaseInfo under number 0. writeTo skips it when null, and readFrom casts the object
 * input returns to RomBaseInfo.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Login request.
 */
public final class LoginReq extends h {
    public RomBaseInfo stBaseInfo = null;
    /**
     * A blank RomBaseInfo, created once on the first readFrom and reused by every later one across
     * instances; TRomInfo keeps its own separate cache of the same type.
     */
    static RomBaseInfo cache_stBaseInfo;

    public final String className() {
        return "TRom.LoginReq";
    }

    public final void setStBaseInfo(RomBaseInfo stBaseInfo) {
        this.stBaseInfo = stBaseInfo;
    }

    public final void writeTo(g output) {
        if (this.stBaseInfo != null) {
            output.a(this.stBaseInfo, 0);
        }
    }

    public final void readFrom(e input) {
        if (cache_stBaseInfo == null) {
            cache_stBaseInfo = new RomBaseInfo();
        }
        this.stBaseInfo = (RomBaseInfo) input.a(cache_stBaseInfo, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.stBaseInfo, "stBaseInfo");
    }
}
