/*
 * Builds a report request that carries a user record, a list of setting items, a request type and
 * an MD5 string, and moves it through the JCE tagged encoding. writeTo emits tags 0 to 3 and skips
 * each null reference field; readFrom reads them back in the same order. To tell the reader what
 * type to build for the nested struct and for the list's elements, readFrom uses class-wide static
 * prototypes that are created on first use and shared by every instance.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class QubeSettingReportReq extends JceStruct implements Cloneable {

    public UserInfo stUserInfo;
    public ArrayList vSettingItemDetail;
    public int eSettingReqType;
    public String sMd5;

    /**
     * Both reference fields start null, so a default request writes only tags 2 and 3.
     */
    public QubeSettingReportReq() {
        stUserInfo = null;
        vSettingItemDetail = null;
        eSettingReqType = 0;
        sMd5 = "";
        setStUserInfo(stUserInfo);
        setVSettingItemDetail(vSettingItemDetail);
        setESettingReqType(eSettingReqType);
        setSMd5(sMd5);
    }

    /**
     * Stores the arguments without checks. A null user or list is allowed, and writeTo then omits
     * it.
     */
    public QubeSettingReportReq(UserInfo stUserInfo, ArrayList vSettingItemDetail, int eSettingReqType, String sMd5) {
        setStUserInfo(stUserInfo);
        setVSettingItemDetail(vSettingItemDetail);
        setESettingReqType(eSettingReqType);
        setSMd5(sMd5);
    }

    public final String className() {
        return "OPT.QubeSettingReportReq";
    }

    public final String fullClassName() {
        return "OPT.QubeSettingReportReq";
    }

    public final UserInfo getStUserInfo() {
        return stUserInfo;
    }

    public final void setStUserInfo(UserInfo stuserinfo) {
        stUserInfo = stuserinfo;
    }

    public final ArrayList getVSettingItemDetail() {
        return vSettingItemDetail;
    }

    public final void setVSettingItemDetail(ArrayList vsettingitemdetail) {
        vSettingItemDetail = vsettingitemdetail;
    }

    public final int getESettingReqType() {
        return eSettingReqType;
    }

    public final void setESettingReqType(int esettingreqtype) {
        eSettingReqType = esettingreqtype;
    }

    public final String getSMd5() {
        return sMd5;
    }

    public final void setSMd5(String smd5) {
        sMd5 = smd5;
    }

    public final boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            QubeSettingReportReq qubeSettingReportReq = (QubeSettingReportReq) obj;
            // All four fields must match; the nested user record and the list are compared through
            // JceUtil.equals.
            if (JceUtil.equals(stUserInfo, qubeSettingReportReq.stUserInfo) && JceUtil.equals(vSettingItemDetail, qubeSettingReportReq.vSettingItemDetail) && JceUtil.equals(eSettingReqType, qubeSettingReportReq.eSettingReqType) && JceUtil.equals(sMd5, qubeSettingReportReq.sMd5)) {
                flag = true;
            }
        }
        return flag;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    /**
     * A null user or list field is left out of the stream rather than written empty, so the
     * receiving side sees that tag as absent.
     */
    public final void writeTo(JceOutputStream out) {
        if (stUserInfo != null) {
            out.write(stUserInfo, 0);
        }
        if (vSettingItemDetail != null) {
            out.write(vSettingItemDetail, 1);
        }
        out.write(eSettingReqType, 2);
        if (sMd5 != null) {
            out.write(sMd5, 3);
        }
    }

    /**
     * Tags are read in ascending order to match writeTo.
     */
    public final void readFrom(JceInputStream in) {
        // The prototype UserInfo is created once, on the first read, and then reused by every
        // later call as the type template for tag 0.
        if (cachedStUserInfo == null) {
            cachedStUserInfo = new UserInfo();
        }
        setStUserInfo((UserInfo) in.read(cachedStUserInfo, 0, false));
        // The list prototype holds exactly one SettingItemDetail, so the reader has an element
        // from which to take the list's element type.
        if (cachedVSettingItemDetail == null) {
            cachedVSettingItemDetail = new ArrayList();
            SettingItemDetail settingItemDetail = new SettingItemDetail();
            cachedVSettingItemDetail.add(settingItemDetail);
        }
        setVSettingItemDetail((ArrayList) in.read(cachedVSettingItemDetail, 1, false));
        // The current eSettingReqType is the fallback if tag 2 is missing. A missing tag 3 sets
        // sMd5 to null.
        setESettingReqType(in.read(eSettingReqType, 2, false));
        setSMd5(in.readString(3, false));
    }

    /**
     * Renders the user record and the list through the displayer's nested forms, then the two
     * scalar fields, all at indent level i.
     */
    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(stUserInfo, "stUserInfo");
        displayer.display(vSettingItemDetail, "vSettingItemDetail");
        displayer.display(eSettingReqType, "eSettingReqType");
        displayer.display(sMd5, "sMd5");
    }

    /**
     * These are filled lazily by readFrom and kept for the life of the class, so they are shared
     * across all instances.
     */
    static ArrayList cachedVSettingItemDetail;
    static UserInfo cachedStUserInfo;
    static int cachedESettingReqType;
}
