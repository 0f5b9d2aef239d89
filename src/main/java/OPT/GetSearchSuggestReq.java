/*
 * Holds a UserInfo and a String, sKeyword, with getters, setters and two constructors. writeTo
 * passes each field to the g argument only when it is non-null: stUserInfo with number 0 and
 * sKeyword with number 1. readFrom sets them from the e argument with the same numbers, the string
 * through _is.a(1, false), which takes no prototype.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

//获得搜索的联想词
public final class GetSearchSuggestReq extends h implements Cloneable {

    public String className() {
        return "OPT.GetSearchSuggestReq";
    }

    public String fullClassName() {
        return "OPT.GetSearchSuggestReq";
    }

    public UserInfo stUserInfo = null;
    /**
     * Starts as the empty string rather than null, so writeTo passes it unless a caller sets null.
     */
    public String sKeyword = "";

    public GetSearchSuggestReq() {
        setStUserInfo(stUserInfo);
        setSKeyword(sKeyword);
    }

    public GetSearchSuggestReq(UserInfo _stUserInfo, String _sKeyword) {
        setStUserInfo(_stUserInfo);
        setSKeyword(_sKeyword);
    }


    public UserInfo getStUserInfo() {
        return stUserInfo;
    }
    public void setStUserInfo( UserInfo _stUserInfo) {
        this.stUserInfo = _stUserInfo;
    }

    public String getSKeyword() {
        return sKeyword;
    }
    public void setSKeyword( String _sKeyword) {
        this.sKeyword = _sKeyword;
    }

    /**
     * Returns false for null. The casts on the strings make them resolve to the i.a overload
     * taking Object arguments, the same way stUserInfo is compared.
     */
    public boolean equals(Object o) {
        if (null == o)
            return false;
        GetSearchSuggestReq t = (GetSearchSuggestReq) o;
        return (
            i.a(stUserInfo, t.stUserInfo) &&
            i.a((Object) sKeyword, (Object) t.sKeyword)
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
        if (null != sKeyword) {
            _os.a(sKeyword, 1);
        }
    }

    /**
     * Static, lazily created UserInfo that every instance passes to _is.a with number 0 when
     * reading.
     */
    static UserInfo cache_stUserInfo;
    public void readFrom(e _is) {
        if (null == cache_stUserInfo) {
            cache_stUserInfo = new UserInfo();
        }
        // 1 stUserInfo
        setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));

        // 2 sKeyword
        setSKeyword(_is.a(1, false));


    }

    public void display(StringBuilder _os, int _level) {
        c _ds = new c(_os, _level);
        _ds.a(stUserInfo, "stUserInfo");
        _ds.a(sKeyword, "sKeyword");
    }

}
