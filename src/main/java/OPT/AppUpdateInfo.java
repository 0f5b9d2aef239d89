/*
 * Carries fourteen instance fields: identity strings, an int iVersionCode, a RatingInfo, and two
 * parallel groups of URL, MD5 and file-size strings, one of them prefixed sDiff. writeTo and
 * readFrom tie each field to the integers 0 through 13 in declaration order, using the same
 * integer for the same field in both. The two methods must therefore change together. display and
 * equals walk the same fields in that same order. Only iVersionCode is a primitive; every other
 * instance field may be null.
 */
package OPT;

public final class AppUpdateInfo extends com.qq.taf.a.h implements Cloneable {

    public String sPkgName;
    public String sAppName;
    public int iVersionCode;
    public String stIconUrl;
    public String sNewFeature;
    public RatingInfo stRating;
    public String sApkMd5;
    public String sApkUrl;
    public String sFileSize;
    public String sDiffApkMd5;
    public String sDiffApkUrl;
    public String sDiffFileSize;
    public String sVersionName;
    public String sAppDownCount;

    public final String className() {
        return "OPT.AppUpdateInfo";
    }

    public final String fullClassName() {
        return "OPT.AppUpdateInfo";
    }

    public AppUpdateInfo() {
        sPkgName = "";
        sAppName = "";
        iVersionCode = 0;
        stIconUrl = "";
        sNewFeature = "";
        stRating = null;
        sApkMd5 = "";
        sApkUrl = "";
        sFileSize = "";
        sDiffApkMd5 = "";
        sDiffApkUrl = "";
        sDiffFileSize = "";
        sVersionName = "";
        sAppDownCount = "";

        // The setters only assign, so this second pass leaves the values set just above: every
        // string "", stRating null and iVersionCode 0.
        this.setSPkgName(sPkgName);
        this.setSAppName(sAppName);
        this.setIVersionCode(iVersionCode);
        this.setStIconUrl(stIconUrl);
        this.setSNewFeature(sNewFeature);
        this.setStRating(stRating);
        this.setSApkMd5(sApkMd5);
        this.setSApkUrl(sApkUrl);
        this.setSFileSize(sFileSize);
        this.setSDiffApkMd5(sDiffApkMd5);
        this.setSDiffApkUrl(sDiffApkUrl);
        this.setSDiffFileSize(sDiffFileSize);
        this.setSVersionName(sVersionName);
        this.setSAppDownCount(sAppDownCount);
    }

