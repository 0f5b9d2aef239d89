/*
 * Carries the settings for a file-list request: a current path, a start and end position, whether
 * hidden entries are reported, a resource type, an extension and a request type. writeTo and
 * readFrom pair the seven fields with numbers 0 to 6 in declaration order, and display and equals
 * walk them in that same order. Only the two strings are references, and they are the only fields
 * writeTo may leave out.
 */
package OPT;

// 控制端主要的控制信息，用于设置如何获取最终的文件列表

public final class FileListCtrl
        extends com.qq.taf.a.h implements Cloneable {
    public final String className() {
        return "OPT.FileListCtrl";
    }

    public final String fullClassName() {
        return "OPT.FileListCtrl";
    }

    /**
     * Field initializers have already run, so these calls just store the defaults again: an empty
     * path and extension, positions 0 and 0, hidden entries off, the FILE resource code and the
     * DEFAULT request type.
     */
    public FileListCtrl() {
        setSCurPath(sCurPath);
        setIStartPos(iStartPos);
        setIEndPos(iEndPos);
        setBReportHidden(bReportHidden);
        setEResourceType(eResourceType);
        setSExtension(sExtension);
        setEReqType(eReqType);
    }

    /**
     * Values are stored as given, with no check that iStartPos and iEndPos are ordered or that the
     * type codes are known.
     */
    public FileListCtrl(String sCurPath, int iStartPos, int iEndPos,
                        boolean bReportHidden, int eResourceType, String sExtension,
                        int eReqType) {
        setSCurPath(sCurPath);
        setIStartPos(iStartPos);
        setIEndPos(iEndPos);
        setBReportHidden(bReportHidden);
        setEResourceType(eResourceType);
        setSExtension(sExtension);
        setEReqType(eReqType);
    }

    public final String getSCurPath() {
        return this.sCurPath;
    }

    public final void setSCurPath(String sCurPath) {
        this.sCurPath = sCurPath;
    }

    public final int getIStartPos() {
        return this.iStartPos;
    }

    public final void setIStartPos(int iStartPos) {
        this.iStartPos = iStartPos;
    }

    public final int getIEndPos() {
        return this.iEndPos;
    }

    public final void setIEndPos(int iEndPos) {
        this.iEndPos = iEndPos;
    }

    public final boolean getBReportHidden() {
        return this.bReportHidden;
    }

    public final void setBReportHidden(boolean bReportHidden) {
        this.bReportHidden = bReportHidden;
    }

    public final int getEResourceType() {
        return this.eResourceType;
    }

    public final void setEResourceType(int eResourceType) {
        this.eResourceType = eResourceType;
    }

    public final String getSExtension() {
        return this.sExtension;
    }

    public final void setSExtension(String sExtension) {
        this.sExtension = sExtension;
    }

    public final int getEReqType() {
        return this.eReqType;
    }

    public final void setEReqType(int eReqType) {
        this.eReqType = eReqType;
    }

    @Override
    public final boolean equals(Object o) {
        // A null argument gives false, and any argument that is not a FileListCtrl throws
        // ClassCastException at the cast.
        if (o == null) {
            return false;
        }
        FileListCtrl t = (FileListCtrl) o;
        return (com.qq.taf.a.i.a((Object) this.sCurPath, (Object) t.sCurPath))
                && (com.qq.taf.a.i.a(this.iStartPos, t.iStartPos))
                && (com.qq.taf.a.i.a(this.iEndPos, t.iEndPos))
                && (com.qq.taf.a.i.a(this.bReportHidden, t.bReportHidden))
                && (com.qq.taf.a.i.a(this.eResourceType, t.eResourceType))
                && (com.qq.taf.a.i.a((Object) this.sExtension, (Object) t.sExtension))
                && (com.qq.taf.a.i.a(this.eReqType, t.eReqType));
    }

    @Override
    public final int hashCode() {
        // The result is 0 for every instance, after a stack trace is printed on each call, so all
        // instances share one bucket in a HashMap or HashSet.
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
        // Primitive fields are written unconditionally, but a null sCurPath or sExtension means
        // number 0 or number 5 is absent from the output.
        if (this.sCurPath != null) {
            _os.a(this.sCurPath, 0);
        }
        _os.a(this.iStartPos, 1);
        _os.a(this.iEndPos, 2);
        _os.a(this.bReportHidden, 3);
        _os.a(this.eResourceType, 4);
        if (this.sExtension != null) {
            _os.a(this.sExtension, 5);
        }
        _os.a(this.eReqType, 6);
    }

    static int cache_eResourceType;
    static int cache_eReqType;

    static {
        cache_eResourceType = 0;
        cache_eReqType = 0;
    }

    @Override
    public final void readFrom(com.qq.taf.a.e _is) {
        // Both string reads pass only their number, while every primitive read also passes the
        // field's current value. The numbers match writeTo one for one.
        this.setSCurPath(_is.a(0, false));
        this.setIStartPos(_is.a(this.iStartPos, 1, false));
        this.setIEndPos(_is.a(this.iEndPos, 2, false));
        this.setBReportHidden(_is.a(this.bReportHidden, 3, false));
        this.setEResourceType(_is.a(this.eResourceType, 4, false));
        this.setSExtension(_is.a(5, false));
        this.setEReqType(_is.a(this.eReqType, 6, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // Each field is passed with its own name, in the same order that writeTo numbers them.
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(this.sCurPath, "sCurPath");
        _ds.a(this.iStartPos, "iStartPos");
        _ds.a(this.iEndPos, "iEndPos");
        _ds.a(this.bReportHidden, "bReportHidden");
        _ds.a(this.eResourceType, "eResourceType");
        _ds.a(this.sExtension, "sExtension");
        _ds.a(this.eReqType, "eReqType");
    }

    public String sCurPath = "";
    public int iStartPos = 0;
    public int iEndPos = 0;
    public boolean bReportHidden = false;
    public int eResourceType = QubeResourceType.FILE.getCode();
    public String sExtension = "";
    public int eReqType = RequestType.DEFAULT.value();
}
