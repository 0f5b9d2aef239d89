/*
 * Wraps one list of JoinIPInfo entries under number 0. writeTo leaves it out when null, and
 * readFrom replaces vJoinIPInfo with whatever input returns for that number.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;

/**
 * Access address answer.
 */
public final class IPListRsp extends h {
    public ArrayList<JoinIPInfo> vJoinIPInfo = null;
    /**
     * Built the first time any instance runs readFrom, holding one blank JoinIPInfo, and reused by
     * every later read.
     */
    static ArrayList<JoinIPInfo> cache_vJoinIPInfo;

    public final String className() {
        return "TRom.IPListRsp";
    }

    public final ArrayList<JoinIPInfo> getVJoinIPInfo() {
        return this.vJoinIPInfo;
    }

    public final void writeTo(g output) {
        if (this.vJoinIPInfo != null) {
            output.a(this.vJoinIPInfo, 0);
        }
    }

    public final void readFrom(e input) {
        if (cache_vJoinIPInfo == null) {
            cache_vJoinIPInfo = new ArrayList<JoinIPInfo>();
            cache_vJoinIPInfo.add(new JoinIPInfo());
        }
        this.vJoinIPInfo = input.a(cache_vJoinIPInfo, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.vJoinIPInfo, "vJoinIPInfo");
    }
}
