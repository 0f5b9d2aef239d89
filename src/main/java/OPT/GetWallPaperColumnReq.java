/*
 * Carries a wallpaper column request made of a UserInfo, a column-list flag, column and group ids,
 * and a start/size pair that defaults to 0 and 10. writeTo passes all six fields to out with the
 * numbers 0 to 5 in declaration order. readFrom reads them back under the same numbers, giving in
 * the current value of each field from 1 to 5. display prints the fields in that same order.
 * readFrom shares one static UserInfo across all instances, created on first use.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetWallPaperColumnReq extends h implements Cloneable {

    public UserInfo stUserInfo = null;
    /**
     * Defaults to true, unlike the numeric fields, which default to 0 except uiReqSize.
     */
    public boolean bNeedColumnList = true;
    public int iColumnId = 0;
    public int iGroupId = 0;
    public long uiReqStart = 0L;
    public long uiReqSize = 10L;

    public final String className() {
        return "OPT.GetWallPaperColumnReq";
    }

    public final String fullClassName() {
        return "OPT.GetWallPaperColumnReq";
    }

    /**
     * Each setter receives the field's own initializer value, so a default-built request holds
     * null, true, 0, 0, 0 and 10.
     */
    public GetWallPaperColumnReq() {
        this.setStUserInfo(this.stUserInfo);
        this.setBNeedColumnList(this.bNeedColumnList);
        this.setIColumnId(this.iColumnId);
        this.setIGroupId(this.iGroupId);
        this.setUiReqStart(this.uiReqStart);
        this.setUiReqSize(this.uiReqSize);
    }

    public GetWallPaperColumnReq(final UserInfo stUserInfo, final boolean bNeedColumnList, final int iColumnId, final int iGroupId, final long uiReqStart, final long uiReqSize) {
        this.setStUserInfo(stUserInfo);
        this.setBNeedColumnList(bNeedColumnList);
        this.setIColumnId(iColumnId);
        this.setIGroupId(iGroupId);
        this.setUiReqStart(uiReqStart);
        this.setUiReqSize(uiReqSize);
    }

    public final UserInfo getStUserInfo() {
        return this.stUserInfo;
    }

    public final void setStUserInfo(final UserInfo stUserInfo) {
        this.stUserInfo = stUserInfo;
    }

    public final boolean getBNeedColumnList() {
        return this.bNeedColumnList;
    }

    public final void setBNeedColumnList(final boolean bNeedColumnList) {
        this.bNeedColumnList = bNeedColumnList;
    }

    public final int getIColumnId() {
        return this.iColumnId;
    }

    public final void setIColumnId(final int iColumnId) {
        this.iColumnId = iColumnId;
    }

    public final int getIGroupId() {
        return this.iGroupId;
    }

    public final void setIGroupId(final int iGroupId) {
        this.iGroupId = iGroupId;
    }

    public final long getUiReqStart() {
        return this.uiReqStart;
    }

    public final void setUiReqStart(final long uiReqStart) {
        this.uiReqStart = uiReqStart;
    }

    public final long getUiReqSize() {
        return this.uiReqSize;
    }

    public final void setUiReqSize(final long uiReqSize) {
        this.uiReqSize = uiReqSize;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o != null) {
            final GetWallPaperColumnReq getWallPaperColumnReq = (GetWallPaperColumnReq)o;
            // && stops at the first i.a call that returns false, so the result is true only when
            // all six field pairs pass. A non-null argument of another class throws
            // ClassCastException at the cast.
            if (i.a(this.stUserInfo, getWallPaperColumnReq.stUserInfo) && i.a(this.bNeedColumnList, getWallPaperColumnReq.bNeedColumnList) && i.a(this.iColumnId, getWallPaperColumnReq.iColumnId) && i.a(this.iGroupId, getWallPaperColumnReq.iGroupId) && i.a(this.uiReqStart, getWallPaperColumnReq.uiReqStart) && i.a(this.uiReqSize, getWallPaperColumnReq.uiReqSize)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        try {
            // The exception is thrown and caught on every call, printing a stack trace each time;
            // equal and unequal instances alike hash to 0.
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
        // All six fields are written with no null check, including stUserInfo. The numbers 0 to 5
        // used here are the same ones readFrom uses, field for field.
        out.a(this.stUserInfo, 0);
        out.a(this.bNeedColumnList, 1);
        out.a(this.iColumnId, 2);
        out.a(this.iGroupId, 3);
        out.a(this.uiReqStart, 4);
        out.a(this.uiReqSize, 5);
    }

    static UserInfo cache_stUserInfo;

    @Override
    public final void readFrom(final e in) {
        // Because cache_stUserInfo is static, the UserInfo created on the first readFrom call is
        // handed to in.a by every later call from any instance.
        if (GetWallPaperColumnReq.cache_stUserInfo == null) {
            GetWallPaperColumnReq.cache_stUserInfo = new UserInfo();
        }
        // stUserInfo is the only field read with true as the third argument. Fields 1 to 5 pass
        // false and their current value; on a default-built object that is true, 0, 0, 0 and 10.
        this.setStUserInfo((UserInfo)in.a(GetWallPaperColumnReq.cache_stUserInfo, 0, true));
        this.setBNeedColumnList(in.a(this.bNeedColumnList, 1, false));
        this.setIColumnId(in.a(this.iColumnId, 2, false));
        this.setIGroupId(in.a(this.iGroupId, 3, false));
        this.setUiReqStart(in.a(this.uiReqStart, 4, false));
        this.setUiReqSize(in.a(this.uiReqSize, 5, false));
    }

    @Override
    public final void display(final StringBuilder sb, final int level) {
        // Names and order match the field declarations and the numbers 0 to 5 used in writeTo.
        final c printer = new c(sb, level);
        printer.a(this.stUserInfo, "stUserInfo");
        printer.a(this.bNeedColumnList, "bNeedColumnList");
        printer.a(this.iColumnId, "iColumnId");
        printer.a(this.iGroupId, "iGroupId");
        printer.a(this.uiReqStart, "uiReqStart");
        printer.a(this.uiReqSize, "uiReqSize");
    }

}
