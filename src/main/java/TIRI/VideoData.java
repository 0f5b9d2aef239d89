/*
 * Holds one video record (id, type, name, credit lists, text, poster and play strings, year and
 * flags) as a JCE struct that can be encoded to and decoded from the tagged JCE format. writeTo
 * emits each field under a fixed numeric tag from 0 to 13, and readFrom reads the same tags back
 * in the same ascending order through the setters, so the two methods must change together. The
 * three string lists are decoded against static prototype lists that readFrom builds on first use
 * and all instances then share. display renders every field by name, and equals compares all
 * fourteen fields through JceUtil.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 视频资源相关信息
 */
public final class VideoData extends JceStruct implements Cloneable {

    /**
     * 视频id
     */
    public long lVideoId;

    /**
     * 视频类别
     */
    public int iType;

    /**
     * 视频名称
     */
    public String sVideoName;

    /**
     * 导演
     */
    public ArrayList vcDirector;

    /**
     * 演员
     */
    public ArrayList vcActor;

    /**
     * 简介
     */
    public String sBrief;

    /**
     * 详细介绍
     */
    public String sDetail;

    /**
     * 海报地址
     */
    public String sPicUrl;

    /**
     * 年代
     */
    public int iYear;

    /**
     * 是否未完结
     */
    public int iIsNotEnd;

    /**
     * 视频资源站源
     */
    public String sSrc;

    /**
     * 当前集数
     */
    public String sCurSet;

    /**
     * 视频播放串
     */
    public String sPlayUrl;

    /**
     * 视频子类别
     */
    public ArrayList vcSubType;

    /**
     * Prototype for decoding tag 3. readFrom creates it lazily with a single empty string so the
     * decoder knows the elements are strings. It is static, so it is shared by every instance and
     * never reset once built.
     */
    static ArrayList cache_vcDirector;
    /**
     * Same role as cache_vcDirector, for the list read from tag 4.
     */
    static ArrayList cache_vcActor;
    /**
     * Same role as cache_vcDirector, for the list read from tag 13.
     */
    static ArrayList cache_vcSubType;
    /**
     * Strings start empty and lists start null. In writeTo a null list leaves its tag out, while
     * an empty string is still written under its tag.
     */
    public VideoData() {
        this.lVideoId = 0;

        this.iType = 0;

        this.sVideoName = "";

        this.vcDirector = null;

        this.vcActor = null;

        this.sBrief = "";

        this.sDetail = "";

        this.sPicUrl = "";

        this.iYear = 0;

        this.iIsNotEnd = 0;

        this.sSrc = "";

        this.sCurSet = "";

        this.sPlayUrl = "";

        this.vcSubType = null;

    }

    /**
     * Each field is first given the same default as the no-argument constructor and then
     * overwritten by its argument. A null argument therefore stays null, and writeTo skips that
     * tag.
     */
    public VideoData(long lVideoId, int iType, String sVideoName, ArrayList vcDirector, ArrayList vcActor, String sBrief, String sDetail, String sPicUrl, int iYear, int iIsNotEnd, String sSrc, String sCurSet, String sPlayUrl, ArrayList vcSubType) {
        this.lVideoId = 0;

        this.iType = 0;

        this.sVideoName = "";

        this.vcDirector = null;

        this.vcActor = null;

        this.sBrief = "";

        this.sDetail = "";

        this.sPicUrl = "";

        this.iYear = 0;

        this.iIsNotEnd = 0;

        this.sSrc = "";

        this.sCurSet = "";

        this.sPlayUrl = "";

        this.vcSubType = null;

        this.lVideoId = lVideoId;
        this.iType = iType;
        this.sVideoName = sVideoName;
        this.vcDirector = vcDirector;
        this.vcActor = vcActor;
        this.sBrief = sBrief;
        this.sDetail = sDetail;
        this.sPicUrl = sPicUrl;
        this.iYear = iYear;
        this.iIsNotEnd = iIsNotEnd;
        this.sSrc = sSrc;
        this.sCurSet = sCurSet;
        this.sPlayUrl = sPlayUrl;
        this.vcSubType = vcSubType;
    }

