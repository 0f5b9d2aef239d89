/*
 * Holds the int return code of the wallpaper report reply, tied to slot 0 in writeTo and readFrom,
 * with the same layout as QubeTaskReportRsp.
 */
package OPT;

/**
 * 手机壁纸上报回包
 */
public final class QubeWallPaperReportRsp extends com.qq.taf.a.h implements Cloneable {

    public String className() {
        return "OPT.QubeWallPaperReportRsp";
    }

    public String fullClassName() {
        return "OPT.QubeWallPaperReportRsp";
    }

    /**
     * 返回码
     */
    public int iRet = 0;

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    /**
     * Leaves iRet at 0.
     */
    public QubeWallPaperReportRsp() {
        setIRet(this.iRet);
    }

    public QubeWallPaperReportRsp(int iRet) {
        setIRet(iRet);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        QubeWallPaperReportRsp t = (QubeWallPaperReportRsp) o;
        return (com.qq.taf.a.i.a(iRet, t.iRet));
    }

    /**
     * Every instance returns 0, and each call prints a stack trace.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the superclass clone result, or null if CloneNotSupportedException is caught.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(com.qq.taf.a.g _os) {
        _os.a(iRet, 0);
    }

    public void readFrom(com.qq.taf.a.e _is) {
        // The current iRet is passed with slot 0, and the returned int replaces it.
        setIRet(_is.a(iRet, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(iRet, "iRet");
    }

}
