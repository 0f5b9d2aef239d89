/*
 * Defines a request with a hit count, an opaque byte array of names and three integer settings,
 * encoded with JCE at tags 0 to 4. writeTo always writes the four ints, and writes the byte array
 * only when it is non-null. readFrom walks the tags in the same ascending order, so the name list
 * must be read between the hit count and the settings. The byte array is the only field that needs
 * a type template, kept in one static array shared by all instances.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class YiyaMsgReq extends JceStruct implements Cloneable {
    /**
     * One zero byte whose only role is to tell the stream that tag 1 holds a byte array. It is
     * created on the first readFrom call.
     */
    static byte[] cache_vcNameList;
    public int iHitNum = 0;
    public byte[] vcNameList = null;
    public int iIsDictate = 0;
    public int iFinishMode = 0;
    public int iSilentReqFlag = 0;

    public final String className() {
        return "TIRI.YiyaMsgReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMsgReq";
    }

    /**
     * Stores the initial values back through the setters, leaving four zeros and a null name list.
     */
    public YiyaMsgReq() {
        this.setIHitNum(this.iHitNum);
        this.setVcNameList(this.vcNameList);
        this.setIIsDictate(this.iIsDictate);
        this.setIFinishMode(this.iFinishMode);
        this.setISilentReqFlag(this.iSilentReqFlag);
    }

    /**
     * The byte array is kept as passed, not copied, so the caller and this request share it.
     */
    public YiyaMsgReq(final int iHitNum, final byte[] vcNameList, final int iIsDictate, final int iFinishMode, final int iSilentReqFlag) {
        this.setIHitNum(iHitNum);
        this.setVcNameList(vcNameList);
        this.setIIsDictate(iIsDictate);
        this.setIFinishMode(iFinishMode);
        this.setISilentReqFlag(iSilentReqFlag);
    }

    public final int getIHitNum() {
        return this.iHitNum;
    }

    public final void setIHitNum(final int iHitNum) {
        this.iHitNum = iHitNum;
    }

    public final byte[] getVcNameList() {
        return this.vcNameList;
    }

    public final void setVcNameList(final byte[] vcNameList) {
        this.vcNameList = vcNameList;
    }

    public final int getIIsDictate() {
        return this.iIsDictate;
    }

    public final void setIIsDictate(final int iIsDictate) {
        this.iIsDictate = iIsDictate;
    }

    public final int getIFinishMode() {
        return this.iFinishMode;
    }

    public final void setIFinishMode(final int iFinishMode) {
        this.iFinishMode = iFinishMode;
    }

    public final int getISilentReqFlag() {
        return this.iSilentReqFlag;
    }

    public final void setISilentReqFlag(final int iSilentReqFlag) {
        this.iSilentReqFlag = iSilentReqFlag;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final YiyaMsgReq yiyaMsgReq = (YiyaMsgReq)o;
        // Compares all five fields in tag order through JceUtil; the byte array is compared by
        // content rather than by reference.
        return JceUtil.equals(this.iHitNum, yiyaMsgReq.iHitNum) && JceUtil.equals(this.vcNameList, yiyaMsgReq.vcNameList) && JceUtil.equals(this.iIsDictate, yiyaMsgReq.iIsDictate) && JceUtil.equals(this.iFinishMode, yiyaMsgReq.iFinishMode) && JceUtil.equals(this.iSilentReqFlag, yiyaMsgReq.iSilentReqFlag);
    }

    @Override
    public final int hashCode() {
        // A constant 0 is returned for every instance, after a stack trace is printed.
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            // Object.clone copies the ints but shares the name list array with the original.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        // The hit count goes first at tag 0 and is written even when it is 0.
        jceOutputStream.write(this.iHitNum, 0);
        // Tag 1 is emitted only for a non-null array, so a request without names jumps from tag 0
        // straight to tag 2.
        if (this.vcNameList != null) {
            jceOutputStream.write(this.vcNameList, 1);
        }
        jceOutputStream.write(this.iIsDictate, 2);
        jceOutputStream.write(this.iFinishMode, 3);
        jceOutputStream.write(this.iSilentReqFlag, 4);
    }

    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        // Reading in ascending tag order matches writeTo. Each int uses its current value as the
        // fallback when its tag is missing.
        this.setIHitNum(jceInputStream.read(this.iHitNum, 0, false));
        // The template is created once and then reused on every later read.
        if (YiyaMsgReq.cache_vcNameList == null) {
            YiyaMsgReq.cache_vcNameList = new byte[1];
            YiyaMsgReq.cache_vcNameList[0] = 0;
        }
        this.setVcNameList((byte[])jceInputStream.read(YiyaMsgReq.cache_vcNameList, 1, false));
        // As with the hit count, a missing tag 2, 3 or 4 leaves that setting at its existing
        // value.
        this.setIIsDictate(jceInputStream.read(this.iIsDictate, 2, false));
        this.setIFinishMode(jceInputStream.read(this.iFinishMode, 3, false));
        this.setISilentReqFlag(jceInputStream.read(this.iSilentReqFlag, 4, false));
    }

    @Override
    public final void display(final StringBuilder sb, final int n) {
        // Fields are appended at indentation level n in the same order as the tags.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.iHitNum, "iHitNum");
        jceDisplayer.display(this.vcNameList, "vcNameList");
        jceDisplayer.display(this.iIsDictate, "iIsDictate");
        jceDisplayer.display(this.iFinishMode, "iFinishMode");
        jceDisplayer.display(this.iSilentReqFlag, "iSilentReqFlag");
    }
}
