/*
 * Holds a report response made of an integer result code and an MD5 string, encoded as JCE tags 0
 * and 1. writeTo and readFrom walk the two tags in the same order, and equals, display and the
 * accessors cover the same pair.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubeSettingReportRsp extends JceStruct implements Cloneable {

    public int iRet;
    public String sMd5;

    /**
     * The defaults are result 0 and an empty MD5 string, so a fresh instance writes both tags.
     */
    public QubeSettingReportRsp() {
        iRet = 0;
        sMd5 = "";
        setIRet(iRet);
        setSMd5(sMd5);
    }

    public QubeSettingReportRsp(int iRet, String sMd5) {
        setIRet(iRet);
        setSMd5(sMd5);
    }

    public final String className() {
        return "OPT.QubeSettingReportRsp";
    }

    public final String fullClassName() {
        return "OPT.QubeSettingReportRsp";
    }

    public final int getIRet() {
        return iRet;
    }

    public final void setIRet(int iret) {
        iRet = iret;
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
            QubeSettingReportRsp qubeSettingReportRsp = (QubeSettingReportRsp) obj;
            // The two responses are equal only when both the result code and the MD5 string match.
            if (JceUtil.equals(iRet, qubeSettingReportRsp.iRet) && JceUtil.equals(sMd5, qubeSettingReportRsp.sMd5)) {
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
     * iRet is always written, but sMd5 only when it is non-null.
     */
    public final void writeTo(JceOutputStream out) {
        out.write(iRet, 0);
        if (sMd5 != null) {
            out.write(sMd5, 1);
        }
    }

    /**
     * If tag 0 is absent, the current iRet is kept, so a fresh instance ends with 0. If tag 1 is
     * absent, sMd5 becomes null.
     */
    public final void readFrom(JceInputStream in) {
        setIRet(in.read(iRet, 0, false));
        setSMd5(in.readString(1, false));
    }

    /**
     * Prints the result code and the MD5 string by name at indent level i.
     */
    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(iRet, "iRet");
        displayer.display(sMd5, "sMd5");
    }
}
