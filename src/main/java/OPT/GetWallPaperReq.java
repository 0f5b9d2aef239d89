/*
 * Carries a wallpaper request made of a UserInfo, a class id, a start/size pair that defaults to 0
 * and 10, and a type code that defaults to WallPaperType.NORMAL's code. writeTo passes all five
 * fields to out with the numbers 0 to 4. readFrom reads them back under the same numbers, sharing
 * one static UserInfo among all instances. display prints them in declaration order.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetWallPaperReq extends h implements Cloneable {

    static int cache_eWPType;

    public UserInfo stUserInfo = null;
    public int iClassId = 0;
    public int iReqStart = 0;
    public int iReqSize = 10;
    /**
     * Starts from the code of WallPaperType.NORMAL rather than 0, so a default-built request
     * writes that code under number 4.
     */
    public int eWPType = WallPaperType.NORMAL.getCode();

    public final String className() {
        return "OPT.GetWallPaperReq";
    }

    public final String fullClassName() {
        return "OPT.GetWallPaperReq";
    }

    /**
     * Calls each setter with the field's initializer value, leaving stUserInfo null, iReqSize 10
     * and eWPType at NORMAL's code.
     */
    public GetWallPaperReq() {
        this.setStUserInfo(this.stUserInfo);
        this.setIClassId(this.iClassId);
        this.setIReqStart(this.iReqStart);
        this.setIReqSize(this.iReqSize);
        this.setEWPType(this.eWPType);
    }

    public GetWallPaperReq(final UserInfo stUserInfo, final int iClassId, final int iReqStart, final int iReqSize, final int eWPType) {
        this.setStUserInfo(stUserInfo);
        this.setIClassId(iClassId);
        this.setIReqStart(iReqStart);
        this.setIReqSize(iReqSize);
        this.setEWPType(eWPType);
    }

    public final UserInfo getStUserInfo() {
        return this.stUserInfo;
    }

    public final void setStUserInfo(final UserInfo stUserInfo) {
        this.stUserInfo = stUserInfo;
    }

    public final int getIClassId() {
        return this.iClassId;
    }

    public final void setIClassId(final int iClassId) {
        this.iClassId = iClassId;
    }

    public final int getIReqStart() {
        return this.iReqStart;
    }

    public final void setIReqStart(final int iReqStart) {
        this.iReqStart = iReqStart;
    }

    public final int getIReqSize() {
        return this.iReqSize;
    }

    public final void setIReqSize(final int iReqSize) {
        this.iReqSize = iReqSize;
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
            final GetWallPaperReq getWallPaperReq = (GetWallPaperReq)o;
            // True only when every one of the five i.a calls returns true; && stops at the first
            // false. A non-null argument of another class throws ClassCastException.
            if (i.a(this.stUserInfo, getWallPaperReq.stUserInfo) && i.a(this.iClassId, getWallPaperReq.iClassId) && i.a(this.iReqStart, getWallPaperReq.iReqStart) && i.a(this.iReqSize, getWallPaperReq.iReqSize) && i.a(this.eWPType, getWallPaperReq.eWPType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each call prints a stack trace from a thrown-and-caught exception and returns 0.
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
            assert false;
            return null;
        }
    }

    @Override
    public final void writeTo(final g out) {
        // Every field is written unconditionally, in the same 0-to-4 order that readFrom reads.
        out.a(this.stUserInfo, 0);
        out.a(this.iClassId, 1);
        out.a(this.iReqStart, 2);
        out.a(this.iReqSize, 3);
        out.a(this.eWPType, 4);
    }

    static UserInfo cache_stUserInfo;

    @Override
    public final void readFrom(final e in) {
        // Shared by all instances; created once on the first readFrom and reused afterwards.
        if (GetWallPaperReq.cache_stUserInfo == null) {
            GetWallPaperReq.cache_stUserInfo = new UserInfo();
        }
        // stUserInfo and iClassId pass true as the third argument. The remaining three pass false
        // and hand in their current values, for example 10 for iReqSize on a default-built object.
        this.setStUserInfo((UserInfo)in.a(GetWallPaperReq.cache_stUserInfo, 0, true));
        this.setIClassId(in.a(this.iClassId, 1, true));
        this.setIReqStart(in.a(this.iReqStart, 2, false));
        this.setIReqSize(in.a(this.iReqSize, 3, false));
        this.setEWPType(in.a(this.eWPType, 4, false));
    }

    @Override
    public final void display(final StringBuilder sb, final int level) {
        final c printer = new c(sb, level);
        printer.a(this.stUserInfo, "stUserInfo");
        printer.a(this.iClassId, "iClassId");
        printer.a(this.iReqStart, "iReqStart");
        printer.a(this.iReqSize, "iReqSize");
        printer.a(this.eWPType, "eWPType");
    }

}
