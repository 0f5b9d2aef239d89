/*
 * Bundles a RomBaseInfo with a list of AppBasic entries under field numbers 0 and 1. On its first
 * run readFrom builds one shared RomBaseInfo and a one-element AppBasic list, hands them to the
 * input as samples, and casts what comes back. writeTo leaves out whichever field is null, and
 * since the default constructor leaves both null, a default instance writes nothing.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class AppCategoryReq extends h implements Cloneable {
    /**
     * Shared by every instance; readFrom creates it once on first use and passes the same object
     * on every later call.
     */
    static RomBaseInfo cache_stTRomInfo = null;
    static ArrayList cache_vAppBasic = null;
    public RomBaseInfo stTRomInfo;
    /**
     * Raw ArrayList; readFrom's sample uses AppBasic elements, but the constructor and setter
     * accept any list without checks.
     */
    public ArrayList vAppBasic;

    public final String className() {
        return "TRom.AppCategoryReq";
    }

    public final String fullClassName() {
        return "TRom.AppCategoryReq";
    }

    public AppCategoryReq() {
        this.stTRomInfo = null;
        this.vAppBasic = null;
    }

    public AppCategoryReq(RomBaseInfo stTRomInfo, ArrayList vAppBasic) {
        this.stTRomInfo = stTRomInfo;
        this.vAppBasic = vAppBasic;
    }

    public final RomBaseInfo getStTRomInfo() {
        return this.stTRomInfo;
    }

    public final void setStTRomInfo(RomBaseInfo stTRomInfo) {
        this.stTRomInfo = stTRomInfo;
    }

    public final ArrayList getVAppBasic() {
        return this.vAppBasic;
    }

    public final void setVAppBasic(ArrayList vAppBasic) {
        this.vAppBasic = vAppBasic;
    }

    public final boolean equals(Object o) {
        boolean result = true;
        if (o == null) {
            return false;
        }
        AppCategoryReq appCategoryReq = (AppCategoryReq) o;
        // Both checks sit in one condition, so a mismatch in either the RomBaseInfo or the list
        // yields false.
        if (!i.a(this.stTRomInfo, appCategoryReq.stTRomInfo) || !i.a(this.vAppBasic, appCategoryReq.vAppBasic)) {
            result = false;
        }
        return result;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns whatever super.clone gives; null results only when it throws and assertions are
     * disabled.
     */
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * A null stTRomInfo or vAppBasic is left out of the output entirely rather than written as
     * empty.
     */
    public final void writeTo(g output) {
        if (this.stTRomInfo != null) {
            output.a(this.stTRomInfo, 0);
        }
        if (this.vAppBasic != null) {
            output.a(this.vAppBasic, 1);
        }
    }

    public final void readFrom(e input) {
        if (cache_stTRomInfo == null) {
            cache_stTRomInfo = new RomBaseInfo();
        }
        // The result is cast to RomBaseInfo, so anything else coming back for field 0 throws
        // ClassCastException here.
        this.stTRomInfo = (RomBaseInfo) input.a(cache_stTRomInfo, 0, false);
        // the sample element tells the stream which type the list holds
        if (cache_vAppBasic == null) {
            cache_vAppBasic = new ArrayList();
            cache_vAppBasic.add(new AppBasic());
        }
        this.vAppBasic = (ArrayList) input.a_5(cache_vAppBasic, 1, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        c displayer = new c(stringBuilder, i);
        displayer.a(this.stTRomInfo, "stTRomInfo");
        displayer.a(this.vAppBasic, "vAppBasic");
    }

    public final void displaySimple(StringBuilder stringBuilder, int i) {
        c displayer = new c(stringBuilder, i);
        displayer.a(this.stTRomInfo, true);
        displayer.a(this.vAppBasic, false);
    }
}
