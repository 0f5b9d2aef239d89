/*
 * Requests one page of a group's topics: user info at tag 0, group id at tag 1, page number at tag
 * 2 and page size at tag 3. Encoding and decoding pair up by these tags. The two object fields are
 * written only when non-null. The page ints are always written and keep their current values when
 * missing on read.
 */
package OPT;

/**
 * 查询群主题分页请求
 */
public final class GetGroupTopicReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    public UserInfo stUserInfo = null;

    /**
     * 群ID
     */
    public String sGroupId = "";

    /**
     * 页号
     */
    public int iPageNo = 0;

    /**
     * 每页数量
     */
    public int iPageSize = 0;

    /**
     * Defaults are page 0 with page size 0, an empty group id and no user info.
     */
    public GetGroupTopicReq() {
        setStUserInfo(stUserInfo);
        setSGroupId(sGroupId);
        setIPageNo(iPageNo);
        setIPageSize(iPageSize);
    }

    /**
     * Page number and size are stored as given; this class applies no range check to either.
     */
    public GetGroupTopicReq(UserInfo stUserInfo, String sGroupId, int iPageNo, int iPageSize) {
        setStUserInfo(stUserInfo);
        setSGroupId(sGroupId);
        setIPageNo(iPageNo);
        setIPageSize(iPageSize);
    }

    public String className() {
        return "OPT.GetGroupTopicReq";
    }

    public String fullClassName() {
        return "OPT.GetGroupTopicReq";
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

    public int getIPageNo() {
        return iPageNo;
    }

    public void setIPageNo(int iPageNo) {
        this.iPageNo = iPageNo;
    }

    public int getIPageSize() {
        return iPageSize;
    }

    public void setIPageSize(int iPageSize) {
        this.iPageSize = iPageSize;
    }

    /**
     * Equal when all four fields match; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetGroupTopicReq oRet = (GetGroupTopicReq) o;
        return com.qq.taf.jce.JceUtil.equals(this.stUserInfo, oRet.stUserInfo)
                && com.qq.taf.jce.JceUtil.equals((Object) this.sGroupId, (Object) oRet.sGroupId)
                && com.qq.taf.jce.JceUtil.equals(this.iPageNo, oRet.iPageNo)
                && com.qq.taf.jce.JceUtil.equals(this.iPageSize, oRet.iPageSize);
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
     * A null user info or group id is left out; iPageNo and iPageSize are always written at tags 2
     * and 3.
     */
    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        if (null != stUserInfo) {
            _os.write(stUserInfo, 0);
        }
        if (null != sGroupId) {
            _os.write(sGroupId, 1);
        }
        _os.write(iPageNo, 2);
        _os.write(iPageSize, 3);
    }

    static UserInfo cache_stUserInfo;

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Shared static template, built on the first read, telling read that tag 0 holds a
        // UserInfo struct.
        if (cache_stUserInfo == null) {
            cache_stUserInfo = new UserInfo();
        }
        this.setStUserInfo((UserInfo) _is.read(cache_stUserInfo, 0, false));

        // No default is passed, so sGroupId is replaced by readString's result for tag 1.
        this.setSGroupId(_is.readString(1, false));

        // The current values are the defaults, so a message without tags 2 or 3 leaves the page
        // number and size unchanged.
        this.setIPageNo(_is.read(this.iPageNo, 2, false));

        this.setIPageSize(_is.read(this.iPageSize, 3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(stUserInfo, "stUserInfo");
        _ds.display(sGroupId, "sGroupId");
        _ds.display(iPageNo, "iPageNo");
        _ds.display(iPageSize, "iPageSize");
    }

}
