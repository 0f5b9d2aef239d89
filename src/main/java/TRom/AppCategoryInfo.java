/*
 * Pairs a package name with an int category type and a category name, carried through writeTo,
 * readFrom and both display methods under field numbers 0, 1 and 2. AppCategoryRsp.readFrom uses a
 * default instance as the sample element for its first list. equals, clone and hashCode follow the
 * same pattern as the other TRom types in this package.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class AppCategoryInfo extends h implements Cloneable {
    static int cache_eCateType;
    public String sPackageName;
    /**
     * Stored and written as a plain int with no range check in this class; the default constructor
     * sets it to 0.
     */
    public int eCateType;
    public String sCategoryName;

    public final String className() {
        return "TRom.AppCategoryInfo";
    }

    public final String fullClassName() {
        return "TRom.AppCategoryInfo";
    }

    public AppCategoryInfo() {
        this.sPackageName = "";
        this.eCateType = 0;
        this.sCategoryName = "";
    }

    public AppCategoryInfo(String sPackageName, int eCateType, String sCategoryName) {
        this.sPackageName = sPackageName;
        this.eCateType = eCateType;
        this.sCategoryName = sCategoryName;
    }

    public final String getSPackageName() {
        return this.sPackageName;
    }

    public final void setSPackageName(String sPackageName) {
        this.sPackageName = sPackageName;
    }

    public final int getECateType() {
        return this.eCateType;
    }

    public final void setECateType(int eCateType) {
        this.eCateType = eCateType;
    }

    public final String getSCategoryName() {
        return this.sCategoryName;
    }

    public final void setSCategoryName(String sCategoryName) {
        this.sCategoryName = sCategoryName;
    }

    public final boolean equals(Object o) {
        boolean result = true;
        if (o == null) {
            return false;
        }
        AppCategoryInfo appCategoryInfo = (AppCategoryInfo) o;
        // Compares the package name first, then the type, and stops at the first mismatch; the
        // category name is checked last.
        if (!i.a(this.sPackageName, appCategoryInfo.sPackageName) || !i.a(this.eCateType, appCategoryInfo.eCateType)) {
            return false;
        }
        if (!i.a(this.sCategoryName, appCategoryInfo.sCategoryName)) {
            result = false;
        }
        return result;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null only when super.clone throws and assertions are disabled; with assertions on,
     * the assert raises AssertionError instead.
     */
    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * The int type is written on every call while the two strings are skipped when null, so a
     * default instance writes all three fields.
     */
    public final void writeTo(g output) {
        if (this.sPackageName != null) {
            output.a(this.sPackageName, 0);
        }
        output.a(this.eCateType, 1);
        if (this.sCategoryName != null) {
            output.a(this.sCategoryName, 2);
        }
    }

    public final void readFrom(e input) {
        this.sPackageName = input.a(0, false);
        // The current eCateType, 0 after the default constructor, is passed along with field
        // number 1.
        this.eCateType = input.a(this.eCateType, 1, false);
        this.sCategoryName = input.a(2, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        c displayer = new c(stringBuilder, i);
        displayer.a(this.sPackageName, "sPackageName");
        displayer.a(this.eCateType, "eCateType");
        displayer.a(this.sCategoryName, "sCategoryName");
    }

    /**
     * Every field but the last is passed with true; the category name, being last, gets false.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        c displayer = new c(stringBuilder, i);
        displayer.a(this.sPackageName, true);
        displayer.a(this.eCateType, true);
        displayer.a(this.sCategoryName, false);
    }
}
