/*
 * Pairs a UserInfo with a long, iLastMsgTime, and exposes both through getters, setters and two
 * constructors. writeTo hands stUserInfo to its g argument under number 0 only when it is
 * non-null, then always passes iLastMsgTime under number 1. readFrom reads both back from its e
 * argument with the same numbers in the same order. equals compares both fields through i.a and
 * needs both to match.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

//获取反馈信息
public final class GetMsgReq extends h implements Cloneable {

    public String className() {
        return "OPT.GetMsgReq";
    }

    public String fullClassName() {
        return "OPT.GetMsgReq";
    }

    public UserInfo stUserInfo = null;
    /**
     * Defaults to 0; readFrom passes the current value along with number 1, and the value returned
     * replaces it.
     */
    public long iLastMsgTime = 0L;

    public GetMsgReq() {
        setStUserInfo(stUserInfo);
        setILastMsgTime(iLastMsgTime);
    }

    public GetMsgReq(UserInfo _stUserInfo, long _iLastMsgTime) {
        setStUserInfo(_stUserInfo);
        setILastMsgTime(_iLastMsgTime);
    }


    public UserInfo getStUserInfo() {
        return stUserInfo;
    }
    public void setStUserInfo( UserInfo _stUserInfo) {
        this.stUserInfo = _stUserInfo;
    }

    public long getILastMsgTime() {
        return iLastMsgTime;
    }
    public void setILastMsgTime( long _iLastMsgTime) {
        this.iLastMsgTime = _iLastMsgTime;
    }

    public boolean equals(Object o) {
        if (null == o)
            return false;
        GetMsgReq t = (GetMsgReq) o;
        return (
            i.a(stUserInfo, t.stUserInfo) &&
            i.a(iLastMsgTime, t.iLastMsgTime)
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
        // A primitive long can't be null, so it is passed with no guard, unlike stUserInfo.
        _os.a(iLastMsgTime, 1);
    }

    /**
     * Shared UserInfo instance, created on the first readFrom call and passed to _is.a in place of
     * the field; every instance uses the same one.
     */
    static UserInfo cache_stUserInfo;
    public void readFrom(e _is) {
        if (null == cache_stUserInfo) {
            cache_stUserInfo = new UserInfo();
        }
        // 1 stUserInfo
        setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));

        // 2 iLastMsgTime
        setILastMsgTime(_is.a(iLastMsgTime, 1, false));


    }

    public void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(stUserInfo, "stUserInfo");
        _ds.a(iLastMsgTime, "iLastMsgTime");
    }

}
