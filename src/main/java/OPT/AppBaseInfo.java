/*
 * Describes an app by name, package name and type code, serialized under JCE tags 0 to 2.
 * compareTo, equals and hashCode all use only sName and sPackageName, so iAppType never affects
 * ordering, equality or hashing. As a result, sorted or hashed collections treat two apps with
 * matching names as the same app. AppClassInfo nests this type under its tag 0, and
 * AppClassInfoReq uses it as the element prototype for its app list.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

public final class AppBaseInfo extends JceStruct implements Cloneable, Comparable {
    public String sName = "";
    public String sPackageName = "";
    public int iAppType = 0;

    public final String className() {
        return "OPT.AppBaseInfo";
    }

    public final String fullClassName() {
        return "OPT.AppBaseInfo";
    }

    public AppBaseInfo() {
        setSName(sName);
        setSPackageName(sPackageName);
        setIAppType(iAppType);
    }

    public AppBaseInfo(String sName, String sPackageName, int iAppType) {
        setSName(sName);
        setSPackageName(sPackageName);
        setIAppType(iAppType);
    }

    public final String getSName() {
        return this.sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    public final String getSPackageName() {
        return this.sPackageName;
    }

    public final void setSPackageName(String sPackageName) {
        this.sPackageName = sPackageName;
    }

    public final int getIAppType() {
        return this.iAppType;
    }

    public final void setIAppType(int iAppType) {
        this.iAppType = iAppType;
    }

    /**
     * Casts and delegates to the typed overload; an argument of another type throws
     * ClassCastException.
     */
    @Override
    public final int compareTo(Object obj) {
        return compareTo((AppBaseInfo) obj);
    }

    /**
     * Orders by sName first and then by sPackageName. For example, names "Mail" and "Maps" settle
     * the result at once, and the package names are never consulted. Returns 0 only when both
     * strings match.
     */
    public final int compareTo(AppBaseInfo other) {
        int[] tmp = new int[]{JceUtil.compareTo(this.sName, other.sName), JceUtil.compareTo(this.sPackageName, other.sPackageName)};
        int ret = 0;
        for (int i = 0; i < tmp.length; i++) {
            if (tmp[i] != 0) {
                ret = tmp[i];
                break;
            }
        }
        return ret;
    }

    /**
     * Returns false for null and casts any other argument, so a foreign type throws
     * ClassCastException. It matches compareTo by checking only the two name fields.
     */
    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            AppBaseInfo other = (AppBaseInfo) o;
            if (JceUtil.equals(this.sName, other.sName) && JceUtil.equals(this.sPackageName, other.sPackageName)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Hashes the same two fields equals compares, so equal apps hash alike whatever their
     * iAppType.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sPackageName)});
    }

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
     * Null strings are left out of the output by tag, while iAppType is always written under tag
     * 2.
     */
    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.sName != null) {
            jceOutputStream.write(this.sName, 0);
        }
        if (this.sPackageName != null) {
            jceOutputStream.write(this.sPackageName, 1);
        }
        jceOutputStream.write(this.iAppType, 2);
    }

    /**
     * Both strings are replaced by whatever readString returns. iAppType passes its current value
     * as the fallback, so a missing tag 2 keeps it.
     */
    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        setSName(jceInputStream.readString(0, false));
        setSPackageName(jceInputStream.readString(1, false));
        setIAppType(jceInputStream.read(this.iAppType, 2, false));
    }

    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sName, "sName");
        jceDisplayer.display(this.sPackageName, "sPackageName");
        jceDisplayer.display(this.iAppType, "iAppType");
    }
}
