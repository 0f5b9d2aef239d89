/*
 * Holds one item record made of package, class, icon version, item type, web id, intent, title and
 * theme id, and moves it through the JCE tagged binary format. writeTo and readFrom use the same
 * tag numbers 0 through 7 in field order, so a record written by one instance reads back into
 * another. Ordering, equality and hashing look only at the first six fields and leave sTitle and
 * iThemeId out, so two records that differ only in those two fields compare as equal and hash
 * alike. display still renders all eight fields.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

public final class ApkDesc extends JceStruct implements Cloneable, Comparable {
    static int cache_eItemType;
    public String sPackageName = "";
    public String sClassName = "";
    public int iIconVersionCode = 0;
    /**
     * The default item type is the code of ItemType.APPLICATION rather than zero, and the
     * no-argument constructor keeps it.
     */
    public int eItemType = ItemType.APPLICATION.getCode();
    public String sWebAppId = "";
    public String sIntent = "";
    public String sTitle = "";
    public int iThemeId = 0;

    public final String className() {
        return "OPT.ApkDesc";
    }

    public final String fullClassName() {
        return "OPT.ApkDesc";
    }

    /**
     * Passes the field initializers back through the setters, so a new instance holds empty
     * strings, zero ints and the APPLICATION type code.
     */
    public ApkDesc() {
        setSPackageName(sPackageName);
        setSClassName(sClassName);
        setIIconVersionCode(iIconVersionCode);
        setEItemType(eItemType);
        setSWebAppId(sWebAppId);
        setSIntent(sIntent);
        setSTitle(sTitle);
        setIThemeId(iThemeId);
    }

    public ApkDesc(String sPackageName, String sClassName, int iIconVersionCode, int eItemType, String sWebAppId, String sIntent, String sTitle, int iThemeId) {
        setSPackageName(sPackageName);
        setSClassName(sClassName);
        setIIconVersionCode(iIconVersionCode);
        setEItemType(eItemType);
        setSWebAppId(sWebAppId);
        setSIntent(sIntent);
        setSTitle(sTitle);
        setIThemeId(iThemeId);
    }

    public final String getSPackageName() {
        return this.sPackageName;
    }

    public final void setSPackageName(String sPackageName) {
        this.sPackageName = sPackageName;
    }

    public final String getSClassName() {
        return this.sClassName;
    }

    public final void setSClassName(String sClassName) {
        this.sClassName = sClassName;
    }

    public final int getIIconVersionCode() {
        return this.iIconVersionCode;
    }

    public final void setIIconVersionCode(int iIconVersionCode) {
        this.iIconVersionCode = iIconVersionCode;
    }

    public final int getEItemType() {
        return this.eItemType;
    }

    public final void setEItemType(int eItemType) {
        this.eItemType = eItemType;
    }

    public final String getSWebAppId() {
        return this.sWebAppId;
    }

    public final void setSWebAppId(String sWebAppId) {
        this.sWebAppId = sWebAppId;
    }

    public final String getSIntent() {
        return this.sIntent;
    }

    public final void setSIntent(String sIntent) {
        this.sIntent = sIntent;
    }

    public final String getSTitle() {
        return this.sTitle;
    }

    public final void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public final int getIThemeId() {
        return this.iThemeId;
    }

    public final void setIThemeId(int iThemeId) {
        this.iThemeId = iThemeId;
    }

    /**
     * Casts and delegates to the typed overload, so an argument of any other type throws
     * ClassCastException.
     */
    @Override
    public final int compareTo(Object obj) {
        return compareTo((ApkDesc) obj);
    }

    /**
     * Compares the fields in declaration order and returns the first nonzero result, so
     * sPackageName outranks everything after it. For example, equal package names with class names
     * "A" and "B" return the sClassName comparison and never reach the icon version. Returns 0
     * only when all six fields match, because sTitle and iThemeId are never compared.
     */
    public final int compareTo(ApkDesc other) {
        int[] tmp = new int[]{JceUtil.compareTo(this.sPackageName, other.sPackageName), JceUtil.compareTo(this.sClassName, other.sClassName), JceUtil.compareTo(this.iIconVersionCode, other.iIconVersionCode), JceUtil.compareTo(this.eItemType, other.eItemType), JceUtil.compareTo(this.sWebAppId, other.sWebAppId), JceUtil.compareTo(this.sIntent, other.sIntent)};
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
     * Returns false for null. For any other argument the cast runs first, so an object of another
     * type throws ClassCastException instead of returning false. It checks the same six fields as
     * compareTo, which keeps equality consistent with ordering.
     */
    @Override
    public final boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            ApkDesc other = (ApkDesc) o;
            if (JceUtil.equals(this.sPackageName, other.sPackageName) && JceUtil.equals(this.sClassName, other.sClassName) && JceUtil.equals(this.iIconVersionCode, other.iIconVersionCode) && JceUtil.equals(this.eItemType, other.eItemType) && JceUtil.equals(this.sWebAppId, other.sWebAppId) && JceUtil.equals(this.sIntent, other.sIntent)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Combines the per-field hashes of exactly the six fields equals uses, so records that are
     * equal always produce the same hash.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sPackageName), JceUtil.hashCode(this.sClassName), JceUtil.hashCode(this.iIconVersionCode), JceUtil.hashCode(this.eItemType), JceUtil.hashCode(this.sWebAppId), JceUtil.hashCode(this.sIntent)});
    }

    /**
     * Object.clone makes a shallow field copy; every field here is a String or an int, so the copy
     * shares nothing mutable. The catch cannot normally run because the class implements
     * Cloneable.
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
     * A null string field is skipped, so its tag is simply absent from the output. The three int
     * fields are always written. The tag numbers must stay in step with readFrom.
     */
    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.sPackageName != null) {
            jceOutputStream.write(this.sPackageName, 0);
        }
        if (this.sClassName != null) {
            jceOutputStream.write(this.sClassName, 1);
        }
        jceOutputStream.write(this.iIconVersionCode, 2);
        jceOutputStream.write(this.eItemType, 3);
        if (this.sWebAppId != null) {
            jceOutputStream.write(this.sWebAppId, 4);
        }
        if (this.sIntent != null) {
            jceOutputStream.write(this.sIntent, 5);
        }
        if (this.sTitle != null) {
            jceOutputStream.write(this.sTitle, 6);
        }
        jceOutputStream.write(this.iThemeId, 7);
    }

    /**
     * Every tag is read as optional. Each int read is given the field's current value as its
     * fallback, so a missing int tag leaves that field unchanged. Each string field is replaced by
     * whatever readString returns.
     */
    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        setSPackageName(jceInputStream.readString(0, false));
        setSClassName(jceInputStream.readString(1, false));
        setIIconVersionCode(jceInputStream.read(this.iIconVersionCode, 2, false));
        setEItemType(jceInputStream.read(this.eItemType, 3, false));
        setSWebAppId(jceInputStream.readString(4, false));
        setSIntent(jceInputStream.readString(5, false));
        setSTitle(jceInputStream.readString(6, false));
        setIThemeId(jceInputStream.read(this.iThemeId, 7, false));
    }

    /**
     * Appends every field with its name at the given indent level, in tag order.
     */
    @Override
    public final void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sPackageName, "sPackageName");
        jceDisplayer.display(this.sClassName, "sClassName");
        jceDisplayer.display(this.iIconVersionCode, "iIconVersionCode");
        jceDisplayer.display(this.eItemType, "eItemType");
        jceDisplayer.display(this.sWebAppId, "sWebAppId");
        jceDisplayer.display(this.sIntent, "sIntent");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.iThemeId, "iThemeId");
    }
}