    public AppUpdateInfo(String sPkgName,
                         String sAppName,
                         int iVersionCode,
                         String stIconUrl,
                         String sNewFeature,
                         RatingInfo stRating,
                         String sApkMd5,
                         String sApkUrl,
                         String sFileSize,
                         String sDiffApkMd5,
                         String sDiffApkUrl,
                         String sDiffFileSize,
                         String sVersionName,
                         String sAppDownCount) {
        // Arguments are stored as given, with no null check and no copy of stRating, so the
        // caller's RatingInfo object becomes this instance's.
        this.setSPkgName(sPkgName);
        this.setSAppName(sAppName);
        this.setIVersionCode(iVersionCode);
        this.setStIconUrl(stIconUrl);
        this.setSNewFeature(sNewFeature);
        this.setStRating(stRating);
        this.setSApkMd5(sApkMd5);
        this.setSApkUrl(sApkUrl);
        this.setSFileSize(sFileSize);
        this.setSDiffApkMd5(sDiffApkMd5);
        this.setSDiffApkUrl(sDiffApkUrl);
        this.setSDiffFileSize(sDiffFileSize);
        this.setSVersionName(sVersionName);
        this.setSAppDownCount(sAppDownCount);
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

    public final int getIVersionCode() {
        return iVersionCode;
    }

    public final void setIVersionCode(int iVersionCode) {
        this.iVersionCode = iVersionCode;
    }

    public final String getStIconUrl() {
        return stIconUrl;
    }

    public final void setStIconUrl(String stIconUrl) {
        this.stIconUrl = stIconUrl;
    }

    public final String getSNewFeature() {
        return sNewFeature;
    }

    public final void setSNewFeature(String sNewFeature) {
        this.sNewFeature = sNewFeature;
    }

    public final RatingInfo getStRating() {
        return stRating;
    }

    public final void setStRating(RatingInfo stRating) {
        this.stRating = stRating;
    }

    public final String getSApkMd5() {
        return sApkMd5;
    }

    public final void setSApkMd5(String sApkMd5) {
        this.sApkMd5 = sApkMd5;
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

    public final String getSDiffApkMd5() {
        return sDiffApkMd5;
    }

    public final void setSDiffApkMd5(String sDiffApkMd5) {
        this.sDiffApkMd5 = sDiffApkMd5;
    }

    public final String getSDiffApkUrl() {
        return sDiffApkUrl;
    }

    public final void setSDiffApkUrl(String sDiffApkUrl) {
        this.sDiffApkUrl = sDiffApkUrl;
    }

    public final String getSDiffFileSize() {
        return sDiffFileSize;
    }

    public final void setSDiffFileSize(String sDiffFileSize) {
        this.sDiffFileSize = sDiffFileSize;
    }

    public final String getSVersionName() {
        return sVersionName;
    }

    public final void setSVersionName(String sVersionName) {
        this.sVersionName = sVersionName;
    }

    public final String getSAppDownCount() {
        return sAppDownCount;
    }

    public final void setSAppDownCount(String sAppDownCount) {
        this.sAppDownCount = sAppDownCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        AppUpdateInfo t = (AppUpdateInfo) other;
        // The chain uses &&, so it returns false at the first pair com.qq.taf.a.i.a rejects. For
        // true, all fourteen pairs, including the nested stRating, must pass.
        return (com.qq.taf.a.i.a(sPkgName, t.sPkgName)
                && com.qq.taf.a.i.a(sAppName, t.sAppName)
                && com.qq.taf.a.i.a(iVersionCode, t.iVersionCode)
                && com.qq.taf.a.i.a(stIconUrl, t.stIconUrl)
                && com.qq.taf.a.i.a(sNewFeature, t.sNewFeature)
                && com.qq.taf.a.i.a(stRating, t.stRating)
                && com.qq.taf.a.i.a(sApkMd5, t.sApkMd5)
                && com.qq.taf.a.i.a(sApkUrl, t.sApkUrl)
                && com.qq.taf.a.i.a(sFileSize, t.sFileSize)
                && com.qq.taf.a.i.a(sDiffApkMd5, t.sDiffApkMd5)
                && com.qq.taf.a.i.a(sDiffApkUrl, t.sDiffApkUrl)
                && com.qq.taf.a.i.a(sDiffFileSize, t.sDiffFileSize)
                && com.qq.taf.a.i.a(sVersionName, t.sVersionName)
                && com.qq.taf.a.i.a(sAppDownCount, t.sAppDownCount));
    }

    @Override
    public final int hashCode() {
        try {
            // Prints the stack trace of an exception thrown and caught in place on every call and
            // returns 0, so every AppUpdateInfo yields the same hash.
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
            // This fails only with assertions enabled; otherwise a CloneNotSupportedException from
            // super.clone makes the method return null.
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(com.qq.taf.a.g _os) {
        // Each null string is left out of the output entirely. For example, an instance whose only
        // null field is sDiffApkUrl writes numbers 0 to 9 and 11 to 13.
        if (null != sPkgName) {
            _os.a(sPkgName, 0);
        }
        if (null != sAppName) {
            _os.a(sAppName, 1);
        }
        // iVersionCode is an int and is always written with 2, between the two leading strings and
        // stIconUrl.
        _os.a(iVersionCode, 2);
        if (null != stIconUrl) {
            _os.a(stIconUrl, 3);
        }
        if (null != sNewFeature) {
            _os.a(sNewFeature, 4);
        }
        // stRating is null after the default constructor, so a default instance writes no entry
        // for 5.
        if (null != stRating) {
            _os.a(stRating, 5);
        }
        if (null != sApkMd5) {
            _os.a(sApkMd5, 6);
        }
        if (null != sApkUrl) {
            _os.a(sApkUrl, 7);
        }
        if (null != sFileSize) {
            _os.a(sFileSize, 8);
        }
        if (null != sDiffApkMd5) {
            _os.a(sDiffApkMd5, 9);
        }
        if (null != sDiffApkUrl) {
            _os.a(sDiffApkUrl, 10);
        }
        if (null != sDiffFileSize) {
            _os.a(sDiffFileSize, 11);
        }
        if (null != sVersionName) {
            _os.a(sVersionName, 12);
        }
        if (null != sAppDownCount) {
            _os.a(sAppDownCount, 13);
        }
    }

    /**
     * Static, so one instance is shared by all AppUpdateInfo readFrom calls; it is separate from
     * the cache_stRating in AppSimpleInfo.
     */
    static RatingInfo cache_stRating;

    @Override
    public final void readFrom(com.qq.taf.a.e _is) {
        this.setSPkgName(_is.a(0, false));
        this.setSAppName(_is.a(1, false));
        // The current iVersionCode is passed in with 2 and false, and the int returned replaces
        // it.
        this.setIVersionCode(_is.a(iVersionCode, 2, false));
        this.setStIconUrl(_is.a(3, false));
        this.setSNewFeature(_is.a(4, false));
        // Created once, on the first readFrom of any AppUpdateInfo, then reused by every later
        // call.
        if (null == cache_stRating) {
            cache_stRating = new RatingInfo();
        }
        // The object _is.a returns for 5 is cast to RatingInfo before it replaces stRating; a
        // return of any other type throws ClassCastException here.
        this.setStRating((RatingInfo) _is.a(cache_stRating, 5, false));
        // The remaining strings follow in number order 6 to 13, matching writeTo; each setter
        // stores whatever _is.a returns, with false passed each time.
        this.setSApkMd5(_is.a(6, false));
        this.setSApkUrl(_is.a(7, false));
        this.setSFileSize(_is.a(8, false));
        this.setSDiffApkMd5(_is.a(9, false));
        this.setSDiffApkUrl(_is.a(10, false));
        this.setSDiffFileSize(_is.a(11, false));
        this.setSVersionName(_is.a(12, false));
        this.setSAppDownCount(_is.a(13, false));
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        // One com.qq.taf.a.c is built over the caller's builder at _level and receives all
        // fourteen fields, each with its name, in declaration order.
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(sPkgName, "sPkgName");
        _ds.a(sAppName, "sAppName");
        _ds.a(iVersionCode, "iVersionCode");
        _ds.a(stIconUrl, "stIconUrl");
        _ds.a(sNewFeature, "sNewFeature");
        _ds.a(stRating, "stRating");
        _ds.a(sApkMd5, "sApkMd5");
        _ds.a(sApkUrl, "sApkUrl");
        _ds.a(sFileSize, "sFileSize");
        _ds.a(sDiffApkMd5, "sDiffApkMd5");
        _ds.a(sDiffApkUrl, "sDiffApkUrl");
        _ds.a(sDiffFileSize, "sDiffFileSize");
        _ds.a(sVersionName, "sVersionName");
        _ds.a(sAppDownCount, "sAppDownCount");
    }
}
