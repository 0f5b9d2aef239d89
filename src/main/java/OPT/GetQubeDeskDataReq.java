/*
 * Holds a UserInfo and an int, eDeskSaveDataType, behind getters, setters and two constructors.
 * writeTo passes stUserInfo with number 0 when it is non-null and always passes the int with
 * number 1. readFrom takes both back from the e argument using the same numbers, the int by
 * passing its current value to _is.a. equals needs both i.a comparisons to hold.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetQubeDeskDataReq extends h implements Cloneable {

    public String className() {
        return "OPT.GetQubeDeskDataReq";
    }

    public String fullClassName() {
        return "OPT.GetQubeDeskDataReq";
    }

    static int cache_eDeskSaveDataType;

    public UserInfo stUserInfo = null;
    /**
     * Starts at 0, and the no-arg constructor keeps that value.
     */
    public int eDeskSaveDataType = 0;

    public GetQubeDeskDataReq() {
        setStUserInfo(stUserInfo);
        setEDeskSaveDataType(eDeskSaveDataType);
    }

    public GetQubeDeskDataReq(UserInfo _stUserInfo, int _eDeskSaveDataType) {
        setStUserInfo(_stUserInfo);
        setEDeskSaveDataType(_eDeskSaveDataType);
    }


    public UserInfo getStUserInfo() {
        return stUserInfo;
    }
    public void setStUserInfo( UserInfo _stUserInfo) {
        this.stUserInfo = _stUserInfo;
    }

    public int getEDeskSaveDataType() {
        return eDeskSaveDataType;
    }
    public void setEDeskSaveDataType( int _eDeskSaveDataType) {
        this.eDeskSaveDataType = _eDeskSaveDataType;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;
        GetQubeDeskDataReq t = (GetQubeDeskDataReq) o;
        return (
            i.a(stUserInfo, t.stUserInfo) &&
            i.a(eDeskSaveDataType, t.eDeskSaveDataType)
        );
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(g _os) {
        if (null != stUserInfo) {
            _os.a(stUserInfo, 0);
        }
        // The int is primitive, so it is passed on every call, even while it is still 0.
        _os.a(eDeskSaveDataType, 1);
    }

    /**
     * One UserInfo, created lazily the first time any instance runs readFrom, is shared and handed
     * to _is.a with number 0.
     */
    static UserInfo cache_stUserInfo;
    public void readFrom(e _is) {
        if (null == cache_stUserInfo) {
            cache_stUserInfo = new UserInfo();
        }
        // 1 stUserInfo
        setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));

        // 2 eDeskSaveDataType
        setEDeskSaveDataType(_is.a(eDeskSaveDataType, 1, false));


    }

    /**
     * Passes each field with its name to a c built on the builder and level, in the same order as
     * writeTo.
     */
    public void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(stUserInfo, "stUserInfo");
        _ds.a(eDeskSaveDataType, "eDeskSaveDataType");
    }

}
