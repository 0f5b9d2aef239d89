/*
 * Carries a response that maps string keys to ImageDataInfo values, together with an integer flag,
 * and serialises it with JCE. writeTo writes the map at tag 0 only when it is non-null and always
 * writes the flag at tag 1. readFrom reads both tags back in ascending order, using a lazily built
 * static map to tell the stream the key and value types.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class YiyaMovieGetImageRsp extends JceStruct implements Cloneable {
    /**
     * Type template for tag 0, built once and shared by all instances. Its lone entry, an
     * empty-string key and a fresh ImageDataInfo, fixes the key and value types to decode.
     */
    static Map cache_mapImageDataInfo;
    public Map mapImageDataInfo;
    public int iFlag;

    public final String className() {
        return "TIRI.YiyaMovieGetImageRsp";
    }

    public final String fullClassName() {
        return "TIRI.YiyaMovieGetImageRsp";
    }

    /**
     * The explicit null and 0 assignments are immediately written again by the setters with the
     * same values, so a fresh response has no map and flag 0.
     */
    public YiyaMovieGetImageRsp() {
        this.mapImageDataInfo = null;
        this.iFlag = 0;
        this.setMapImageDataInfo(this.mapImageDataInfo);
        this.setIFlag(this.iFlag);
    }

    public YiyaMovieGetImageRsp(final Map mapImageDataInfo, final int iFlag) {
        this.mapImageDataInfo = null;
        this.iFlag = 0;
        this.setMapImageDataInfo(mapImageDataInfo);
        this.setIFlag(iFlag);
    }

    public final Map getMapImageDataInfo() {
        return this.mapImageDataInfo;
    }

    public final void setMapImageDataInfo(final Map mapImageDataInfo) {
        this.mapImageDataInfo = mapImageDataInfo;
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
        final YiyaMovieGetImageRsp yiyaMovieGetImageRsp = (YiyaMovieGetImageRsp)o;
        return JceUtil.equals(this.mapImageDataInfo, yiyaMovieGetImageRsp.mapImageDataInfo) && JceUtil.equals(this.iFlag, yiyaMovieGetImageRsp.iFlag);
    }

    @Override
    public final int hashCode() {
        // Always returns 0 after printing a stack trace, so all instances share a single hash
        // value.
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
            // A shallow copy: the clone refers to the same map object, so entries changed through
            // one are seen through the other.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(final JceOutputStream jceOutputStream) {
        // A null map produces no tag 0 at all, which readFrom treats as optional.
        if (this.mapImageDataInfo != null) {
            jceOutputStream.write(this.mapImageDataInfo, 0);
        }
        jceOutputStream.write(this.iFlag, 1);
    }

    @Override
    public final void readFrom(final JceInputStream jceInputStream) {
        // The template is created only on the first read and reused afterwards.
        if (YiyaMovieGetImageRsp.cache_mapImageDataInfo == null) {
            YiyaMovieGetImageRsp.cache_mapImageDataInfo = new HashMap();
            YiyaMovieGetImageRsp.cache_mapImageDataInfo.put("", new ImageDataInfo());
        }
        this.setMapImageDataInfo((Map)jceInputStream.read(YiyaMovieGetImageRsp.cache_mapImageDataInfo, 0, false));
        // An absent tag 1 keeps the flag's current value, because that value is passed as the
        // default.
        this.setIFlag(jceInputStream.read(this.iFlag, 1, false));
    }

    @Override
    public final void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.mapImageDataInfo, "mapImageDataInfo");
        jceDisplayer.display(this.iFlag, "iFlag");
    }
}
