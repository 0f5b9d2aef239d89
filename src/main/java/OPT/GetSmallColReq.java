/*
 * Pairs a UserInfo with a String id, sSmallColId, exposed through getters, setters and two
 * constructors. writeTo passes stUserInfo under number 0 and sSmallColId under number 1 to the g
 * argument, each only when non-null. readFrom reads them back from the e argument in that order
 * with those numbers, the string through _is.a(1, false). equals requires both fields to match
 * through i.a.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

//获得某个小栏目的信息
public final class GetSmallColReq extends h implements Cloneable {

    public String className() {
        return "OPT.GetSmallColReq";
    }

    public String fullClassName() {
        return "OPT.GetSmallColReq";
    }

    public UserInfo stUserInfo = null;
    /**
     * Defaults to the empty string, so a new instance still passes it in writeTo.
     */
    public String sSmallColId = "";

    public GetSmallColReq() {
        setStUserInfo(stUserInfo);
        setSSmallColId(sSmallColId);
    }

    public GetSmallColReq(UserInfo _stUserInfo, String _sSmallColId) {
        setStUserInfo(_stUserInfo);
        setSSmallColId(_sSmallColId);
    }


    public UserInfo getStUserInfo() {
        return stUserInfo;
    }
    public void setStUserInfo( UserInfo _stUserInfo) {
        this.stUserInfo = _stUserInfo;
    }

    public String getSSmallColId() {
        return sSmallColId;
    }
    public void setSSmallColId( String _sSmallColId) {
        this.sSmallColId = _sSmallColId;
    }

    /**
     * Returns false for null, and otherwise casts o to GetSmallColReq before comparing fields.
     */
    public boolean equals(Object o) {
        if (null == o)
            return false;
        GetSmallColReq t = (GetSmallColReq) o;
        return (
            i.a(stUserInfo, t.stUserInfo) &&
            i.a((Object) sSmallColId, (Object) t.sSmallColId)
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
        if (null != sSmallColId) {
            _os.a(sSmallColId, 1);
        }
    }

    /**
     * One UserInfo, made the first time readFrom runs and stored statically, is given to _is.a for
     * every instance.
     */
    static UserInfo cache_stUserInfo;
    public void readFrom(e _is) {
        if (null == cache_stUserInfo) {
            cache_stUserInfo = new UserInfo();
        }
        // 1 stUserInfo
        setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));

        // 2 sSmallColId
        setSSmallColId(_is.a(1, false));


    }

    public void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(stUserInfo, "stUserInfo");
        _ds.a(sSmallColId, "sSmallColId");
    }

}
