/*
 * Request made of a byte array, an integer list and two ints, handed to output under numbers 0 to
 * 3 in field order and read back by readFrom under the same numbers. The array and list are
 * skipped when null, while both ints are always handed over. The setters store the caller's array
 * and list references themselves, so later changes by the caller show up in the next writeTo.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;

/**
 * Access address request.
 */
public final class IPListReq extends h {
    public byte[] vGUID = null;
    public ArrayList<Integer> vIPType = null;
    public int eNetType = 0;
    public int eApnType = 0;
    static byte[] cache_vGUID;
    /**
     * Static and filled with a single 0 by the first readFrom of any instance; every later
     * readFrom passes this same list to input for number 1.
     */
    static ArrayList<Integer> cache_vIPType;

    public final String className() {
        return "TRom.IPListReq";
    }

    public final void setVGUID(byte[] vGUID) {
        this.vGUID = vGUID;
    }

    public final void setVIPType(ArrayList<Integer> vIPType) {
        this.vIPType = vIPType;
    }

    public final void setENetType(int eNetType) {
        this.eNetType = eNetType;
    }

    public final void setEApnType(int eApnType) {
        this.eApnType = eApnType;
    }

    public final void writeTo(g output) {
        if (this.vGUID != null) {
            output.a(this.vGUID, 0);
        }
        if (this.vIPType != null) {
            output.a(this.vIPType, 1);
        }
        // eNetType takes number 2 and eApnType number 3 here, the reverse of JoinIPInfo's
        // numbering.
        output.a(this.eNetType, 2);
        output.a(this.eApnType, 3);
    }

    public final void readFrom(e input) {
        if (cache_vGUID == null) {
            cache_vGUID = new byte[1];
        }
        this.vGUID = input.a(cache_vGUID, 0, false);
        if (cache_vIPType == null) {
            cache_vIPType = new ArrayList<Integer>();
            cache_vIPType.add(0);
        }
        this.vIPType = input.a(cache_vIPType, 1, false);
        this.eNetType = input.a(this.eNetType, 2, false);
        this.eApnType = input.a(this.eApnType, 3, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.vGUID, "vGUID");
        displayer.a(this.vIPType, "vIPType");
        displayer.a(this.eNetType, "eNetType");
        displayer.a(this.eApnType, "eApnType");
    }
}
