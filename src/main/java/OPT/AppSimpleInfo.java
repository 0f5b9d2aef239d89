/*
 * Carries six strings, a nested RatingInfo and a long iVersionCode. writeTo and readFrom pair each
 * field with a fixed integer, 0 through 7 in declaration order, and both methods use the same
 * integer for the same field. Because of that, the two must change together when a field is added
 * or reordered. display lists the same eight fields by name, and equals compares them in that
 * order.
 */
package OPT;

public final class AppSimpleInfo extends com.qq.taf.a.h implements Cloneable {

    public String sPkgName;
    public String sAppName;
    public String sIconUrl;
    public String sApkUrl;
    public String sFileSize;
    public String sAppDownCount;
    public RatingInfo stRating;
    public long iVersionCode;

    public final String className() {
        return "OPT.AppSimpleInfo";
    }

    public final String fullClassName() {
        return "OPT.AppSimpleInfo";
    }

    public AppSimpleInfo() {
        sPkgName = "";
        sAppName = "";
        sIconUrl = "";
        sApkUrl = "";
        sFileSize = "";
        sAppDownCount = "";
        stRating = null;
        iVersionCode = 0;

        // Each setter only assigns its field, so these calls store the values just assigned above.
        // A default instance has "" in every string, a null stRating and 0 in iVersionCode.
        this.setSPkgName(sPkgName);
        this.setSAppName(sAppName);
        this.setSIconUrl(sIconUrl);
        this.setSApkUrl(sApkUrl);
        this.setSFileSize(sFileSize);
        this.setSAppDownCount(sAppDownCount);
        this.setStRating(stRating);
        this.setIVersionCode(iVersionCode);
    }

    public AppSimpleInfo(String sPkgName,
                         String sAppName,
                         String sIconUrl,
                         String sApkUrl,
                         String sFileSize,
                         String sAppDownCount,
                         RatingInfo stRating,
                         long iVersionCode) {
        // No defaults are applied here, so a null argument stays null and is later skipped by
        // writeTo.
        this.setSPkgName(sPkgName);
        this.setSAppName(sAppName);
        this.setSIconUrl(sIconUrl);
        this.setSApkUrl(sApkUrl);
        this.setSFileSize(sFileSize);
        this.setSAppDownCount(sAppDownCount);
        this.setStRating(stRating);
        this.setIVersionCode(iVersionCode);
    }

    public final String getSPkgName() {
        return sPkgName;
    }

    public final void setSPkgName(String sPkgName) {
        this.sPkgName = sPkgName;
    }

    public final String getSAppName() {
        return sAppName;
    }

    public final void setSAppName(String sAppName) {
        this.sAppName = sAppName;
    }

    public final String getSIconUrl() {
        return sIconUrl;
    }

    public final void setSIconUrl(String sIconUrl) {
        this.sIconUrl = sIconUrl;
    }

    public final String getSApkUrl() {
        return sApkUrl;
    }

    public final void setSApkUrl(String sApkUrl) {
        this.sApkUrl = sApkUrl;
    }

    public final String getSFileSize() {
        return sFileSize;
    }

    public final void setSFileSize(String sFileSize) {
        this.sFileSize = sFileSize;
    }

    public final String getSAppDownCount() {
        return sAppDownCount;
    }

    public final void setSAppDownCount(String sAppDownCount) {
        this.sAppDownCount = sAppDownCount;
    }

    public final RatingInfo getStRating() {
        return stRating;
    }

    public final void setStRating(RatingInfo stRating) {
        this.stRating = stRating;
    }

    public final long getIVersionCode() {
        return iVersionCode;
    }

    public final void setIVersionCode(long iVersionCode) {
        this.iVersionCode = iVersionCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        AppSimpleInfo t = (AppSimpleInfo) other;
        // Returns true only if com.qq.taf.a.i.a accepts every field pair; the && chain stops at
        // the first pair it rejects, so later fields are not checked.
        return (com.qq.taf.a.i.a(sPkgName, t.sPkgName)
                && com.qq.taf.a.i.a(sAppName, t.sAppName)
                && com.qq.taf.a.i.a(sIconUrl, t.sIconUrl)
                && com.qq.taf.a.i.a(sApkUrl, t.sApkUrl)
                && com.qq.taf.a.i.a(sFileSize, t.sFileSize)
                && com.qq.taf.a.i.a(sAppDownCount, t.sAppDownCount)
                && com.qq.taf.a.i.a(stRating, t.stRating)
                && com.qq.taf.a.i.a(iVersionCode, t.iVersionCode));
    }

    @Override
    public final int hashCode() {
        try {
            // Every call prints the stack trace of an exception thrown and caught here and returns
            // 0, so all instances give the same hash.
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
            // With assertions disabled, a CloneNotSupportedException from super.clone leaves o
            // null and null is returned.
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(com.qq.taf.a.g _os) {
        // Null strings and a null stRating are skipped entirely, while the primitive iVersionCode
        // is always written. After the default constructor stRating is null, so such an instance
        // writes nothing for 6.
        if (null != sPkgName) {
            _os.a(sPkgName, 0);
        }
        if (null != sAppName) {
            _os.a(sAppName, 1);
        }
        if (null != sIconUrl) {
            _os.a(sIconUrl, 2);
        }
        if (null != sApkUrl) {
            _os.a(sApkUrl, 3);
        }
        if (null != sFileSize) {
            _os.a(sFileSize, 4);
        }
        if (null != sAppDownCount) {
            _os.a(sAppDownCount, 5);
        }
        if (null != stRating) {
            _os.a(stRating, 6);
        }
        _os.a(iVersionCode, 7);
    }

    /**
     * Static and so shared by every AppSimpleInfo: it is created on the first readFrom of any
     * instance and reused on every later call.
     */
    static RatingInfo cache_stRating;

    @Override
    public final void readFrom(com.qq.taf.a.e _is) {
        this.setSPkgName(_is.a(0, false));
        this.setSAppName(_is.a(1, false));
        this.setSIconUrl(_is.a(2, false));
        this.setSApkUrl(_is.a(3, false));
        this.setSFileSize(_is.a(4, false));
        this.setSAppDownCount(_is.a(5, false));
        if (null == cache_stRating) {
            cache_stRating = new RatingInfo();
        }
        // cache_stRating is passed to _is.a with 6 and false, and the returned object is cast to
        // RatingInfo before it replaces stRating; a return of another type would throw
        // ClassCastException here.
        this.setStRating((RatingInfo) _is.a(cache_stRating, 6, false));
        // The current iVersionCode goes in with 7 and false, and the long returned replaces it.
        this.setIVersionCode(_is.a(iVersionCode, 7, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // Builds one com.qq.taf.a.c over the caller's builder at _level and passes it each field
        // with its name, in declaration order.
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(sPkgName, "sPkgName");
        _ds.a(sAppName, "sAppName");
        _ds.a(sIconUrl, "sIconUrl");
        _ds.a(sApkUrl, "sApkUrl");
        _ds.a(sFileSize, "sFileSize");
        _ds.a(sAppDownCount, "sAppDownCount");
        _ds.a(stRating, "stRating");
        _ds.a(iVersionCode, "iVersionCode");
    }
}
