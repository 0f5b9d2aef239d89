/*
 * Pairs an integer group id with a group name as a two-field JCE struct. The id is encoded under
 * tag 0 and the name under tag 1, and readFrom decodes both from the same tags. VideoRsp carries
 * one of these as its tag 0 member and keeps a static instance of it as a decoding prototype.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 节目分类大纲
 */
public final class VideoGroupData extends JceStruct implements Cloneable {

    /**
     * 大纲id
     */
    public int iGroupId;

    /**
     * 大纲描述
     */
    public String sGroupName;

    public VideoGroupData() {
        this.iGroupId = 0;

        this.sGroupName = "";

    }

    /**
     * Defaults are set first and then replaced by the arguments. A null name therefore stays null,
     * and writeTo will then omit tag 1.
     */
    public VideoGroupData(int iGroupId, String sGroupName) {
        this.iGroupId = 0;

        this.sGroupName = "";

        this.iGroupId = iGroupId;
        this.sGroupName = sGroupName;
    }

    public final String className() {
        return "TIRI.VideoGroupData";
    }

    public final String fullClassName() {
        return "TIRI.VideoGroupData";
    }

    public final int getIGroupId() {
        return this.iGroupId;
    }

    public final void setIGroupId(int iGroupId) {
        this.iGroupId = iGroupId;
    }

    public final String getSGroupName() {
        return this.sGroupName;
    }

    public final void setSGroupName(String sGroupName) {
        this.sGroupName = sGroupName;
    }

    @Override
    public final boolean equals(Object obj) {
        if(obj == null) {
            return false;
        } else {
            VideoGroupData other = (VideoGroupData)obj;
            // The id uses the int overload of JceUtil.equals and the name the Object overload; the
            // name is compared only when the ids match.
            return JceUtil.equals(this.iGroupId, other.iGroupId) && JceUtil.equals((Object)this.sGroupName, (Object)other.sGroupName);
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
     * The id is always written. The name is written only when non-null, so a null name leaves the
     * output with just tag 0.
     */
    @Override
    public final void writeTo(JceOutputStream out) {
        out.write(this.iGroupId, 0);
        if(null != this.sGroupName) {
            out.write(this.sGroupName, 1);
        }

    }

    /**
     * Neither tag is required. For tag 0 the current iGroupId is passed as the fallback, and the
     * name is reassigned from readString whether or not tag 1 is present.
     */
    @Override
    public final void readFrom(JceInputStream in) {
        this.setIGroupId(in.read(this.iGroupId, 0, false));
        this.setSGroupName(in.readString(1, false));
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iGroupId, "iGroupId");
        displayer.display(this.sGroupName, "sGroupName");
    }
}
