/*
 * One entry of IPListRsp's list: three ints around a list of strings, numbered 0 to 3 in
 * declaration order. Here eApnType is number 2 and eNetType number 3, the reverse of IPListReq, so
 * each class keeps its own numbering. Only vIPList is ever skipped by writeTo, and only when it is
 * null.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;

/**
 * Access addresses of one IP type, network and APN.
 */
public final class JoinIPInfo extends h {
    public int eIPType = 0;
    public ArrayList<String> vIPList = null;
    public int eApnType = 0;
    public int eNetType = 0;
    /**
     * Shared by all instances; the first readFrom seeds it with one empty string and passes it to
     * input for number 1.
     */
    static ArrayList<String> cache_vIPList;

    public final String className() {
        return "TRom.JoinIPInfo";
    }

    public final void writeTo(g output) {
        output.a(this.eIPType, 0);
        if (this.vIPList != null) {
            output.a(this.vIPList, 1);
        }
        output.a(this.eApnType, 2);
        output.a(this.eNetType, 3);
    }

    public final void readFrom(e input) {
        this.eIPType = input.a(this.eIPType, 0, false);
        if (cache_vIPList == null) {
            cache_vIPList = new ArrayList<String>();
            cache_vIPList.add("");
        }
        this.vIPList = input.a(cache_vIPList, 1, false);
        this.eApnType = input.a(this.eApnType, 2, false);
        this.eNetType = input.a(this.eNetType, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.eIPType, "eIPType");
        displayer.a(this.vIPList, "vIPList");
        displayer.a(this.eApnType, "eApnType");
        displayer.a(this.eNetType, "eNetType");
    }
}
