/*
 * Carries an int eAppType with three strings, sUrl, sMd5 and sFileSize. writeTo pairs them with
 * the integers 0 to 3 in declaration order, and readFrom reads them back with the same integers,
 * so both must change together. display and equals walk the fields in the same order.
 */
package OPT;

public final class AppUrl extends com.qq.taf.a.h implements Cloneable {

    public int eAppType;
    public String sUrl;
    public String sMd5;
    public String sFileSize;

    public final String className() {
        return "OPT.AppUrl";
    }

    public final String fullClassName() {
        return "OPT.AppUrl";
    }

    public AppUrl() {
        eAppType = 0;
        sUrl = "";
        sMd5 = "";
        sFileSize = "";

        // The setters only assign, so this leaves the defaults above: eAppType 0 and three empty
        // strings.
        this.setEAppType(eAppType);
        this.setSUrl(sUrl);
        this.setSMd5(sMd5);
        this.setSFileSize(sFileSize);
    }

    public AppUrl(int eAppType, String sUrl, String sMd5, String sFileSize) {
        this.setEAppType(eAppType);
        this.setSUrl(sUrl);
        this.setSMd5(sMd5);
        this.setSFileSize(sFileSize);
    }

    public final int getEAppType() {
        return eAppType;
    }

    public final void setEAppType(int eAppType) {
        this.eAppType = eAppType;
    }

    public final String getSUrl() {
        return sUrl;
    }

    public final void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public final String getSMd5() {
        return sMd5;
    }

    public final void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public final String getSFileSize() {
        return sFileSize;
    }

    public final void setSFileSize(String sFileSize) {
        this.sFileSize = sFileSize;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        AppUrl t = (AppUrl) other;
        // && stops at the first pair com.qq.taf.a.i.a rejects, so true needs all four pairs to
        // pass.
        return (com.qq.taf.a.i.a(eAppType, t.eAppType)
                && com.qq.taf.a.i.a(sUrl, t.sUrl)
                && com.qq.taf.a.i.a(sMd5, t.sMd5)
                && com.qq.taf.a.i.a(sFileSize, t.sFileSize));
    }

    @Override
    public final int hashCode() {
        try {
            // Every call prints the stack trace of an exception thrown and caught here and returns
            // 0.
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(com.qq.taf.a.g _os) {
        // eAppType is always written, but a null sUrl, sMd5 or sFileSize is left out; a default
        // instance writes all four because its strings are "".
        _os.a(eAppType, 0);
        if (null != sUrl) {
            _os.a(sUrl, 1);
        }
        if (null != sMd5) {
            _os.a(sMd5, 2);
        }
        if (null != sFileSize) {
            _os.a(sFileSize, 3);
        }
    }

    static int cache_eAppType;

    @Override
    public final void readFrom(com.qq.taf.a.e _is) {
        // The current eAppType goes in with 0 and false, and the returned int replaces it; the
        // strings follow with 1 to 3.
        this.setEAppType(_is.a(eAppType, 0, false));
        this.setSUrl(_is.a(1, false));
        this.setSMd5(_is.a(2, false));
        this.setSFileSize(_is.a(3, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(eAppType, "eAppType");
        _ds.a(sUrl, "sUrl");
        _ds.a(sMd5, "sMd5");
        _ds.a(sFileSize, "sFileSize");
    }
}
