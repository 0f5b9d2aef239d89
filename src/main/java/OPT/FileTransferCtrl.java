/*
 * Describes one file transfer: the file's name, size and path, a block size, an sMd5 string, a
 * transfer-control status, a file type and two wallpaper display settings. writeTo and readFrom
 * bind the nine fields to numbers 0 through 8, one number per field on both sides. Changing a
 * number on one side without the other moves values into the wrong fields. display and equals
 * visit the fields in that same order.
 */
package OPT;

// 用于文件传输控制的一些参数

public final class FileTransferCtrl
        extends com.qq.taf.a.h implements Cloneable {
    public final String className() {
        return "OPT.FileTransferCtrl";
    }

    public final String fullClassName() {
        return "OPT.FileTransferCtrl";
    }

    /**
     * Initializers run first, so this keeps the defaults: empty sFileName, sMd5 and sFilePath,
     * sizes 0, the DEFAULT control status, the FILE type code, bSingleWallPaper true and
     * eWallPaperShowPos 0.
     */
    public FileTransferCtrl() {
        setSFileName(sFileName);
        setIFileSize(iFileSize);
        setIBlockSize(iBlockSize);
        setSMd5(sMd5);
        setEFileTransferControlStatus(eFileTransferControlStatus);
        setSFilePath(sFilePath);
        setEFileType(eFileType);
        setBSingleWallPaper(bSingleWallPaper);
        setEWallPaperShowPos(eWallPaperShowPos);
    }


    /**
     * Arguments are stored unchanged, and nothing ties iBlockSize to iFileSize or checks the
     * strings for null.
     */
    public FileTransferCtrl(String sFileName, int iFileSize, int iBlockSize,
                            String sMd5, int eFileTransferControlStatus, String sFilePath, int eFileType, boolean bSingleWallPaper, int eWallPaperShowPos) {
        setSFileName(sFileName);
        setIFileSize(iFileSize);
        setIBlockSize(iBlockSize);
        setSMd5(sMd5);
        setEFileTransferControlStatus(eFileTransferControlStatus);
        setSFilePath(sFilePath);
        setEFileType(eFileType);
        setBSingleWallPaper(bSingleWallPaper);
        setEWallPaperShowPos(eWallPaperShowPos);
    }

    public final String getSFileName() {
        return this.sFileName;
    }

    public final void setSFileName(String sFileName) {
        this.sFileName = sFileName;
    }

    public final int getIFileSize() {
        return this.iFileSize;
    }

    public final void setIFileSize(int iFileSize) {
        this.iFileSize = iFileSize;
    }

    public final int getIBlockSize() {
        return this.iBlockSize;
    }

    public final void setIBlockSize(int iBlockSize) {
        this.iBlockSize = iBlockSize;
    }

    public final String getSMd5() {
        return this.sMd5;
    }

    public final void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public final int getEFileTransferControlStatus() {
        return this.eFileTransferControlStatus;
    }

    public final void setEFileTransferControlStatus(int eFileTransferControlStatus) {
        this.eFileTransferControlStatus = eFileTransferControlStatus;
    }

    public final String getSFilePath() {
        return this.sFilePath;
    }

    public final void setSFilePath(String sFilePath) {
        this.sFilePath = sFilePath;
    }

    public final int getEFileType() {
        return this.eFileType;
    }

    public final void setEFileType(int eFileType) {
        this.eFileType = eFileType;
    }

    public final boolean getBSingleWallPaper() {
        return this.bSingleWallPaper;
    }

    public final void setBSingleWallPaper(boolean bSingleWallPaper) {
        this.bSingleWallPaper = bSingleWallPaper;
    }

    public final int getEWallPaperShowPos() {
        return this.eWallPaperShowPos;
    }

    public final void setEWallPaperShowPos(int eWallPaperShowPos) {
        this.eWallPaperShowPos = eWallPaperShowPos;
    }

    @Override
    public final boolean equals(Object o) {
        // Null yields false, and other classes throw ClassCastException at the cast. The three
        // strings go through i.a as Objects, and the first field that differs ends the chain.
        if (o == null) {
            return false;
        }
        FileTransferCtrl t = (FileTransferCtrl) o;
        return (com.qq.taf.a.i.a((Object) this.sFileName, (Object) t.sFileName))
                && (com.qq.taf.a.i.a(this.iFileSize, t.iFileSize))
                && (com.qq.taf.a.i.a(this.iBlockSize, t.iBlockSize))
                && (com.qq.taf.a.i.a((Object) this.sMd5, (Object) t.sMd5))
                && (com.qq.taf.a.i.a(this.eFileTransferControlStatus, t.eFileTransferControlStatus))
                && (com.qq.taf.a.i.a((Object) this.sFilePath, (Object) t.sFilePath))
                && (com.qq.taf.a.i.a(this.eFileType, t.eFileType))
        && (com.qq.taf.a.i.a(this.bSingleWallPaper, t.bSingleWallPaper))
        && (com.qq.taf.a.i.a(this.eWallPaperShowPos, t.eWallPaperShowPos));
    }

    @Override
    public final int hashCode() {
        // Always returns 0 and prints a stack trace on each call, so every instance lands in the
        // same bucket of a HashMap or HashSet.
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
        // The three strings are null-checked because they are references. With sMd5 null, for
        // example, numbers 0 to 2 and 4 to 8 are written and number 3 is missing.
        if (this.sFileName != null) {
            _os.a(this.sFileName, 0);
        }
        _os.a(this.iFileSize, 1);
        _os.a(this.iBlockSize, 2);
        if (this.sMd5 != null) {
            _os.a(this.sMd5, 3);
        }
        _os.a(this.eFileTransferControlStatus, 4);
        if (this.sFilePath != null) {
            _os.a(this.sFilePath, 5);
        }
        _os.a(this.eFileType, 6);
        // The boolean at 7 and the show position at 8 follow the type code at 6, and readFrom
        // reads them back with the same numbers.
        _os.a(this.bSingleWallPaper, 7);
        _os.a(this.eWallPaperShowPos, 8);
    }

    static int cache_eFileType;
    static int cache_eFileTransferControlStatus;

    static {
        cache_eFileType = 0;
        cache_eFileTransferControlStatus = 0;
    }

    @Override
    public final void readFrom(com.qq.taf.a.e _is) {
        // Each primitive read passes the current field value along with its number, while the
        // string reads at 0, 3 and 5 pass only the number.
        this.setSFileName(_is.a(0, false));
        this.setIFileSize(_is.a(this.iFileSize, 1, false));
        this.setIBlockSize(_is.a(this.iBlockSize, 2, false));
        this.setSMd5(_is.a(3, false));
        this.setEFileTransferControlStatus(_is.a(this.eFileTransferControlStatus, 4, false));
        this.setSFilePath(_is.a(5, false));
        this.setEFileType(_is.a(this.eFileType, 6, false));
        this.setBSingleWallPaper(_is.a(this.bSingleWallPaper, 7, false));
        this.setEWallPaperShowPos(_is.a(this.eWallPaperShowPos, 8, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // One helper is built over the builder and level, and it then receives each field with its
        // name in writeTo order.
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(this.sFileName, "sFileName");
        _ds.a(this.iFileSize, "iFileSize");
        _ds.a(this.iBlockSize, "iBlockSize");
        _ds.a(this.sMd5, "sMd5");
        _ds.a(this.eFileTransferControlStatus, "eFileTransferControlStatus");
        _ds.a(this.sFilePath, "sFilePath");
        _ds.a(this.eFileType, "eFileType");
        _ds.a(this.bSingleWallPaper, "bSingleWallPaper");
        _ds.a(this.eWallPaperShowPos, "eWallPaperShowPos");
    }

    public String sFileName = "";
    public int iFileSize = 0;
    public int iBlockSize = 0;
    public String sMd5 = "";
    public int eFileTransferControlStatus = FileTransferControlStatus.DEFAULT.value();
    public String sFilePath = "";
    public int eFileType = QubeResourceType.FILE.getCode();
    /**
     * Unlike bReportHidden and bThumbnails in this package, this flag defaults to true.
     */
    public boolean bSingleWallPaper = true;
    public int eWallPaperShowPos = 0;
}
