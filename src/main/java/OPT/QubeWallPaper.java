/*
 * Describes one wallpaper: its MD5, data string, display position, single-picture flag, height and
 * width. writeTo and readFrom move the six fields through slots 0 to 5 in declaration order. The
 * two strings are skipped on write when null, while the int and boolean fields are always passed.
 * Every field is a string or a primitive, so readFrom needs no prototype objects.
 * QubeWallPaperReportReq nests one instance as its slot 1.
 */
package OPT;

public final class QubeWallPaper extends com.qq.taf.a.h implements Cloneable {

    public String className() {
        return "OPT.QubeWallPaper";
    }

    public String fullClassName() {
        return "OPT.QubeWallPaper";
    }

    /**
     * MD5
     */
    public String sMd5 = "";

    public String getSMd5() {
        return sMd5;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    /**
     * 壁纸
     */
    public String sData = "";

    public String getSData() {
        return sData;
    }

    public void setSData(String sData) {
        this.sData = sData;
    }

    /**
     * 显示位置
     */
    public int eWallPaperShowPos = 0;

    public int getEWallPaperShowPos() {
        return eWallPaperShowPos;
    }

    public void setEWallPaperShowPos(int eWallPaperShowPos) {
        this.eWallPaperShowPos = eWallPaperShowPos;
    }

    /**
     * 是否为单张
     */
    public boolean bSingleWallPaper = true;

    public boolean getBSingleWallPaper() {
        return bSingleWallPaper;
    }

    public void setBSingleWallPaper(boolean bSingleWallPaper) {
        this.bSingleWallPaper = bSingleWallPaper;
    }

    /**
     * 壁纸高度
     */
    public int iWallPaperHeight = 0;

    public int getIWallPaperHeight() {
        return iWallPaperHeight;
    }

    public void setIWallPaperHeight(int iWallPaperHeight) {
        this.iWallPaperHeight = iWallPaperHeight;
    }

    /**
     * 壁纸宽度
     */
    public int iWallPaperWidth = 0;

    public int getIWallPaperWidth() {
        return iWallPaperWidth;
    }

    public void setIWallPaperWidth(int iWallPaperWidth) {
        this.iWallPaperWidth = iWallPaperWidth;
    }

    /**
     * Keeps every initializer default, including bSingleWallPaper as true.
     */
    public QubeWallPaper() {
        setSMd5(this.sMd5);
        setSData(this.sData);
        setEWallPaperShowPos(this.eWallPaperShowPos);
        setBSingleWallPaper(this.bSingleWallPaper);
        setIWallPaperHeight(this.iWallPaperHeight);
        setIWallPaperWidth(this.iWallPaperWidth);
    }

    /**
     * Height comes before width, and both are ints, so swapping the two arguments still compiles.
     */
    public QubeWallPaper(String sMd5, String sData, int eWallPaperShowPos, boolean bSingleWallPaper, int iWallPaperHeight, int iWallPaperWidth) {
        setSMd5(sMd5);
        setSData(sData);
        setEWallPaperShowPos(eWallPaperShowPos);
        setBSingleWallPaper(bSingleWallPaper);
        setIWallPaperHeight(iWallPaperHeight);
        setIWallPaperWidth(iWallPaperWidth);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        QubeWallPaper t = (QubeWallPaper) o;
        // Strings and primitives are compared in slot order, and the chain stops at the first
        // mismatch.
        return (com.qq.taf.a.i.a((Object) sMd5, (Object) t.sMd5))
                && (com.qq.taf.a.i.a((Object) sData, (Object) t.sData))
                && (com.qq.taf.a.i.a(eWallPaperShowPos, t.eWallPaperShowPos))
                && (com.qq.taf.a.i.a(bSingleWallPaper, t.bSingleWallPaper))
                && (com.qq.taf.a.i.a(iWallPaperHeight, t.iWallPaperHeight))
                && (com.qq.taf.a.i.a(iWallPaperWidth, t.iWallPaperWidth));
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
        // A null sMd5 or sData is left out, so slots 0 and 1 may be missing from the output.
        if (null != sMd5) {
            _os.a(sMd5, 0);
        }
        if (null != sData) {
            _os.a(sData, 1);
        }
        // Slots 2 to 5 are always written, height as 4 and width as 5, matching readFrom.
        _os.a(eWallPaperShowPos, 2);
        _os.a(bSingleWallPaper, 3);
        _os.a(iWallPaperHeight, 4);
        _os.a(iWallPaperWidth, 5);
    }

    static int cache_eWallPaperShowPos;

    public void readFrom(com.qq.taf.a.e _is) {
        // String slots take only the slot number and false, with no current value passed.
        setSMd5(_is.a(0, false));

        setSData(_is.a(1, false));

        // Each primitive read passes the field's current value with its slot, and the returned
        // value replaces it.
        setEWallPaperShowPos(_is.a(eWallPaperShowPos, 2, false));

        setBSingleWallPaper(_is.a(bSingleWallPaper, 3, false));

        setIWallPaperHeight(_is.a(iWallPaperHeight, 4, false));

        setIWallPaperWidth(_is.a(iWallPaperWidth, 5, false));
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        // Labels match the field names, in slot order.
        _ds.a(sMd5, "sMd5");
        _ds.a(sData, "sData");
        _ds.a(eWallPaperShowPos, "eWallPaperShowPos");
        _ds.a(bSingleWallPaper, "bSingleWallPaper");
        _ds.a(iWallPaperHeight, "iWallPaperHeight");
        _ds.a(iWallPaperWidth, "iWallPaperWidth");
    }

}
