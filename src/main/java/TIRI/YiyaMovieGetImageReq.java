/*
 * Holds a request made of a list of picture URL strings and an integer flag, and converts it to
 * and from the JCE tagged binary format. writeTo puts the list at tag 0 and the flag at tag 1, and
 * readFrom reads the same two tags back in that order. A shared static list serves as the decoding
 * template for tag 0.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class YiyaMovieGetImageReq extends JceStruct implements Cloneable {
    /**
     * Decoding template for tag 0. The first readFrom call creates it, and every instance then
     * shares it. Its single empty-string element marks the list elements as strings.
     */
    static ArrayList cache_vcPicUrl;
    public ArrayList vcPicUrl = null;
    public int iFlag = 0;

    public final String className() {
        return "TIRI.YiyaMovieGetImageReq";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMovieGetImageReq";
    }

    /**
     * Re-applies the field defaults through the setters, so the list stays null and the flag stays
     * 0.
     */
    public YiyaMovieGetImageReq() {
        this.setVcPicUrl(this.vcPicUrl);
        this.setIFlag(this.iFlag);
    }

    public YiyaMovieGetImageReq(final ArrayList vcPicUrl, final int iFlag) {
        this.setVcPicUrl(vcPicUrl);
        this.setIFlag(iFlag);
    }

    public final ArrayList getVcPicUrl() {
        return this.vcPicUrl;
    }

    public final void setVcPicUrl(final ArrayList vcPicUrl) {
        this.vcPicUrl = vcPicUrl;
    }

    public final int getIFlag() {
        return this.iFlag;
    }

    public final void setIFlag(final int iFlag) {
        this.iFlag = iFlag;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final YiyaMovieGetImageReq yiyaMovieGetImageReq = (YiyaMovieGetImageReq)o;
        return JceUtil.equals(this.vcPicUrl, yiyaMovieGetImageReq.vcPicUrl) && JceUtil.equals(this.iFlag, yiyaMovieGetImageReq.iFlag);
    }

    @Override
    public final int hashCode() {
        // Every instance hashes to 0; the exception is thrown and caught only to print a stack
        // trace on each call.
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
            // Object.clone makes a shallow copy, so the clone and the original share one URL list.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        // A null list is left out of the stream, so a reader finds no tag 0. The flag at tag 1 is
        // always written.
        if (this.vcPicUrl != null) {
            jceOutputStream.write(this.vcPicUrl, 0);
        }
        jceOutputStream.write(this.iFlag, 1);
    }

    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        if (YiyaMovieGetImageReq.cache_vcPicUrl == null) {
            YiyaMovieGetImageReq.cache_vcPicUrl = new ArrayList();
            YiyaMovieGetImageReq.cache_vcPicUrl.add("");
        }
        this.setVcPicUrl((ArrayList)jceInputStream.read(YiyaMovieGetImageReq.cache_vcPicUrl, 0, false));
        // The current flag is passed as the default, so an absent tag 1 leaves iFlag unchanged,
        // for example 0 on a fresh instance.
        this.setIFlag(jceInputStream.read(this.iFlag, 1, false));
    }

    @Override
    public final void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.vcPicUrl, "vcPicUrl");
        jceDisplayer.display(this.iFlag, "iFlag");
    }
}
