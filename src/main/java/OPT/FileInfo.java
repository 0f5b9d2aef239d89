/*
 * Holds one file's name, length, raw bytes, timestamp and status code, and moves them to and from
 * a stream through writeTo and readFrom. Those two methods pair each field with the same number,
 * from 0 to 4, and display prints the fields in that order with their names. readFrom overwrites
 * every field through the setters, so an instance can be reused for a new read.
 */
package OPT;

// 文件信息

public final class FileInfo
        extends com.qq.taf.a.h implements Cloneable {
    public final String className() {
        return "OPT.FileInfo";
    }

    public final String fullClassName() {
        return "OPT.FileInfo";
    }

    /**
     * Field initializers run before this body, so each setter gets back its field's declared
     * default: a new FileInfo has sFileName "", iFileLength 0, vData null, iTimeStamp 0 and the
     * NORMAL status code.
     */
    public FileInfo() {
        setSFileName(sFileName);
        setIFileLength(iFileLength);
        setVData(vData);
        setITimeStamp(iTimeStamp);
        setEFileStatus(eFileStatus);
    }

    public FileInfo(String sFileName, int iFileLength, byte[] vData,
                    int iTimeStamp, int eFileStatus) {
        setSFileName(sFileName);
        setIFileLength(iFileLength);
        setVData(vData);
        setITimeStamp(iTimeStamp);
        setEFileStatus(eFileStatus);
    }

    public final String getSFileName() {
        return this.sFileName;
    }

    public final void setSFileName(String sFileName) {
        this.sFileName = sFileName;
    }

    public final int getIFileLength() {
        return this.iFileLength;
    }

    public final void setIFileLength(int iFileLength) {
        this.iFileLength = iFileLength;
    }

    public final byte[] getVData() {
        return this.vData;
    }

    public final void setVData(byte[] vData) {
        this.vData = vData;
    }

    public final int getITimeStamp() {
        return this.iTimeStamp;
    }

    public final void setITimeStamp(int iTimeStamp) {
        this.iTimeStamp = iTimeStamp;
    }

    public final int getEFileStatus() {
        return this.eFileStatus;
    }

    public final void setEFileStatus(int eFileStatus) {
        this.eFileStatus = eFileStatus;
    }

    @Override
    public final boolean equals(Object o) {
        // Only null is rejected here, and an argument of another class makes the cast below throw
        // ClassCastException. The && chain stops at the first field that differs.
        if (o == null) {
            return false;
        }
        FileInfo t = (FileInfo) o;
        return (com.qq.taf.a.i.a((Object) this.sFileName, (Object) t.sFileName))
                && (com.qq.taf.a.i.a(this.iFileLength, t.iFileLength))
                && (com.qq.taf.a.i.a(this.vData, t.vData))
                && (com.qq.taf.a.i.a(this.iTimeStamp, t.iTimeStamp))
                && (com.qq.taf.a.i.a(this.eFileStatus, t.eFileStatus));
    }

    @Override
    public final int hashCode() {
        // Every instance hashes to 0, and each call prints a stack trace from the exception
        // created and caught here.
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
        // Null references are skipped, so with sFileName and vData both null only numbers 1, 3 and
        // 4 are written, while the int fields are always written.
        if (this.sFileName != null) {
            _os.a(this.sFileName, 0);
        }
        _os.a(this.iFileLength, 1);
        if (this.vData != null) {
            _os.a(this.vData, 2);
        }
        _os.a(this.iTimeStamp, 3);
        _os.a(this.eFileStatus, 4);
    }

    static int cache_eFileStatus;
    static byte[] cache_vData;

    static {
        cache_eFileStatus = 0;
        cache_vData = null;
    }

    @Override
    public final void readFrom(com.qq.taf.a.e _is) {
        this.setSFileName(_is.a(0, false));
        this.setIFileLength(_is.a(this.iFileLength, 1, false));
        // The one-byte array is made on the first read and then kept in the static field, where it
        // is shared by every FileInfo and handed to the read for number 2.
        if (cache_vData == null) {
            cache_vData = (new byte[]{0});
        }
        this.setVData((byte[]) _is.a(cache_vData, 2, false));
        this.setITimeStamp(_is.a(this.iTimeStamp, 3, false));
        this.setEFileStatus(_is.a(this.eFileStatus, 4, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(this.sFileName, "sFileName");
        _ds.a(this.iFileLength, "iFileLength");
        _ds.a(this.vData, "vData");
        _ds.a(this.iTimeStamp, "iTimeStamp");
        _ds.a(this.eFileStatus, "eFileStatus");
    }

    public String sFileName = "";
    public int iFileLength = 0;
    public byte[] vData = null;
    public int iTimeStamp = 0;
    public int eFileStatus = FileStatus.NORMAL.getCode();
}
