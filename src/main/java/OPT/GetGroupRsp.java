/*
 * Wraps one GroupInfo under tag 0 as the reply to a group lookup; writeTo leaves it out when null,
 * and readFrom decodes it using a shared static GroupInfo as the type template.
 */
package OPT;

/**
 * 查询群详情响应
 */
public final class GetGroupRsp extends com.qq.taf.jce.JceStruct implements Cloneable {

    /**
     * 群详情
     */
    public GroupInfo stGroup = null;

    /**
     * Starts with no group.
     */
    public GetGroupRsp() {
        setStGroup(stGroup);
    }

    public GetGroupRsp(GroupInfo stGroup) {
        setStGroup(stGroup);
    }

    public String className() {
        return "OPT.GetGroupRsp";
    }

    public String fullClassName() {
        return "OPT.GetGroupRsp";
    }

    public GroupInfo getStGroup() {
        return stGroup;
    }

    public void setStGroup(GroupInfo stGroup) {
        this.stGroup = stGroup;
    }

    /**
     * Equal when the wrapped groups match; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetGroupRsp oRet = (GetGroupRsp) o;
        return com.qq.taf.jce.JceUtil.equals(this.stGroup, oRet.stGroup);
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
     * The shallow copy shares the same GroupInfo object with this response.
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

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // A null group is skipped, which gives a message with no fields at all.
        if (null != stGroup) {
            _os.write(stGroup, 0);
        }
    }

    static GroupInfo cache_stGroup;

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Created on the first read and reused by every later one; it only serves as the template
        // telling read which struct tag 0 holds.
        if (cache_stGroup == null) {
            cache_stGroup = new GroupInfo();
        }
        this.setStGroup((GroupInfo) _is.read(cache_stGroup, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(stGroup, "stGroup");
    }

}
