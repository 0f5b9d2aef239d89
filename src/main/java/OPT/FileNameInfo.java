/*
 * Pairs a file name with a directory type code and moves both to and from a stream through writeTo
 * and readFrom, using number 0 for the name and number 1 for the type.
 */
package OPT;

// 文件信息

public final class FileNameInfo
        extends com.qq.taf.a.h implements Cloneable {
    public final String className() {
        return "OPT.FileNameInfo";
    }

    public final String fullClassName() {
        return "OPT.FileNameInfo";
    }

    /**
     * The setters receive the values the initializers already set, so the defaults are an empty
     * name and DirType.DEFAULT's value.
     */
    public FileNameInfo() {
        setSFileName(sFileName);
        setEDirType(eDirType);
    }

    public FileNameInfo(String sFileName, int eDirType) {
        setSFileName(sFileName);
        setEDirType(eDirType);
    }

    public final String getSFileName() {
        return this.sFileName;
    }

    public final void setSFileName(String sFileName) {
        this.sFileName = sFileName;
    }

    public final int getEDirType() {
        return this.eDirType;
    }

    public final void setEDirType(int eDirType) {
        this.eDirType = eDirType;
    }

    @Override
    public final boolean equals(Object o) {
        // Non-null arguments are cast without a type check, so only FileNameInfo arguments are
        // compared without an exception.
        if (o == null) {
            return false;
        }
        FileNameInfo t = (FileNameInfo) o;
        return (com.qq.taf.a.i.a((Object) this.sFileName, (Object) t.sFileName))
                && (com.qq.taf.a.i.a(this.eDirType, t.eDirType));
    }

    @Override
    public final int hashCode() {
        // Returns the constant 0 for every instance and prints a stack trace each time.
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
        // A null name is left out of the output, while eDirType is always written.
        if (this.sFileName != null) {
            _os.a(this.sFileName, 0);
        }
        _os.a(this.eDirType, 1);
    }

    static int cache_eDirType;

    static {
        cache_eDirType = 0;
    }

    @Override
    public final void readFrom(com.qq.taf.a.e _is) {
        // Numbers 0 and 1 here must match writeTo, or the fields will not land back in place.
        this.setSFileName(_is.a(0, false));
        this.setEDirType(_is.a(this.eDirType, 1, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(this.sFileName, "sFileName");
        _ds.a(this.eDirType, "eDirType");
    }

    public String sFileName = "";
    public int eDirType = DirType.DEFAULT.value();
}
