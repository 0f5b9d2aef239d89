/*
 * Carries a video response as a JCE struct: a VideoGroupData header, a list of VideoData records,
 * a total count, a more-URL string and a sub-command number, under tags 0 to 4. writeTo and
 * readFrom walk those tags in the same order. readFrom decodes the nested group through a static
 * VideoGroupData prototype and the record list through a static list holding one default
 * VideoData. Both prototypes are built on first use and shared by all instances.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 视频回包
 */
public final class VideoRsp extends JceStruct implements Cloneable {

    /**
     * 分类数据
     */
    public VideoGroupData stVideoGroup;

    /**
     * 视频数据
     */
    public ArrayList vcVideoData;

    /**
     * 视频总数
     */
    public int iTotal;

    /**
     * 更多url地址
     */
    public String sMoreUrl;

    /**
     * 子命令字
     */
    public int iSubCmd;

    /**
     * Prototype that gives the decoder the type of tag 0. readFrom creates it once and every
     * instance reuses it.
     */
    static VideoGroupData cache_stVideoGroup;
    /**
     * Prototype list for tag 1. It holds one default VideoData, which marks the element type as
     * VideoData. It is built once and shared.
     */
    static ArrayList cache_vcVideoData;
    public VideoRsp() {
        this.stVideoGroup = null;

        this.vcVideoData = null;

        this.iTotal = 0;

        this.sMoreUrl = "";

        this.iSubCmd = 0;

    }

    /**
     * Each field is first defaulted and then replaced by its argument. A null group, list or URL
     * stays null, and writeTo omits its tag.
     */
    public VideoRsp(VideoGroupData stVideoGroup, ArrayList vcVideoData, int iTotal, String sMoreUrl, int iSubCmd) {
        this.stVideoGroup = null;

        this.vcVideoData = null;

        this.iTotal = 0;

        this.sMoreUrl = "";

        this.iSubCmd = 0;

        this.stVideoGroup = stVideoGroup;
        this.vcVideoData = vcVideoData;
        this.iTotal = iTotal;
        this.sMoreUrl = sMoreUrl;
        this.iSubCmd = iSubCmd;
    }

    public final String className() {
        return "TIRI.VideoRsp";
    }

    public final String fullClassName() {
        return "TIRI.VideoRsp";
    }

    public final VideoGroupData getStVideoGroup() {
        return this.stVideoGroup;
    }

    public final void setStVideoGroup(VideoGroupData stVideoGroup) {
        this.stVideoGroup = stVideoGroup;
    }

    public final ArrayList getVcVideoData() {
        return this.vcVideoData;
    }

    public final void setVcVideoData(ArrayList vcVideoData) {
        this.vcVideoData = vcVideoData;
    }

    public final int getITotal() {
        return this.iTotal;
    }

    public final void setITotal(int iTotal) {
        this.iTotal = iTotal;
    }

    public final String getSMoreUrl() {
        return this.sMoreUrl;
    }

    public final void setSMoreUrl(String sMoreUrl) {
        this.sMoreUrl = sMoreUrl;
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == null) {
            return false;
        } else {
            VideoRsp other = (VideoRsp)obj;
            // The group and list are compared through JceUtil.equals, so nested VideoGroupData and
            // VideoData values are compared with their own equals.
            return JceUtil.equals(this.stVideoGroup, other.stVideoGroup) && JceUtil.equals(this.vcVideoData, other.vcVideoData) && JceUtil.equals(this.iTotal, other.iTotal) && JceUtil.equals((Object)this.sMoreUrl, (Object)other.sMoreUrl) && JceUtil.equals(this.iSubCmd, other.iSubCmd);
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
     * iTotal (tag 2) and iSubCmd (tag 4) are always written. The group, list and URL are written
     * only when non-null. Example: a response with a null group, two records, iTotal 2, an empty
     * URL and sub-command 0 writes tags 1, 2, 3 and 4, with no tag 0.
     */
    @Override
    public final void writeTo(JceOutputStream out) {
        if(null != this.stVideoGroup) {
            out.write(this.stVideoGroup, 0);
        }

        if(null != this.vcVideoData) {
            out.write(this.vcVideoData, 1);
        }

        out.write(this.iTotal, 2);
        if(null != this.sMoreUrl) {
            out.write(this.sMoreUrl, 3);
        }

        out.write(this.iSubCmd, 4);
    }

    /**
     * Reads tags 0 to 4 in ascending order, none required. Each prototype is built just before the
     * tag that needs it.
     */
    @Override
    public final void readFrom(JceInputStream in) {
        if(cache_stVideoGroup == null) {
            cache_stVideoGroup = new VideoGroupData();
        }

        this.setStVideoGroup((VideoGroupData)in.read(cache_stVideoGroup, 0, false));
        // The fresh VideoData placed in the list gives the decoder the element type for every
        // record under tag 1.
        if(cache_vcVideoData == null) {
            cache_vcVideoData = new ArrayList();
            VideoData data = new VideoData();
            cache_vcVideoData.add(data);
        }

        this.setVcVideoData((ArrayList)in.read(cache_vcVideoData, 1, false));
        // The current iTotal and iSubCmd are passed as fallbacks for absent tags 2 and 4.
        this.setITotal(in.read(this.iTotal, 2, false));
        this.setSMoreUrl(in.readString(3, false));
        this.setISubCmd(in.read(this.iSubCmd, 4, false));
    }

    /**
     * Appends the five fields by name to sb at the given indent level. The nested group and record
     * list are handed to JceDisplayer as they are.
     */
    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.stVideoGroup, "stVideoGroup");
        displayer.display(this.vcVideoData, "vcVideoData");
        displayer.display(this.iTotal, "iTotal");
        displayer.display(this.sMoreUrl, "sMoreUrl");
        displayer.display(this.iSubCmd, "iSubCmd");
    }
}
