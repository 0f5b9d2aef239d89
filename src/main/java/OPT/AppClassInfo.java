/*
 * Groups one AppBaseInfo, a list of ClassItem entries and a tag string, serialized under JCE tags
 * 0 to 2. To decode the nested struct and the list, readFrom passes the stream type prototypes. It
 * keeps these in two static fields that are created on first use and shared by all instances. The
 * struct and list fields start as null and are written only once they are set.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AppClassInfo extends JceStruct implements Cloneable {
    /**
     * Prototype objects handed to the stream so it knows which types to decode. They carry no
     * per-instance data and are read-only templates for readFrom.
     */
    static AppBaseInfo cache_stApp;
    static ArrayList cache_vtClass;
    public AppBaseInfo stApp = null;
    public ArrayList vtClass = null;
    public String sCompanyTags = "";

    public final String className() {
        return "OPT.AppClassInfo";
    }

    public final String fullClassName() {
        return "OPT.AppClassInfo";
    }

    public AppClassInfo() {
        setStApp(this.stApp);
        setVtClass(this.vtClass);
        setSCompanyTags(this.sCompanyTags);
    }

    public AppClassInfo(AppBaseInfo stApp, ArrayList vtClass, String sCompanyTags) {
        setStApp(stApp);
        setVtClass(vtClass);
        setSCompanyTags(sCompanyTags);
    }

    public final AppBaseInfo getStApp() {
        return this.stApp;
    }

    public final void setStApp(AppBaseInfo stApp) {
        this.stApp = stApp;
    }

    public final ArrayList getVtClass() {
        return this.vtClass;
    }

    public final void setVtClass(ArrayList vtClass) {
        this.vtClass = vtClass;
    }

    public final String getSCompanyTags() {
        return this.sCompanyTags;
    }

    public final void setSCompanyTags(String sCompanyTags) {
        this.sCompanyTags = sCompanyTags;
    }

    /**
     * Returns false for null, and the cast throws ClassCastException for any other type. The
     * nested stApp comparison depends on how AppBaseInfo defines equality, which ignores iAppType.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AppClassInfo other = (AppClassInfo) o;
        return JceUtil.equals(this.stApp, other.stApp) && JceUtil.equals(this.vtClass, other.vtClass) && JceUtil.equals(this.sCompanyTags, other.sCompanyTags);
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
     * The shallow copy shares the stApp object and the vtClass list with the original, so a change
     * made through one object shows in the other.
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

    /**
     * Only non-null fields are written, so a default instance with a null struct and a null list
     * emits at most the tag string.
     */
    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.stApp != null) {
            jceOutputStream.write(this.stApp, 0);
        }
        if (this.vtClass != null) {
            jceOutputStream.write(this.vtClass, 1);
        }
        if (this.sCompanyTags != null) {
            jceOutputStream.write(this.sCompanyTags, 2);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // The prototype is built once, on the first readFrom of any instance, and reused by every
        // later call.
        if (cache_stApp == null) {
            cache_stApp = new AppBaseInfo();
        }
        setStApp((AppBaseInfo) jceInputStream.read(cache_stApp, 0, false));
        // The one-element list holding a ClassItem tells the decoder the element type of vtClass.
        // Like the struct prototype, it is built once and then reused.
        if (cache_vtClass == null) {
            cache_vtClass = new ArrayList();
            cache_vtClass.add(new ClassItem());
        }
        setVtClass((ArrayList) jceInputStream.read(cache_vtClass, 1, false));
        setSCompanyTags(jceInputStream.readString(2, false));
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.stApp, "stApp");
        jceDisplayer.display(this.vtClass, "vtClass");
        jceDisplayer.display(this.sCompanyTags, "sCompanyTags");
    }
}