    public final String className() {
        return "TIRI.VideoData";
    }

    public final String fullClassName() {
        return "TIRI.VideoData";
    }

    public final long getLVideoId() {
        return this.lVideoId;
    }

    public final void setLVideoId(long lVideoId) {
        this.lVideoId = lVideoId;
    }

    public final int getIType() {
        return this.iType;
    }

    public final void setIType(int iType) {
        this.iType = iType;
    }

    public final String getSVideoName() {
        return this.sVideoName;
    }

    public final void setSVideoName(String sVideoName) {
        this.sVideoName = sVideoName;
    }

    public final ArrayList getVcDirector() {
        return this.vcDirector;
    }

    public final void setVcDirector(ArrayList vcDirector) {
        this.vcDirector = vcDirector;
    }

    public final ArrayList getVcActor() {
        return this.vcActor;
    }

    public final void setVcActor(ArrayList vcActor) {
        this.vcActor = vcActor;
    }

    public final String getSBrief() {
        return this.sBrief;
    }

    public final void setSBrief(String sBrief) {
        this.sBrief = sBrief;
    }

    public final String getSDetail() {
        return this.sDetail;
    }

    public final void setSDetail(String sDetail) {
        this.sDetail = sDetail;
    }

    public final String getSPicUrl() {
        return this.sPicUrl;
    }

    public final void setSPicUrl(String sPicUrl) {
        this.sPicUrl = sPicUrl;
    }

    public final int getIYear() {
        return this.iYear;
    }

    public final void setIYear(int iYear) {
        this.iYear = iYear;
    }

    public final int getIIsNotEnd() {
        return this.iIsNotEnd;
    }

    public final void setIIsNotEnd(int iIsNotEnd) {
        this.iIsNotEnd = iIsNotEnd;
    }

    public final String getSSrc() {
        return this.sSrc;
    }

    public final void setSSrc(String sSrc) {
        this.sSrc = sSrc;
    }

    public final String getSCurSet() {
        return this.sCurSet;
    }

    public final void setSCurSet(String sCurSet) {
        this.sCurSet = sCurSet;
    }

    public final String getSPlayUrl() {
        return this.sPlayUrl;
    }

    public final void setSPlayUrl(String sPlayUrl) {
        this.sPlayUrl = sPlayUrl;
    }

    public final ArrayList getVcSubType() {
        return this.vcSubType;
    }

    public final void setVcSubType(ArrayList vcSubType) {
        this.vcSubType = vcSubType;
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == null) {
            return false;
        } else {
            VideoData other = (VideoData)obj;
            // Primitives go through the primitive overloads of JceUtil.equals, and strings and
            // lists go through the Object overload. The chain stops at the first field that
            // differs.
            return JceUtil.equals(this.lVideoId, other.lVideoId) && JceUtil.equals(this.iType, other.iType) && JceUtil.equals((Object)this.sVideoName, (Object)other.sVideoName) && JceUtil.equals(this.vcDirector, other.vcDirector) && JceUtil.equals(this.vcActor, other.vcActor) && JceUtil.equals((Object)this.sBrief, (Object)other.sBrief) && JceUtil.equals((Object)this.sDetail, (Object)other.sDetail) && JceUtil.equals((Object)this.sPicUrl, (Object)other.sPicUrl) && JceUtil.equals(this.iYear, other.iYear) && JceUtil.equals(this.iIsNotEnd, other.iIsNotEnd) && JceUtil.equals((Object)this.sSrc, (Object)other.sSrc) && JceUtil.equals((Object)this.sCurSet, (Object)other.sCurSet) && JceUtil.equals((Object)this.sPlayUrl, (Object)other.sPlayUrl) && JceUtil.equals(this.vcSubType, other.vcSubType);
        }
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to the superclass clone. The catch exists only because clone declares a checked
     * exception; the class implements Cloneable. If the catch were reached with assertions off,
     * copy would stay null.
     */
    @Override
    public final Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    /**
     * Tags 0, 1, 8 and 9 hold primitives and are always written; every other tag is written only
     * when its field is non-null. Example: a default instance has empty strings and null lists, so
     * it writes tags 0, 1, 2, 5, 6, 7, 8, 9, 10, 11 and 12, but not 3, 4 or 13.
     */
    @Override
    public final void writeTo(JceOutputStream out) {
        out.write(this.lVideoId, 0);
        out.write(this.iType, 1);
        if(null != this.sVideoName) {
            out.write(this.sVideoName, 2);
        }

        if(null != this.vcDirector) {
            out.write(this.vcDirector, 3);
        }

        if(null != this.vcActor) {
            out.write(this.vcActor, 4);
        }

        if(null != this.sBrief) {
            out.write(this.sBrief, 5);
        }

        if(null != this.sDetail) {
            out.write(this.sDetail, 6);
        }

        if(null != this.sPicUrl) {
            out.write(this.sPicUrl, 7);
        }

        out.write(this.iYear, 8);
        out.write(this.iIsNotEnd, 9);
        if(null != this.sSrc) {
            out.write(this.sSrc, 10);
        }

        if(null != this.sCurSet) {
            out.write(this.sCurSet, 11);
        }

        if(null != this.sPlayUrl) {
            out.write(this.sPlayUrl, 12);
        }

        if(null != this.vcSubType) {
            out.write(this.vcSubType, 13);
        }

    }

