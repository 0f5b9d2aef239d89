/*
 * Holds one SMS message record as a JCE struct: ids for the message and its conversation, the
 * phone number, a timestamp, a read flag, a type code and three text fields. writeTo and readFrom
 * serialize each field under a fixed numeric tag from 0 to 8. The two methods must keep the same
 * tag for each field so that data written by one instance can be read back by another. display
 * renders the same fields as text, and equals compares all nine fields.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class QubePhoneSmsContent extends com.qq.taf.jce.JceStruct implements Cloneable {
    public final String className() {
        return "OPT.QubePhoneSmsContent";
    }

    public final String fullClassName() {
        return "OPT.QubePhoneSmsContent";
    }

    /**
     * Field initializers run before this body, so each setter only stores the default the field
     * already holds: ids, time and type 0, strings empty, bHasRead true.
     */
    public QubePhoneSmsContent() {
        setLPhoneSmsId(lPhoneSmsId);
        setLConId(lConId);
        setSPhoneNumber(sPhoneNumber);
        setLDateTime(lDateTime);
        setBHasRead(bHasRead);
        setIType(iType);
        setSStatus(sStatus);
        setSSubject(sSubject);
        setSSmsCotent(sSmsCotent);
    }

    public QubePhoneSmsContent(long lPhoneSmsId, long lConId, String sPhoneNumber,
                               long lDateTime, boolean bHasRead, int iType, String sStatus,
                               String sSubject, String sSmsCotent) {
        setLPhoneSmsId(lPhoneSmsId);
        setLConId(lConId);
        setSPhoneNumber(sPhoneNumber);
        setLDateTime(lDateTime);
        setBHasRead(bHasRead);
        setIType(iType);
        setSStatus(sStatus);
        setSSubject(sSubject);
        setSSmsCotent(sSmsCotent);
    }

    public final long getLPhoneSmsId() {
        return this.lPhoneSmsId;
    }

    public final void setLPhoneSmsId(long lPhoneSmsId) {
        this.lPhoneSmsId = lPhoneSmsId;
    }

    public final long getLConId() {
        return this.lConId;
    }

    public final void setLConId(long lConId) {
        this.lConId = lConId;
    }

    public final String getSPhoneNumber() {
        return this.sPhoneNumber;
    }

    public final void setSPhoneNumber(String sPhoneNumber) {
        this.sPhoneNumber = sPhoneNumber;
    }

    public final long getLDateTime() {
        return this.lDateTime;
    }

    public final void setLDateTime(long lDateTime) {
        this.lDateTime = lDateTime;
    }

    public final boolean getBHasRead() {
        return this.bHasRead;
    }

    public final void setBHasRead(boolean bHasRead) {
        this.bHasRead = bHasRead;
    }

    public final int getIType() {
        return this.iType;
    }

    public final void setIType(int iType) {
        this.iType = iType;
    }

    public final String getSStatus() {
        return this.sStatus;
    }

    public final void setSStatus(String sStatus) {
        this.sStatus = sStatus;
    }

    public final String getSSubject() {
        return this.sSubject;
    }

    public final void setSSubject(String sSubject) {
        this.sSubject = sSubject;
    }

    public final String getSSmsCotent() {
        return this.sSmsCotent;
    }

    public final void setSSmsCotent(String sSmsCotent) {
        this.sSmsCotent = sSmsCotent;
    }

    /**
     * Compares all nine fields pairwise through JceUtil.equals, so two records that differ only
     * in, say, sSubject are unequal.
     */
    public final boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        QubePhoneSmsContent other = (QubePhoneSmsContent) o;
        return JceUtil.equals(this.lPhoneSmsId, other.lPhoneSmsId) && JceUtil.equals(this.lConId, other.lConId)
                && JceUtil.equals(this.sPhoneNumber, other.sPhoneNumber) && JceUtil.equals(this.lDateTime, other.lDateTime)
                && JceUtil.equals(this.bHasRead, other.bHasRead) && JceUtil.equals(this.iType, other.iType)
                && JceUtil.equals(this.sStatus, other.sStatus) && JceUtil.equals(this.sSubject, other.sSubject)
                && JceUtil.equals(this.sSmsCotent, other.sSmsCotent);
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
     * The tag numbers here are the wire contract: a field written at tag 3 must be read at tag 3
     * in readFrom. Numeric and boolean fields are always written, while each string is written
     * only when non-null, so a null string leaves its tag absent from the stream.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.lPhoneSmsId, 0);
        _os.write(this.lConId, 1);
        if (null != this.sPhoneNumber) {
            _os.write(this.sPhoneNumber, 2);
        }
        _os.write(this.lDateTime, 3);
        _os.write(this.bHasRead, 4);
        _os.write(this.iType, 5);
        if (null != this.sStatus) {
            _os.write(this.sStatus, 6);
        }
        if (null != this.sSubject) {
            _os.write(this.sSubject, 7);
        }
        if (null != this.sSmsCotent) {
            _os.write(this.sSmsCotent, 8);
        }
    }

    /**
     * Every field is read as optional (the false argument), so a stream that lacks a tag does not
     * fail the read. For numeric and boolean fields the current value is passed as the fallback
     * for a missing tag.
     */
    public final void readFrom(JceInputStream _is) {
        this.setLPhoneSmsId(_is.read(this.lPhoneSmsId, 0, false));
        this.setLConId(_is.read(this.lConId, 1, false));
        // Strings are read with readString, which takes no fallback value, unlike the primitive
        // reads around it.
        this.setSPhoneNumber(_is.readString(2, false));
        this.setLDateTime(_is.read(this.lDateTime, 3, false));
        this.setBHasRead(_is.read(this.bHasRead, 4, false));
        this.setIType(_is.read(this.iType, 5, false));
        this.setSStatus(_is.readString(6, false));
        this.setSSubject(_is.readString(7, false));
        this.setSSmsCotent(_is.readString(8, false));
    }

    /**
     * Appends each field, labelled with its name, to the builder in the same order as the tags;
     * _level is the nesting level handed to JceDisplayer.
     */
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPhoneSmsId, "lPhoneSmsId");
        _ds.display(this.lConId, "lConId");
        _ds.display(this.sPhoneNumber, "sPhoneNumber");
        _ds.display(this.lDateTime, "lDateTime");
        _ds.display(this.bHasRead, "bHasRead");
        _ds.display(this.iType, "iType");
        _ds.display(this.sStatus, "sStatus");
        _ds.display(this.sSubject, "sSubject");
        _ds.display(this.sSmsCotent, "sSmsCotent");
    }

    public long lPhoneSmsId = 0;

    public long lConId = 0;

    public String sPhoneNumber = "";

    public long lDateTime = 0;

    /**
     * Defaults to true, so a freshly built record counts as read until it is set otherwise; if a
     * stream lacks tag 4, readFrom keeps whatever value this field holds at the time.
     */
    public boolean bHasRead = true;

    public int iType = 0;

    public String sStatus = "";

    public String sSubject = "";

    public String sSmsCotent = "";
}
