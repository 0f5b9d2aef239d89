/*
 * Carries one task report: user info, report type, status, task key, progress and a failed-file
 * list. writeTo and readFrom move these fields through slots 0 to 5 in declaration order, so a
 * field must keep the same number in both methods. Primitive fields are passed on every write, and
 * reference fields only when they are non-null. readFrom fills the reference fields from static
 * prototypes that are created once and then shared by every instance of the class.
 */
package OPT;

import java.util.ArrayList;

/**
 * task上报请求
 */
public final class QubeTaskReportReq extends com.qq.taf.a.h implements Cloneable {

    public String className() {
        return "OPT.QubeTaskReportReq";
    }

    public String fullClassName() {
        return "OPT.QubeTaskReportReq";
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
     * 上报类型
     */
    public int eReportType = 0;

    public int getEReportType() {
        return eReportType;
    }

    public void setEReportType(int eReportType) {
        this.eReportType = eReportType;
    }

    /**
     * 上报任务状态
     */
    public int eStatus = 0;

    public int getEStatus() {
        return eStatus;
    }

    public void setEStatus(int eStatus) {
        this.eStatus = eStatus;
    }

    /**
     * task key
     */
    public String sKey = "";

    public String getSKey() {
        return sKey;
    }

    public void setSKey(String sKey) {
        this.sKey = sKey;
    }

    /**
     * task update progress
     */
    public int iProgress = 0;

    public int getIProgress() {
        return iProgress;
    }

    public void setIProgress(int iProgress) {
        this.iProgress = iProgress;
    }

    /**
     * fail file list
     */
    public ArrayList vFailFileList = null;

    public ArrayList getVFailFileList() {
        return vFailFileList;
    }

    public void setVFailFileList(ArrayList vFailFileList) {
        this.vFailFileList = vFailFileList;
    }

    /**
     * Each setter gets the field's own initializer value, so a new request starts with a null user
     * info and list, zero ints and an empty key.
     */
    public QubeTaskReportReq() {
        setStUserInfo(this.stUserInfo);
        setEReportType(this.eReportType);
        setEStatus(this.eStatus);
        setSKey(this.sKey);
        setIProgress(this.iProgress);
        setVFailFileList(this.vFailFileList);
    }

    public QubeTaskReportReq(UserInfo stUserInfo, int eReportType, int eStatus, String sKey, int iProgress, ArrayList vFailFileList) {
        setStUserInfo(stUserInfo);
        setEReportType(eReportType);
        setEStatus(eStatus);
        setSKey(sKey);
        setIProgress(iProgress);
        setVFailFileList(vFailFileList);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        QubeTaskReportReq t = (QubeTaskReportReq) o;
        // Fields are compared in slot order, and the chain stops at the first pair that differs.
        return (com.qq.taf.a.i.a(stUserInfo, t.stUserInfo))
                && (com.qq.taf.a.i.a(eReportType, t.eReportType))
                && (com.qq.taf.a.i.a(eStatus, t.eStatus))
                && (com.qq.taf.a.i.a((Object) sKey, (Object) t.sKey))
                && (com.qq.taf.a.i.a(iProgress, t.iProgress))
                && (com.qq.taf.a.i.a(vFailFileList, t.vFailFileList));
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
     * Returns whatever the superclass clone yields; if CloneNotSupportedException is caught, it
     * returns null, and the assert only fires when assertions are enabled.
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
        // A null stUserInfo, sKey or vFailFileList is skipped, so those slots can be absent from
        // the output, while slots 1, 2 and 4 are always written.
        if (null != stUserInfo) {
            _os.a(stUserInfo, 0);
        }
        _os.a(eReportType, 1);
        _os.a(eStatus, 2);
        if (null != sKey) {
            _os.a(sKey, 3);
        }
        _os.a(iProgress, 4);
        if (null != vFailFileList) {
            _os.a(vFailFileList, 5);
        }
    }

    /**
     * These are static, so one prototype of each serves every instance; readFrom creates them on
     * first use.
     */
    static UserInfo cache_stUserInfo;
    static int cache_eReportType;
    static int cache_eStatus;
    static ArrayList cache_vFailFileList;

    public void readFrom(com.qq.taf.a.e _is) {
        // Only the first readFrom builds this object, and every later read in any instance passes
        // the same one.
        if (cache_stUserInfo == null) {
            cache_stUserInfo = new UserInfo();
        }
        setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));

        // Each int read passes the field's current value with its slot, and the returned value
        // overwrites the field.
        setEReportType(_is.a(eReportType, 1, false));

        setEStatus(_is.a(eStatus, 2, false));

        setSKey(_is.a(3, false));

        setIProgress(_is.a(iProgress, 4, false));

        // On creation the prototype list gets one String element, so the list passed to a_5 always
        // carries a String.
        if (cache_vFailFileList == null) {
            cache_vFailFileList = new ArrayList();
            cache_vFailFileList.add("");
        }
        // Slot 5 goes through a_5 rather than a, and the result is cast back to ArrayList.
        setVFailFileList((ArrayList) _is.a_5(cache_vFailFileList, 5, false));
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(stUserInfo, "stUserInfo");
        _ds.a(eReportType, "eReportType");
        _ds.a(eStatus, "eStatus");
        _ds.a(sKey, "sKey");
        _ds.a(iProgress, "iProgress");
        _ds.a(vFailFileList, "vFailFileList");
    }

}