    /**
     * Every read passes false as the required flag, so an absent tag is tolerated. For the four
     * primitives, the current field value is passed in as the fallback. Each result goes through
     * its setter, so every field is reassigned on each call.
     */
    @Override
    public final void readFrom(JceInputStream in) {
        this.setLVideoId(in.read(this.lVideoId, 0, false));
        this.setIType(in.read(this.iType, 1, false));
        this.setSVideoName(in.readString(2, false));
        // The prototype is built only on the first decode; later calls reuse the same list.
        if(cache_vcDirector == null) {
            cache_vcDirector = new ArrayList();
            cache_vcDirector.add("");
        }

        this.setVcDirector((ArrayList)in.read(cache_vcDirector, 3, false));
        if(cache_vcActor == null) {
            cache_vcActor = new ArrayList();
            cache_vcActor.add("");
        }

        this.setVcActor((ArrayList)in.read(cache_vcActor, 4, false));
        this.setSBrief(in.readString(5, false));
        this.setSDetail(in.readString(6, false));
        this.setSPicUrl(in.readString(7, false));
        this.setIYear(in.read(this.iYear, 8, false));
        this.setIIsNotEnd(in.read(this.iIsNotEnd, 9, false));
        this.setSSrc(in.readString(10, false));
        this.setSCurSet(in.readString(11, false));
        this.setSPlayUrl(in.readString(12, false));
        if(cache_vcSubType == null) {
            cache_vcSubType = new ArrayList();
            cache_vcSubType.add("");
        }

        this.setVcSubType((ArrayList)in.read(cache_vcSubType, 13, false));
    }

    /**
     * Appends each field with its name to sb at the given indent level, in declaration order,
     * through one JceDisplayer.
     */
    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.lVideoId, "lVideoId");
        displayer.display(this.iType, "iType");
        displayer.display(this.sVideoName, "sVideoName");
        displayer.display(this.vcDirector, "vcDirector");
        displayer.display(this.vcActor, "vcActor");
        displayer.display(this.sBrief, "sBrief");
        displayer.display(this.sDetail, "sDetail");
        displayer.display(this.sPicUrl, "sPicUrl");
        displayer.display(this.iYear, "iYear");
        displayer.display(this.iIsNotEnd, "iIsNotEnd");
        displayer.display(this.sSrc, "sSrc");
        displayer.display(this.sCurSet, "sCurSet");
        displayer.display(this.sPlayUrl, "sPlayUrl");
        displayer.display(this.vcSubType, "vcSubType");
    }
}
