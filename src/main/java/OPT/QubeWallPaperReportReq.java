/*
 * Pairs a user info object with a QubeWallPaper, and writeTo and readFrom move them through slots
 * 0 and 1. Either one is skipped on write when it is null. readFrom passes static prototypes,
 * built once and shared by every instance, then casts each result back to its own type. display
 * and equals visit the same two fields.
 */
package OPT;

/**
 * 手机壁纸上报
 */
public final class QubeWallPaperReportReq extends com.qq.taf.a.h implements Cloneable {

    public String className() {
        return "OPT.QubeWallPaperReportReq";
    }

    public String fullClassName() {
        return "OPT.QubeWallPaperReportReq";
    }

    /**
     * 用户信息
     */
    public UserInfo stUserInfo = null;

    public UserInfo getStUserInfo() {
        return stUserInfo;
    }

    public void setStUserInfo(UserInfo stUserInfo) {
        this.stUserInfo = stUserInfo;
    }

    /**
     * 手机壁纸信息
     */
    public QubeWallPaper stQubeWallPaper = null;

    public QubeWallPaper getStQubeWallPaper() {
        return stQubeWallPaper;
    }

    public void setStQubeWallPaper(QubeWallPaper stQubeWallPaper) {
        this.stQubeWallPaper = stQubeWallPaper;
    }

    /**
     * Both fields start out null.
     */
    public QubeWallPaperReportReq() {
        setStUserInfo(this.stUserInfo);
        setStQubeWallPaper(this.stQubeWallPaper);
    }

    public QubeWallPaperReportReq(UserInfo stUserInfo, QubeWallPaper stQubeWallPaper) {
        setStUserInfo(stUserInfo);
        setStQubeWallPaper(stQubeWallPaper);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        QubeWallPaperReportReq t = (QubeWallPaperReportReq) o;
        return (com.qq.taf.a.i.a(stUserInfo, t.stUserInfo))
                && (com.qq.taf.a.i.a(stQubeWallPaper, t.stQubeWallPaper));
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
        // A null field is skipped, so a request with neither set writes nothing.
        if (null != stUserInfo) {
            _os.a(stUserInfo, 0);
        }
        if (null != stQubeWallPaper) {
            _os.a(stQubeWallPaper, 1);
        }
    }

    /**
     * Both prototypes are static and shared, and each is created by the first readFrom call.
     */
    static UserInfo cache_stUserInfo;
    static QubeWallPaper cache_stQubeWallPaper;

    public void readFrom(com.qq.taf.a.e _is) {
        if (cache_stUserInfo == null) {
            cache_stUserInfo = new UserInfo();
        }
        setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));

        // Building the prototype runs QubeWallPaper's default constructor, so it carries that
        // class's defaults.
        if (cache_stQubeWallPaper == null) {
            cache_stQubeWallPaper = new QubeWallPaper();
        }
        // Slot 1 is read after slot 0, and its result is cast back to QubeWallPaper.
        setStQubeWallPaper((QubeWallPaper) _is.a(cache_stQubeWallPaper, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(stUserInfo, "stUserInfo");
        _ds.a(stQubeWallPaper, "stQubeWallPaper");
    }

}
