/*
 * Pairs a phone number with message text as a JCE struct, written and read under tags 0 and 1.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class QubePhoneSmsReqInfo extends com.qq.taf.jce.JceStruct implements Cloneable {
    public final String className() {
        return "OPT.QubePhoneSmsReqInfo";
    }

    public final String fullClassName() {
        return "OPT.QubePhoneSmsReqInfo";
    }

    /**
     * Both fields start as empty strings, which the setters store again. An empty string is
     * non-null, so writeTo still writes it.
     */
    public QubePhoneSmsReqInfo() {
        setSPhoneNumber(sPhoneNumber);
        setSSmsContent(sSmsContent);
    }

    public QubePhoneSmsReqInfo(String sPhoneNumber, String sSmsContent) {
        setSPhoneNumber(sPhoneNumber);
        setSSmsContent(sSmsContent);
    }

    public final String getSPhoneNumber() {
        return this.sPhoneNumber;
    }

    public final void setSPhoneNumber(String sPhoneNumber) {
        this.sPhoneNumber = sPhoneNumber;
    }

    public final String getSSmsContent() {
        return this.sSmsContent;
    }

    public final void setSSmsContent(String sSmsContent) {
        this.sSmsContent = sSmsContent;
    }

    /**
     * Two instances are equal when both strings match under JceUtil.equals.
     */
    public final boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        QubePhoneSmsReqInfo other = (QubePhoneSmsReqInfo) o;
        return JceUtil.equals(this.sPhoneNumber, other.sPhoneNumber) && JceUtil.equals(this.sSmsContent, other.sSmsContent);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Each string is written only when non-null, so an instance with both fields null writes
     * nothing.
     */
    public final void writeTo(JceOutputStream _os) {
        if (null != this.sPhoneNumber) {
            _os.write(this.sPhoneNumber, 0);
        }
        if (null != this.sSmsContent) {
            _os.write(this.sSmsContent, 1);
        }
    }

    /**
     * Both fields are optional on read, so a stream missing either tag does not fail the decode.
     */
    public final void readFrom(JceInputStream _is) {
        this.setSPhoneNumber(_is.readString(0, false));
        this.setSSmsContent(_is.readString(1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sPhoneNumber, "sPhoneNumber");
        _ds.display(this.sSmsContent, "sSmsContent");
    }

    public String sPhoneNumber = "";

    public String sSmsContent = "";
}
