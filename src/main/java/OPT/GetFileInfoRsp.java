/*
 * Carries the reply to a file fetch as a tagged JCE struct: current status at tag 0, wait interval
 * at tag 1, a block list at tag 2 and transfer status at tag 3. writeTo and readFrom must agree on
 * these tags. readFrom decodes the list with a shared static one-element list holding a BlockInfo,
 * which tells the decoder the element type.
 */
package OPT;

import java.util.ArrayList;

public final class GetFileInfoRsp extends com.qq.taf.jce.JceStruct implements Cloneable {

    /**
     * 当前文件状态
     */
    public int eStatus = 0;

    /**
     * 时间间隔
     */
    public int iTimeWait = 0;

    /**
     * 块列表
     */
    public ArrayList vBlocakList = null;

    /**
     * 当前取资源状态
     */
    public int eTransferStatus = 0;

    /**
     * Re-applies the initial values, so a fresh response has both statuses and the wait interval
     * at 0 and no block list.
     */
    public GetFileInfoRsp() {
        setEStatus(eStatus);
        setITimeWait(iTimeWait);
        setVBlocakList(vBlocakList);
        setETransferStatus(eTransferStatus);
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through this
     * response.
     */
    public GetFileInfoRsp(int eStatus, int iTimeWait, ArrayList vBlocakList, int eTransferStatus) {
        setEStatus(eStatus);
        setITimeWait(iTimeWait);
        setVBlocakList(vBlocakList);
        setETransferStatus(eTransferStatus);
    }

    public String className() {
        return "OPT.GetFileInfoRsp";
    }

    public String fullClassName() {
        return "OPT.GetFileInfoRsp";
    }

    public int getEStatus() {
        return eStatus;
    }

    public void setEStatus(int eStatus) {
        this.eStatus = eStatus;
    }

    public int getITimeWait() {
        return iTimeWait;
    }

    public void setITimeWait(int iTimeWait) {
        this.iTimeWait = iTimeWait;
    }

    public ArrayList getVBlocakList() {
        return vBlocakList;
    }

    public void setVBlocakList(ArrayList vBlocakList) {
        this.vBlocakList = vBlocakList;
    }

    public int getETransferStatus() {
        return eTransferStatus;
    }

    public void setETransferStatus(int eTransferStatus) {
        this.eTransferStatus = eTransferStatus;
    }

    /**
     * Equal when all four fields match in tag order; a null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetFileInfoRsp oRet = (GetFileInfoRsp) o;
        return com.qq.taf.jce.JceUtil.equals(this.eStatus, oRet.eStatus)
                && com.qq.taf.jce.JceUtil.equals(this.iTimeWait, oRet.iTimeWait)
                && com.qq.taf.jce.JceUtil.equals(this.vBlocakList, oRet.vBlocakList)
                && com.qq.taf.jce.JceUtil.equals(this.eTransferStatus, oRet.eTransferStatus);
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
     * The shallow copy from Object.clone shares the same block list object with this response.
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
     * A null block list is not written, so the message then carries tags 0, 1 and 3 only.
     */
    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(eStatus, 0);
        _os.write(iTimeWait, 1);
        if (null != vBlocakList) {
            _os.write(vBlocakList, 2);
        }
        _os.write(eTransferStatus, 3);
    }

    static int cache_eStatus;

    static ArrayList cache_vBlocakList;

    static int cache_eTransferStatus;

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Passing the current value as the default keeps eStatus unchanged when tag 0 is absent.
        this.setEStatus(_is.read(this.eStatus, 0, false));

        this.setITimeWait(_is.read(this.iTimeWait, 1, false));

        // Built on the first read and shared by all instances; its single BlockInfo element is
        // what tells read the element type of the tag 2 list.
        if (cache_vBlocakList == null) {
            cache_vBlocakList = new ArrayList();
            BlockInfo blockInfo = new BlockInfo();
            cache_vBlocakList.add(blockInfo);
        }
        this.setVBlocakList((ArrayList) _is.read(cache_vBlocakList, 2, false));

        this.setETransferStatus(_is.read(this.eTransferStatus, 3, false));
    }

    /**
     * Appends each field's name and value, in tag order, at nesting level _level.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(eStatus, "eStatus");
        _ds.display(iTimeWait, "iTimeWait");
        _ds.display(vBlocakList, "vBlocakList");
        _ds.display(eTransferStatus, "eTransferStatus");
    }

}
