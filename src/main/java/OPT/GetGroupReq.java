/*
 * Asks for the details of one group, carrying the caller's UserInfo under tag 0 and the group id
 * string under tag 1. writeTo leaves out either field when it is null, and readFrom restores both
 * from the same tags. It decodes the user with a shared static UserInfo as the struct template.
 */
package OPT;

/**
 * 查询群详情请求
 */
public final class GetGroupReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    public UserInfo stUserInfo = null;

    /**
     * 群ID
     */
    public String sGroupId = "";

    /**
     * A new request has null user info and an empty group id.
     */
    public GetGroupReq() {
        setStUserInfo(stUserInfo);
        setSGroupId(sGroupId);
    }

    public GetGroupReq(UserInfo stUserInfo, String sGroupId) {
        setStUserInfo(stUserInfo);
        setSGroupId(sGroupId);
    }

    public String className() {
        return "OPT.GetGroupReq";
    }

    public String fullClassName() {
        return "OPT.GetGroupReq";
    }

    public UserInfo getStUserInfo() {
        return stUserInfo;
    }

    public void setStUserInfo(UserInfo stUserInfo) {
        this.stUserInfo = stUserInfo;
    }

    public String getSGroupId() {
        return sGroupId;
    }

    public void setSGroupId(String sGroupId) {
        this.sGroupId = sGroupId;
    }

    /**
     * Equal when user info and group id both match; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetGroupReq oRet = (GetGroupReq) o;
        return com.qq.taf.jce.JceUtil.equals(this.stUserInfo, oRet.stUserInfo)
                && com.qq.taf.jce.JceUtil.equals((Object) this.sGroupId, (Object) oRet.sGroupId);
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
     * Shallow copy, so the copy and this request share one UserInfo object.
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
     * Only non-null fields are encoded; the tags must match those read in readFrom.
     */
    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        if (null != stUserInfo) {
            _os.write(stUserInfo, 0);
        }
        if (null != sGroupId) {
            _os.write(sGroupId, 1);
        }
    }

    static UserInfo cache_stUserInfo;

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Created once and reused by every instance; it only tells read which struct type tag 0
        // holds.
        if (cache_stUserInfo == null) {
            cache_stUserInfo = new UserInfo();
        }
        this.setStUserInfo((UserInfo) _is.read(cache_stUserInfo, 0, false));

        // No current value is passed, so sGroupId is replaced by whatever readString returns for
        // tag 1.
        this.setSGroupId(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(stUserInfo, "stUserInfo");
        _ds.display(sGroupId, "sGroupId");
    }

}
