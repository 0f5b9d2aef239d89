/*
 * Carries a request to fetch a file resource as a tagged JCE struct: transfer status, file length,
 * block size, request count, wait interval, file name, user info, received-block bytes, resource
 * type and fetch mode. Callers fill the fields through a constructor or the setters, and writeTo
 * encodes them under tags 0 to 9. readFrom decodes a message back into the same fields using the
 * same tag numbers, so the two methods must stay in step. The three e-prefixed ints hold the int
 * codes of FileTransferState, QubeResourceType and GetFileMode, not the enum values themselves.
 * display renders every field by name in tag order.
 */
package OPT;

/**
 * 取资源请求
 */
public final class GetFileInfoReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    /**
     * 当前文件状态, FileTransferState
     */
    public int eStatus = FileTransferState.DOING.getCode();

    /**
     * 文件大小
     */
    public int iFileLength = 0;

    /**
     * 块大小
     */
    public int iBlockSize = 0;

    /**
     * 取文件次数
     */
    public int iReqTimes = 0;

    /**
     * 时间间隔
     */
    public int iTimeWait = 0;

    /**
     * 文件名
     */
    public String sFileName = "";

    /**
     * 用户信息
     */
    public UserInfo stUserInfo = null;

    /**
     * 已收到的块
     */
    public byte[] vReceiveList = null;

    /**
     * 取资源类型, QubeResourceType
     */
    public int eFileType = QubeResourceType.FILE.getCode();

    /**
     * 取文件方式, GetFileMode
     */
    public int eGetFileType = GetFileMode.STREAM.getCode();

    /**
     * Passes each field's initializer back through its setter, so a new request starts with DOING
     * status, FILE resource type, STREAM fetch mode, zero for every other int, an empty name, and
     * null user info and block list.
     */
    public GetFileInfoReq() {
        setEStatus(eStatus);
        setIFileLength(iFileLength);
        setIBlockSize(iBlockSize);
        setIReqTimes(iReqTimes);
        setITimeWait(iTimeWait);
        setSFileName(sFileName);
        setStUserInfo(stUserInfo);
        setVReceiveList(vReceiveList);
        setEFileType(eFileType);
        setEGetFileType(eGetFileType);
    }

    /**
     * Sets all ten fields through the setters in tag order; the setters only assign, so the
     * UserInfo and byte array are kept by reference and the caller's later edits to them show
     * through this request.
     */
    public GetFileInfoReq(int eStatus, int iFileLength, int iBlockSize, int iReqTimes, int iTimeWait, String sFileName,
                          UserInfo stUserInfo, byte[] vReceiveList, int eFileType, int eGetFileType) {
        setEStatus(eStatus);
        setIFileLength(iFileLength);
        setIBlockSize(iBlockSize);
        setIReqTimes(iReqTimes);
        setITimeWait(iTimeWait);
        setSFileName(sFileName);
        setStUserInfo(stUserInfo);
        setVReceiveList(vReceiveList);
        setEFileType(eFileType);
        setEGetFileType(eGetFileType);
    }

    public String className() {
        return "OPT.GetFileInfoReq";
    }

    public String fullClassName() {
        return "OPT.GetFileInfoReq";
    }

    public int getEStatus() {
        return eStatus;
    }

    public void setEStatus(int eStatus) {
        this.eStatus = eStatus;
    }

    public int getIFileLength() {
        return iFileLength;
    }

    public void setIFileLength(int iFileLength) {
        this.iFileLength = iFileLength;
    }

    public int getIBlockSize() {
        return iBlockSize;
    }

    public void setIBlockSize(int iBlockSize) {
        this.iBlockSize = iBlockSize;
    }

    public int getIReqTimes() {
        return iReqTimes;
    }

    public void setIReqTimes(int iReqTimes) {
        this.iReqTimes = iReqTimes;
    }

    public int getITimeWait() {
        return iTimeWait;
    }

    public void setITimeWait(int iTimeWait) {
        this.iTimeWait = iTimeWait;
    }

    public String getSFileName() {
        return sFileName;
    }

    public void setSFileName(String sFileName) {
        this.sFileName = sFileName;
    }

    public UserInfo getStUserInfo() {
        return stUserInfo;
    }

    public void setStUserInfo(UserInfo stUserInfo) {
        this.stUserInfo = stUserInfo;
    }

    public byte[] getVReceiveList() {
        return vReceiveList;
    }

    public void setVReceiveList(byte[] vReceiveList) {
        this.vReceiveList = vReceiveList;
    }

    public int getEFileType() {
        return eFileType;
    }

    public void setEFileType(int eFileType) {
        this.eFileType = eFileType;
    }

    public int getEGetFileType() {
        return eGetFileType;
    }

    public void setEGetFileType(int eGetFileType) {
        this.eGetFileType = eGetFileType;
    }

    /**
     * Two requests are equal when all ten fields match, checked in tag order through JceUtil; a
     * null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetFileInfoReq oRet = (GetFileInfoReq) o;
        return com.qq.taf.jce.JceUtil.equals(this.eStatus, oRet.eStatus)
                && com.qq.taf.jce.JceUtil.equals(this.iFileLength, oRet.iFileLength)
                && com.qq.taf.jce.JceUtil.equals(this.iBlockSize, oRet.iBlockSize)
                && com.qq.taf.jce.JceUtil.equals(this.iReqTimes, oRet.iReqTimes)
                && com.qq.taf.jce.JceUtil.equals(this.iTimeWait, oRet.iTimeWait)
                && com.qq.taf.jce.JceUtil.equals((Object) this.sFileName, (Object) oRet.sFileName)
                && com.qq.taf.jce.JceUtil.equals(this.stUserInfo, oRet.stUserInfo)
                && com.qq.taf.jce.JceUtil.equals(this.vReceiveList, oRet.vReceiveList)
                && com.qq.taf.jce.JceUtil.equals(this.eFileType, oRet.eFileType)
                && com.qq.taf.jce.JceUtil.equals(this.eGetFileType, oRet.eGetFileType);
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
     * Object.clone makes a shallow copy, so the copy shares the same UserInfo and received-block
     * array with this request; the assert marks the catch as unreachable because the class
     * implements Cloneable.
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
     * Tags 0 to 9 here must match those in readFrom; the ints are always written, while a null
     * name, user info or block array is left out of the stream entirely.
     */
    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(eStatus, 0);
        _os.write(iFileLength, 1);
        _os.write(iBlockSize, 2);
        _os.write(iReqTimes, 3);
        _os.write(iTimeWait, 4);
        if (null != sFileName) {
            _os.write(sFileName, 5);
        }
        if (null != stUserInfo) {
            _os.write(stUserInfo, 6);
        }
        if (null != vReceiveList) {
            _os.write(vReceiveList, 7);
        }
        _os.write(eFileType, 8);
        _os.write(eGetFileType, 9);
    }

    static int cache_eStatus;

    static int cache_eFileType;

    static int cache_eGetFileType;

    static UserInfo cache_stUserInfo;

    static byte[] cache_vReceiveList;

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // The current field value is passed as the default, so when tag 0 is absent eStatus keeps
        // what it held before, such as DOING after default construction.
        this.setEStatus(_is.read(this.eStatus, 0, false));
        this.setIFileLength(_is.read(this.iFileLength, 1, false));
        this.setIBlockSize(_is.read(this.iBlockSize, 2, false));
        this.setIReqTimes(_is.read(this.iReqTimes, 3, false));
        this.setITimeWait(_is.read(this.iTimeWait, 4, false));
        // Unlike the int reads, no current value is passed here, so sFileName is replaced by
        // whatever readString returns for tag 5.
        this.setSFileName(_is.readString(5, false));

        // One static UserInfo is built on the first read and reused by every instance of this
        // class; it is handed to read as the template telling the decoder which struct tag 6
        // holds.
        if (cache_stUserInfo == null) {
            cache_stUserInfo = new UserInfo();
        }
        this.setStUserInfo((UserInfo) _is.read(cache_stUserInfo, 6, false));

        // A one-element byte array is built once and shared; read uses it as the template, so tag
        // 7 is decoded as a byte array.
        if (cache_vReceiveList == null) {
            cache_vReceiveList = new byte[1];
            cache_vReceiveList[0] = (byte) 0;
        }
        this.setVReceiveList((byte[]) _is.read(cache_vReceiveList, 7, false));

        // The current eFileType is the default, so a message without tag 8 leaves FILE in place on
        // a fresh instance.
        this.setEFileType(_is.read(this.eFileType, 8, false));

        this.setEGetFileType(_is.read(this.eGetFileType, 9, false));
    }

    /**
     * Appends each field's name and value, in tag order, to _os at nesting level _level through a
     * JceDisplayer.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(eStatus, "eStatus");
        _ds.display(iFileLength, "iFileLength");
        _ds.display(iBlockSize, "iBlockSize");
        _ds.display(iReqTimes, "iReqTimes");
        _ds.display(iTimeWait, "iTimeWait");
        _ds.display(sFileName, "sFileName");
        _ds.display(stUserInfo, "stUserInfo");
        _ds.display(vReceiveList, "vReceiveList");
        _ds.display(eFileType, "eFileType");
        _ds.display(eGetFileType, "eGetFileType");
    }

}
