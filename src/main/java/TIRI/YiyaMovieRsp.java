/*
 * Represents a movie response with two lists of MovieInfo, a sub-command code, a movie index and
 * an opaque byte array. These map to JCE tags 0 through 4 in declaration order. writeTo skips the
 * two lists and the byte array when they are null but always writes both ints. readFrom reads the
 * five tags back in the same ascending order. Three static templates describe the element types
 * when decoding, and each is created on the first read and shared by every instance afterwards.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class YiyaMovieRsp extends JceStruct implements Cloneable {
    /**
     * One-byte template that identifies tag 4 as a byte array.
     */
    static byte[] cache_vcNerResult;
    /**
     * Both list templates hold one MovieInfo, so decoded elements of tags 0 and 1 are MovieInfo
     * structs.
     */
    static ArrayList cache_vcNowMovieInfo;
    static ArrayList cache_vcWillMovieInfo;
    public ArrayList vcNowMovieInfo = null;
    public ArrayList vcWillMovieInfo = null;
    public int iSubCmd = 0;
    public int iMovieIndex = 0;
    public byte[] vcNerResult = null;

    public final String className() {
        return "TIRI.YiyaMovieRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMovieRsp";
    }

    /**
     * The field initialisers already give null lists, a null array and zero ints, and the setters
     * simply store those again.
     */
    public YiyaMovieRsp() {
        this.setVcNowMovieInfo(this.vcNowMovieInfo);
        this.setVcWillMovieInfo(this.vcWillMovieInfo);
        this.setISubCmd(this.iSubCmd);
        this.setIMovieIndex(this.iMovieIndex);
        this.setVcNerResult(this.vcNerResult);
    }

    /**
     * Arguments are stored by reference through the setters, without copying the lists or the
     * array.
     */
    public YiyaMovieRsp(final ArrayList vcNowMovieInfo, final ArrayList vcWillMovieInfo, final int iSubCmd, final int iMovieIndex, final byte[] vcNerResult) {
        this.setVcNowMovieInfo(vcNowMovieInfo);
        this.setVcWillMovieInfo(vcWillMovieInfo);
        this.setISubCmd(iSubCmd);
        this.setIMovieIndex(iMovieIndex);
        this.setVcNerResult(vcNerResult);
    }

    public final ArrayList getVcNowMovieInfo() {
        return this.vcNowMovieInfo;
    }

    public final void setVcNowMovieInfo(final ArrayList vcNowMovieInfo) {
        this.vcNowMovieInfo = vcNowMovieInfo;
    }

    public final ArrayList getVcWillMovieInfo() {
        return this.vcWillMovieInfo;
    }

    public final void setVcWillMovieInfo(final ArrayList vcWillMovieInfo) {
        this.vcWillMovieInfo = vcWillMovieInfo;
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(final int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final int getIMovieIndex() {
        return this.iMovieIndex;
    }

    public final void setIMovieIndex(final int iMovieIndex) {
        this.iMovieIndex = iMovieIndex;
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
        final YiyaMovieRsp yiyaMovieRsp = (YiyaMovieRsp)o;
        // Compares the five fields in tag order and stops at the first mismatch; all five must
        // match for true.
        return JceUtil.equals(this.vcNowMovieInfo, yiyaMovieRsp.vcNowMovieInfo) && JceUtil.equals(this.vcWillMovieInfo, yiyaMovieRsp.vcWillMovieInfo) && JceUtil.equals(this.iSubCmd, yiyaMovieRsp.iSubCmd) && JceUtil.equals(this.iMovieIndex, yiyaMovieRsp.iMovieIndex) && JceUtil.equals(this.vcNerResult, yiyaMovieRsp.vcNerResult);
    }

    @Override
    public final int hashCode() {
        // Every instance hashes to 0; the throw-and-catch exists only to print a stack trace.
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
            // The copy is shallow, so both movie lists and the byte array are shared with the
            // clone.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        // The optional fields produce no tag when null. Here a null vcNowMovieInfo means tag 0 is
        // absent and the output begins at tag 1 or 2.
        if (this.vcNowMovieInfo != null) {
            jceOutputStream.write(this.vcNowMovieInfo, 0);
        }
        if (this.vcWillMovieInfo != null) {
            jceOutputStream.write(this.vcWillMovieInfo, 1);
        }
        // Both ints are always written, including 0, so tags 2 and 3 are present in every
        // encoding.
        jceOutputStream.write(this.iSubCmd, 2);
        jceOutputStream.write(this.iMovieIndex, 3);
        if (this.vcNerResult != null) {
            jceOutputStream.write(this.vcNerResult, 4);
        }
    }

    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        // The template is built lazily on the first read, and every later decode reuses the same
        // list object.
        if (YiyaMovieRsp.cache_vcNowMovieInfo == null) {
            YiyaMovieRsp.cache_vcNowMovieInfo = new ArrayList();
            YiyaMovieRsp.cache_vcNowMovieInfo.add(new MovieInfo());
        }
        this.setVcNowMovieInfo((ArrayList)jceInputStream.read(YiyaMovieRsp.cache_vcNowMovieInfo, 0, false));
        if (YiyaMovieRsp.cache_vcWillMovieInfo == null) {
            YiyaMovieRsp.cache_vcWillMovieInfo = new ArrayList();
            YiyaMovieRsp.cache_vcWillMovieInfo.add(new MovieInfo());
        }
        this.setVcWillMovieInfo((ArrayList)jceInputStream.read(YiyaMovieRsp.cache_vcWillMovieInfo, 1, false));
        // Each int read passes the current value as its default. An encoding without tag 3, for
        // example, leaves iMovieIndex as it was, 0 on a new instance.
        this.setISubCmd(jceInputStream.read(this.iSubCmd, 2, false));
        this.setIMovieIndex(jceInputStream.read(this.iMovieIndex, 3, false));
        if (YiyaMovieRsp.cache_vcNerResult == null) {
            YiyaMovieRsp.cache_vcNerResult = new byte[1];
            YiyaMovieRsp.cache_vcNerResult[0] = 0;
        }
        this.setVcNerResult((byte[])jceInputStream.read(YiyaMovieRsp.cache_vcNerResult, 4, false));
    }

    @Override
    public final void display(final StringBuilder sb, final int n) {
        // Appends each field with its name at indentation level n, in the same order as the tags.
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.vcNowMovieInfo, "vcNowMovieInfo");
        jceDisplayer.display(this.vcWillMovieInfo, "vcWillMovieInfo");
        jceDisplayer.display(this.iSubCmd, "iSubCmd");
        jceDisplayer.display(this.iMovieIndex, "iMovieIndex");
        jceDisplayer.display(this.vcNerResult, "vcNerResult");
    }
}
