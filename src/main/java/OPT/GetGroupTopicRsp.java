/*
 * Returns one page of group topics: a topic list under tag 0 and the total page count under tag 1.
 * readFrom decodes the list with a shared one-element list holding a TopicInfo, which tells the
 * decoder the element type; writeTo writes the same two tags.
 */
package OPT;

import java.util.ArrayList;

/**
 * 查询群主题分页响应
 */
public final class GetGroupTopicRsp extends com.qq.taf.jce.JceStruct implements Cloneable {

    /**
     * 群主题列表
     */
    public ArrayList vtTopics = null;

    /**
     * 页总数
     */
    public int iPageCount = 0;

    /**
     * Starts with no topic list and a page count of 0.
     */
    public GetGroupTopicRsp() {
        setVtTopics(vtTopics);
        setIPageCount(iPageCount);
    }

    /**
     * The list is kept by reference, so the caller's later changes to it show through this
     * response.
     */
    public GetGroupTopicRsp(ArrayList vtTopics, int iPageCount) {
        setVtTopics(vtTopics);
        setIPageCount(iPageCount);
    }

    public String className() {
        return "OPT.GetGroupTopicRsp";
    }

    public String fullClassName() {
        return "OPT.GetGroupTopicRsp";
    }

    public ArrayList getVtTopics() {
        return vtTopics;
    }

    public void setVtTopics(ArrayList vtTopics) {
        this.vtTopics = vtTopics;
    }

    public int getIPageCount() {
        return iPageCount;
    }

    public void setIPageCount(int iPageCount) {
        this.iPageCount = iPageCount;
    }

    /**
     * Equal when both the topic list and the page count match; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetGroupTopicRsp oRet = (GetGroupTopicRsp) o;
        return com.qq.taf.jce.JceUtil.equals(this.vtTopics, oRet.vtTopics)
                && com.qq.taf.jce.JceUtil.equals(this.iPageCount, oRet.iPageCount);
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
     * The shallow copy shares the same topic list object with this response.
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
        // A null list is not written, while iPageCount is always written at tag 1.
        if (null != vtTopics) {
            _os.write(vtTopics, 0);
        }
        _os.write(iPageCount, 1);
    }

    static ArrayList cache_vtTopics;

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Built once and shared by all instances; its single TopicInfo element gives read the
        // element type for tag 0's list.
        if (cache_vtTopics == null) {
            cache_vtTopics = new ArrayList();
            TopicInfo topicInfo = new TopicInfo();
            cache_vtTopics.add(topicInfo);
        }
        this.setVtTopics((ArrayList) _is.read(cache_vtTopics, 0, false));

        // The current count is the default, so a missing tag 1 leaves iPageCount unchanged.
        this.setIPageCount(_is.read(this.iPageCount, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(vtTopics, "vtTopics");
        _ds.display(iPageCount, "iPageCount");
    }

}
