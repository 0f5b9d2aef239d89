/*
 * Pairs a package string with a class name for the JCE tagged format under tags 0 and 1. Equality
 * compares both strings, while hashCode prints a stack trace and returns 0 for every instance.
 * Unlike AppBaseInfo, it defines no ordering.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppBasicInfo extends JceStruct implements Cloneable {
    public String sPackage = "";
    public String sClassName = "";

    public final String className() {
        return "OPT.AppBasicInfo";
    }

    public final String fullClassName() {
        return "OPT.AppBasicInfo";
    }

    public AppBasicInfo() {
        setSPackage(this.sPackage);
        setSClassName(this.sClassName);
    }

    public AppBasicInfo(String sPackage, String sClassName) {
        setSPackage(sPackage);
        setSClassName(sClassName);
    }

    public final String getSPackage() {
        return this.sPackage;
    }

    public final void setSPackage(String sPackage) {
        this.sPackage = sPackage;
    }

    public final String getSClassName() {
        return this.sClassName;
    }

    public final void setSClassName(String sClassName) {
        this.sClassName = sClassName;
    }

    /**
     * Returns false for null. For any other argument the cast runs first, so an object that is not
     * an AppBasicInfo throws ClassCastException.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AppBasicInfo other = (AppBasicInfo) o;
        return JceUtil.equals(this.sPackage, other.sPackage) && JceUtil.equals(this.sClassName, other.sClassName);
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
     * Shallow copy; both fields are Strings, so nothing mutable is shared.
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
     * Either string may be null, and its tag is then omitted. With both null the body is empty.
     */
    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.sPackage != null) {
            jceOutputStream.write(this.sPackage, 0);
        }
        if (this.sClassName != null) {
            jceOutputStream.write(this.sClassName, 1);
        }
    }

    /**
     * Both tags are optional, and each field takes whatever readString returns for its tag.
     */
    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        setSPackage(jceInputStream.readString(0, false));
        setSClassName(jceInputStream.readString(1, false));
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sPackage, "sPackage");
        jceDisplayer.display(this.sClassName, "sClassName");
    }
}
