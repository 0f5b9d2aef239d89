/*
 * Holds two lists, vColumnInfoList and vOneColumnDetail, and exchanges them through writeTo and
 * readFrom under the numbers 1 and 2; no field uses 0. writeTo skips each list while it is null.
 * readFrom keeps a separate static list per field, seeded on first use with one WpColumnInfo or
 * one WpGroupInfo element. It passes that list to a_5 and casts the result back to ArrayList
 * before storing it.
 */
package OPT;

import java.util.ArrayList;
import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetWallPaperColumnRsp extends h implements Cloneable {

    public ArrayList vColumnInfoList = null;
    public ArrayList vOneColumnDetail = null;

    public final String className() {
        return "OPT.GetWallPaperColumnRsp";
    }

    public final String fullClassName() {
        return "OPT.GetWallPaperColumnRsp";
    }

    /**
     * Both lists start null and stay null until a setter or readFrom assigns them.
     */
    public GetWallPaperColumnRsp() {
        this.setVColumnInfoList(this.vColumnInfoList);
        this.setVOneColumnDetail(this.vOneColumnDetail);
    }

    public GetWallPaperColumnRsp(final ArrayList vColumnInfoList, final ArrayList vOneColumnDetail) {
        this.setVColumnInfoList(vColumnInfoList);
        this.setVOneColumnDetail(vOneColumnDetail);
    }

    public final ArrayList getVColumnInfoList() {
        return this.vColumnInfoList;
    }

    public final void setVColumnInfoList(final ArrayList vColumnInfoList) {
        this.vColumnInfoList = vColumnInfoList;
    }

    public final ArrayList getVOneColumnDetail() {
        return this.vOneColumnDetail;
    }

    public final void setVOneColumnDetail(final ArrayList vOneColumnDetail) {
        this.vOneColumnDetail = vOneColumnDetail;
    }

    @Override
    public final boolean equals(final Object o) {
        // A null argument yields false, and an argument of another class throws ClassCastException
        // at the cast. Both list pairs must pass i.a for true.
        if (o != null) {
            final GetWallPaperColumnRsp getWallPaperColumnRsp = (GetWallPaperColumnRsp)o;
            if (i.a(this.vColumnInfoList, getWallPaperColumnRsp.vColumnInfoList) && i.a(this.vOneColumnDetail, getWallPaperColumnRsp.vOneColumnDetail)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every call prints a stack trace and returns 0, so every instance has the same hash.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            // Reached only if super.clone throws; the assert fails only with assertions enabled,
            // and null is returned either way.
            assert false;
            return null;
        }
    }

    @Override
    public final void writeTo(final g out) {
        // A null list is left out, so nothing is passed for its number; the two checks are
        // independent of each other.
        if (this.vColumnInfoList != null) {
            out.a(this.vColumnInfoList, 1);
        }
        if (this.vOneColumnDetail != null) {
            out.a(this.vOneColumnDetail, 2);
        }
    }

    static ArrayList cache_vColumnInfoList;
    static ArrayList cache_vOneColumnDetail;

    @Override
    public final void readFrom(final e in) {
        // Each cache is created on its own first use, is shared afterwards by all instances, and
        // is read before the next field, preserving the 1-then-2 order of writeTo.
        if (GetWallPaperColumnRsp.cache_vColumnInfoList == null) {
            (GetWallPaperColumnRsp.cache_vColumnInfoList = new ArrayList()).add(new WpColumnInfo());
        }
        this.setVColumnInfoList((ArrayList)in.a_5(GetWallPaperColumnRsp.cache_vColumnInfoList, 1, false));
        if (GetWallPaperColumnRsp.cache_vOneColumnDetail == null) {
            (GetWallPaperColumnRsp.cache_vOneColumnDetail = new ArrayList()).add(new WpGroupInfo());
        }
        this.setVOneColumnDetail((ArrayList)in.a_5(GetWallPaperColumnRsp.cache_vOneColumnDetail, 2, false));
    }

    @Override
    public final void display(final StringBuilder sb, final int level) {
        final c printer = new c(sb, level);
        printer.a(this.vColumnInfoList, "vColumnInfoList");
        printer.a(this.vOneColumnDetail, "vOneColumnDetail");
    }

}
