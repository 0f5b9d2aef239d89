/*
 * Packs two opaque byte arrays into a JCE struct, the first at tag 0 and the second at tag 1. Both
 * fields are optional on the wire: writeTo emits each one only when it is non-null. readFrom
 * decodes each tag against its own static one-byte template array. The struct has no numeric
 * fields, so if both arrays are null, writeTo writes nothing.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class YiyaMovieLbsReq extends JceStruct implements Cloneable {
    /**
     * These one-element arrays hold a single zero byte, which marks the field type as byte array
     * when reading. Each is created on first use and shared by all instances.
     */
    static byte[] cache_vcLbsData;
    static byte[] cache_vcNerResult;
    public byte[] vcLbsData;
    public byte[] vcNerResult;

    public final String className() {
        return "TIRI.YiyaMovieLbsReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMovieLbsReq";
    }

    /**
     * Both arrays start as null. The setter calls store those same nulls again.
     */
    public YiyaMovieLbsReq() {
        this.vcLbsData = null;
        this.vcNerResult = null;
        this.setVcLbsData(this.vcLbsData);
        this.setVcNerResult(this.vcNerResult);
    }

    /**
     * The setters keep the caller's array references as given, so later changes to those arrays
     * are visible through this object.
     */
    public YiyaMovieLbsReq(final byte[] vcLbsData, final byte[] vcNerResult) {
        this.vcLbsData = null;
        this.vcNerResult = null;
        this.setVcLbsData(vcLbsData);
        this.setVcNerResult(vcNerResult);
    }

    public final byte[] getVcLbsData() {
        return this.vcLbsData;
    }

    public final void setVcLbsData(final byte[] vcLbsData) {
        this.vcLbsData = vcLbsData;
    }

    public final byte[] getVcNerResult() {
        return this.vcNerResult;
    }

    public final void setVcNerResult(final byte[] vcNerResult) {
        this.vcNerResult = vcNerResult;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final YiyaMovieLbsReq yiyaMovieLbsReq = (YiyaMovieLbsReq)o;
        // Arrays are compared through JceUtil rather than with ==, and the byte-level comparison
        // applies to both fields in turn.
        return JceUtil.equals(this.vcLbsData, yiyaMovieLbsReq.vcLbsData) && JceUtil.equals(this.vcNerResult, yiyaMovieLbsReq.vcNerResult);
    }

    @Override
    public final int hashCode() {
        // Every instance reports hash 0 and prints a stack trace each time this is called.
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
            // The shallow clone shares both byte arrays with the original.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        // Each array is written only if present. With both null the output for this struct is
        // empty.
        if (this.vcLbsData != null) {
            jceOutputStream.write(this.vcLbsData, 0);
        }
        if (this.vcNerResult != null) {
            jceOutputStream.write(this.vcNerResult, 1);
        }
    }

    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        if (YiyaMovieLbsReq.cache_vcLbsData == null) {
            YiyaMovieLbsReq.cache_vcLbsData = new byte[1];
            YiyaMovieLbsReq.cache_vcLbsData[0] = 0;
        }
        this.setVcLbsData((byte[])jceInputStream.read(YiyaMovieLbsReq.cache_vcLbsData, 0, false));
        // This field has its own template, checked and created separately from the tag 0 template
        // above.
        if (YiyaMovieLbsReq.cache_vcNerResult == null) {
            YiyaMovieLbsReq.cache_vcNerResult = new byte[1];
            YiyaMovieLbsReq.cache_vcNerResult[0] = 0;
        }
        this.setVcNerResult((byte[])jceInputStream.read(YiyaMovieLbsReq.cache_vcNerResult, 1, false));
    }

    @Override
    public final void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.vcLbsData, "vcLbsData");
        jceDisplayer.display(this.vcNerResult, "vcNerResult");
    }
}
