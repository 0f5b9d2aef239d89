/*
 * Requests hot words, carrying the user's info at tag 0 and a reserved string at tag 1. writeTo
 * omits either field when null, and readFrom reads both back from the same tags, using a shared
 * static UserInfo as the struct template.
 */
package OPT;

public final class GetHotWordsReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    public UserInfo stUserInfo = null;
    /**
     * Encoded at tag 1 only when non-null; nothing in this class reads its contents.
     */
    public String sReserved = "";

    /**
     * A new request has null user info and an empty reserved string.
     */
    public GetHotWordsReq() {
        setStUserInfo(stUserInfo);
        setSReserved(sReserved);
    }

    public GetHotWordsReq(UserInfo stUserInfo, String sReserved) {
        setStUserInfo(stUserInfo);
        setSReserved(sReserved);
    }

    public String className() {
        return "OPT.GetHotWordsReq";
    }

    public String fullClassName() {
        return "OPT.GetHotWordsReq";
    }

    public UserInfo getStUserInfo() {
        return stUserInfo;
    }

    public void setStUserInfo(UserInfo stUserInfo) {
        this.stUserInfo = stUserInfo;
    }

    public String getSReserved() {
        return sReserved;
    }

    public void setSReserved(String sReserved) {
        this.sReserved = sReserved;
    }

    /**
     * Equal when user info and the reserved string both match; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetHotWordsReq oRet = (GetHotWordsReq) o;
        return com.qq.taf.jce.JceUtil.equals(this.stUserInfo, oRet.stUserInfo)
                && com.qq.taf.jce.JceUtil.equals((Object) this.sReserved, (Object) oRet.sReserved);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The shallow copy shares the same UserInfo object with this request.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Each field is encoded only when non-null, under tags that must match readFrom.
     */
    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        if (null != stUserInfo) {
            _os.write(stUserInfo, 0);
        }
        if (null != sReserved) {
            _os.write(sReserved, 1);
        }
    }

    static UserInfo cache_stUserInfo;

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Created on the first read and reused afterwards, only as the template telling read which
        // struct tag 0 holds.
        if (cache_stUserInfo == null) {
            cache_stUserInfo = new UserInfo();
        }
        this.setStUserInfo((UserInfo) _is.read(cache_stUserInfo, 0, false));

        // No default is passed, so sReserved is replaced by readString's result for tag 1.
        this.setSReserved(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(stUserInfo, "stUserInfo");
        _ds.display(sReserved, "sReserved");
    }

}
