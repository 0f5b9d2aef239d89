/*
 * Holds a wallpaper result: a total count, a list of entries, a class id and a type code. writeTo
 * emits them under the numbers 0 to 3 and skips only the list when it is null. readFrom reads the
 * same numbers with false flags, passing the current value for each int. For field 1 it uses a
 * static one-element list of WallPaperInfo, created on first use. display prints all four fields
 * by name.
 */
package OPT;

import java.util.ArrayList;
import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetWallPaperRsp extends h implements Cloneable {

    static int cache_eWPType;

    public int iTotalNum = 0;
    public ArrayList vWallPaperInfo = null;
    public int iClassId = 0;
    /**
     * Defaults to 0 here, while GetWallPaperReq starts its eWPType at WallPaperType.NORMAL's code.
     */
    public int eWPType = 0;

    public final String className() {
        return "OPT.GetWallPaperRsp";
    }

    public final String fullClassName() {
        return "OPT.GetWallPaperRsp";
    }

    /**
     * Re-applies the initializer values, so a default-built response has count 0, a null list,
     * class id 0 and type 0.
     */
    public GetWallPaperRsp() {
        this.setITotalNum(this.iTotalNum);
        this.setVWallPaperInfo(this.vWallPaperInfo);
        this.setIClassId(this.iClassId);
        this.setEWPType(this.eWPType);
    }

    public GetWallPaperRsp(final int iTotalNum, final ArrayList vWallPaperInfo, final int iClassId, final int eWPType) {
        this.setITotalNum(iTotalNum);
        this.setVWallPaperInfo(vWallPaperInfo);
        this.setIClassId(iClassId);
        this.setEWPType(eWPType);
    }

    public final int getITotalNum() {
        return this.iTotalNum;
    }

    public final void setITotalNum(final int iTotalNum) {
        this.iTotalNum = iTotalNum;
    }

    public final ArrayList getVWallPaperInfo() {
        return this.vWallPaperInfo;
    }

    public final void setVWallPaperInfo(final ArrayList vWallPaperInfo) {
        this.vWallPaperInfo = vWallPaperInfo;
    }

    public final int getIClassId() {
        return this.iClassId;
    }

    public final void setIClassId(final int iClassId) {
        this.iClassId = iClassId;
    }

    public final int getEWPType() {
        return this.eWPType;
    }

    public final void setEWPType(final int eWPType) {
        this.eWPType = eWPType;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o != null) {
            final GetWallPaperRsp getWallPaperRsp = (GetWallPaperRsp)o;
            // Returns true only if all four field pairs pass i.a in order. A null argument gives
            // false, and an argument of another class throws ClassCastException.
            if (i.a(this.iTotalNum, getWallPaperRsp.iTotalNum) && i.a(this.vWallPaperInfo, getWallPaperRsp.vWallPaperInfo) && i.a(this.iClassId, getWallPaperRsp.iClassId) && i.a(this.eWPType, getWallPaperRsp.eWPType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Always returns 0 after printing a stack trace, so all instances collide in hash-based
        // collections.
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
            // The assert takes effect only with assertions enabled; the method then returns null.
            assert false;
            return null;
        }
    }

    @Override
    public final void writeTo(final g out) {
        out.a(this.iTotalNum, 0);
        // Only the list has a null check, so numbers 0, 2 and 3 are written on every call and 1
        // only when a list is set.
        if (this.vWallPaperInfo != null) {
            out.a(this.vWallPaperInfo, 1);
        }
        out.a(this.iClassId, 2);
        out.a(this.eWPType, 3);
    }

    static ArrayList cache_vWallPaperInfo;

    @Override
    public final void readFrom(final e in) {
        // Read order 0 to 3 mirrors writeTo; each int read passes its current value, so a fresh
        // object hands in 0.
        this.setITotalNum(in.a(this.iTotalNum, 0, false));
        // The static list is built with one WallPaperInfo on the first call and shared by every
        // instance afterwards.
        if (GetWallPaperRsp.cache_vWallPaperInfo == null) {
            (GetWallPaperRsp.cache_vWallPaperInfo = new ArrayList()).add(new WallPaperInfo());
        }
        this.setVWallPaperInfo((ArrayList)in.a_5(GetWallPaperRsp.cache_vWallPaperInfo, 1, false));
        this.setIClassId(in.a(this.iClassId, 2, false));
        this.setEWPType(in.a(this.eWPType, 3, false));
    }

    @Override
    public final void display(final StringBuilder sb, final int level) {
        final c printer = new c(sb, level);
        printer.a(this.iTotalNum, "iTotalNum");
        printer.a(this.vWallPaperInfo, "vWallPaperInfo");
        printer.a(this.iClassId, "iClassId");
        printer.a(this.eWPType, "eWPType");
    }

}
