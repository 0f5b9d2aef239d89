/*
 * Carries upload settings: a raw list of file names, a block size and maximum block number, a
 * bThumbnails flag, a file type, a height, a width and a compress rate. writeTo and readFrom bind
 * the eight fields to numbers 0 through 7. The list is read through a_5, using a shared
 * one-element list built on the first read. The list is the only reference field, and it is the
 * only field writeTo may omit.
 */
package OPT;

import java.util.ArrayList;

// 上传文件传递参数信息

public final class FileUploadCtrl
        extends com.qq.taf.a.h implements Cloneable {
    public final String className() {
        return "OPT.FileUploadCtrl";
    }

    public final String fullClassName() {
        return "OPT.FileUploadCtrl";
    }

    /**
     * Field initializers have already run, so the setters store the defaults back: vFileName null,
     * block values 0, bThumbnails false, eFileType 0, height and width 0, and iCompressRate 100.
     */
    public FileUploadCtrl() {
        setVFileName(vFileName);
        setIBlockSize(iBlockSize);
        setIMaxBlockNum(iMaxBlockNum);
        setBThumbnails(bThumbnails);
        setEFileType(eFileType);
        setIHeight(iHeight);
        setIWidth(iWidth);
        setICompressRate(iCompressRate);
    }

    /**
     * The list is kept by reference, so later changes to the caller's list show up in this object
     * and in what writeTo sends.
     */
    public FileUploadCtrl(ArrayList vFileName, int iBlockSize, int iMaxBlockNum,
                          boolean bThumbnails, int eFileType, int iHeight, int iWidth,
                          int iCompressRate) {
        setVFileName(vFileName);
        setIBlockSize(iBlockSize);
        setIMaxBlockNum(iMaxBlockNum);
        setBThumbnails(bThumbnails);
        setEFileType(eFileType);
        setIHeight(iHeight);
        setIWidth(iWidth);
        setICompressRate(iCompressRate);
    }

    public final ArrayList getVFileName() {
        return this.vFileName;
    }

    public final void setVFileName(ArrayList vFileName) {
        this.vFileName = vFileName;
    }

    public final int getIBlockSize() {
        return this.iBlockSize;
    }

    public final void setIBlockSize(int iBlockSize) {
        this.iBlockSize = iBlockSize;
    }

    public final int getIMaxBlockNum() {
        return this.iMaxBlockNum;
    }

    public final void setIMaxBlockNum(int iMaxBlockNum) {
        this.iMaxBlockNum = iMaxBlockNum;
    }

    public final boolean getBThumbnails() {
        return this.bThumbnails;
    }

    public final void setBThumbnails(boolean bThumbnails) {
        this.bThumbnails = bThumbnails;
    }

    public final int getEFileType() {
        return this.eFileType;
    }

    public final void setEFileType(int eFileType) {
        this.eFileType = eFileType;
    }

    public final int getIHeight() {
        return this.iHeight;
    }

    public final void setIHeight(int iHeight) {
        this.iHeight = iHeight;
    }

    public final int getIWidth() {
        return this.iWidth;
    }

    public final void setIWidth(int iWidth) {
        this.iWidth = iWidth;
    }

    public final int getICompressRate() {
        return this.iCompressRate;
    }

    public final void setICompressRate(int iCompressRate) {
        this.iCompressRate = iCompressRate;
    }

    @Override
    public final boolean equals(Object o) {
        // Null gives false, and any other class throws ClassCastException at the cast.
        if (o == null) {
            return false;
        }
        FileUploadCtrl t = (FileUploadCtrl) o;
        return (com.qq.taf.a.i.a(this.vFileName, t.vFileName))
                && (com.qq.taf.a.i.a(this.iBlockSize, t.iBlockSize))
                && (com.qq.taf.a.i.a(this.iMaxBlockNum, t.iMaxBlockNum))
                && (com.qq.taf.a.i.a(this.bThumbnails, t.bThumbnails))
                && (com.qq.taf.a.i.a(this.eFileType, t.eFileType))
                && (com.qq.taf.a.i.a(this.iHeight, t.iHeight))
                && (com.qq.taf.a.i.a(this.iWidth, t.iWidth))
                && (com.qq.taf.a.i.a(this.iCompressRate, t.iCompressRate));
    }

    @Override
    public final int hashCode() {
        // Every instance hashes to 0, and each call prints a stack trace.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public final void writeTo(com.qq.taf.a.g _os) {
        // vFileName defaults to null, so a fresh instance writes only numbers 1 to 7, while each
        // primitive is always written.
        if (this.vFileName != null) {
            _os.a(this.vFileName, 0);
        }
        _os.a(this.iBlockSize, 1);
        _os.a(this.iMaxBlockNum, 2);
        _os.a(this.bThumbnails, 3);
        _os.a(this.eFileType, 4);
        _os.a(this.iHeight, 5);
        _os.a(this.iWidth, 6);
        _os.a(this.iCompressRate, 7);
    }

    static ArrayList cache_vFileName;

    static int cache_eFileType;

    static {
        cache_vFileName = null;
        cache_eFileType = 0;
    }

    @Override
    public final void readFrom(com.qq.taf.a.e _is) {
        // The list is made on the first read with one empty string in it, and then kept in the
        // static field for all later reads by any instance. The result of a_5 is cast to a raw
        // ArrayList, so element types are not checked here.
        if (cache_vFileName == null) {
            cache_vFileName = new ArrayList();
            cache_vFileName.add("");
        }
        this.setVFileName((ArrayList) _is.a_5(cache_vFileName, 0, false));
        // Each number matches writeTo, and every read passes the current field value, so a reused
        // object passes what it last held.
        this.setIBlockSize(_is.a(this.iBlockSize, 1, false));
        this.setIMaxBlockNum(_is.a(this.iMaxBlockNum, 2, false));
        this.setBThumbnails(_is.a(this.bThumbnails, 3, false));
        this.setEFileType(_is.a(this.eFileType, 4, false));
        this.setIHeight(_is.a(this.iHeight, 5, false));
        this.setIWidth(_is.a(this.iWidth, 6, false));
        this.setICompressRate(_is.a(this.iCompressRate, 7, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // Fields are listed under their own names, in the order that writeTo numbers them.
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(this.vFileName, "vFileName");
        _ds.a(this.iBlockSize, "iBlockSize");
        _ds.a(this.iMaxBlockNum, "iMaxBlockNum");
        _ds.a(this.bThumbnails, "bThumbnails");
        _ds.a(this.eFileType, "eFileType");
        _ds.a(this.iHeight, "iHeight");
        _ds.a(this.iWidth, "iWidth");
        _ds.a(this.iCompressRate, "iCompressRate");
    }

    public ArrayList vFileName = null;
    public int iBlockSize = 0;
    public int iMaxBlockNum = 0;
    public boolean bThumbnails = false;
    public int eFileType = 0;
    public int iHeight = 0;
    public int iWidth = 0;
    /**
     * This is the only non-zero numeric default in this class.
     */
    public int iCompressRate = 100;
}
