/*
 * Builds a request carrying a list of AppBaseInfo entries, a UserInfo and a version number,
 * serialized under JCE tags 0 to 2. As in AppClassInfo, readFrom decodes the list and the nested
 * struct against static prototypes that are created on the first call and shared across instances.
 * writeTo omits the list and the UserInfo when they are null but always writes iVersion.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppClassInfoReq extends JceStruct implements Cloneable {
    /**
     * Decoding prototypes used only by readFrom; they are never serialized or compared.
     */
    static UserInfo cache_stUserInfo;
    static ArrayList cache_vAppList;
    public ArrayList vAppList = null;
    public UserInfo stUserInfo = null;
    public int iVersion = 0;

    public final String className() {
        return "OPT.AppClassInfoReq";
    }

    public final String fullClassName() {
        return "OPT.AppClassInfoReq";
    }

    public AppClassInfoReq() {
        setVAppList(this.vAppList);
        setStUserInfo(this.stUserInfo);
        setIVersion(this.iVersion);
    }

    public AppClassInfoReq(ArrayList vAppList, UserInfo stUserInfo, int iVersion) {
        setVAppList(vAppList);
        setStUserInfo(stUserInfo);
        setIVersion(iVersion);
    }

    public final ArrayList getVAppList() {
        return this.vAppList;
    }

    public final void setVAppList(ArrayList vAppList) {
        this.vAppList = vAppList;
    }

    public final UserInfo getStUserInfo() {
        return this.stUserInfo;
    }

    public final void setStUserInfo(UserInfo stUserInfo) {
        this.stUserInfo = stUserInfo;
    }

    public final int getIVersion() {
        return this.iVersion;
    }

    public final void setIVersion(int iVersion) {
        this.iVersion = iVersion;
    }

    /**
     * Returns false for null and casts anything else, so a foreign type throws ClassCastException.
     * The list is compared as a whole, together with the user info and the version.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AppClassInfoReq other = (AppClassInfoReq) o;
        return JceUtil.equals(this.vAppList, other.vAppList) && JceUtil.equals(this.stUserInfo, other.stUserInfo) && JceUtil.equals(this.iVersion, other.iVersion);
    }

    /**
     * Prints a stack trace and returns 0 on every call, so all requests share one hash value.
     */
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
     * The shallow copy shares the vAppList list and the UserInfo object with the original.
     */
    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.vAppList != null) {
            jceOutputStream.write(this.vAppList, 0);
        }
        if (this.stUserInfo != null) {
            jceOutputStream.write(this.stUserInfo, 1);
        }
        jceOutputStream.write(this.iVersion, 2);
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // The one-element list holding an empty AppBaseInfo tells the decoder the element type of
        // vAppList. It is built only when the cache is still null.
        if (cache_vAppList == null) {
            cache_vAppList = new ArrayList();
            cache_vAppList.add(new AppBaseInfo());
        }
        setVAppList((ArrayList) jceInputStream.read(cache_vAppList, 0, false));
        // The UserInfo prototype is likewise created once and reused for every later read of tag
        // 1.
        if (cache_stUserInfo == null) {
            cache_stUserInfo = new UserInfo();
        }
        setStUserInfo((UserInfo) jceInputStream.read(cache_stUserInfo, 1, false));
        // The current iVersion is passed as the fallback, so a missing tag 2 leaves it unchanged.
        setIVersion(jceInputStream.read(this.iVersion, 2, false));
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vAppList, "vAppList");
        jceDisplayer.display(this.stUserInfo, "stUserInfo");
        jceDisplayer.display(this.iVersion, "iVersion");
    }
}
