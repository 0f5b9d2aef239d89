/*
 * Wraps a single category name, written and read as field 0 and shown by both display methods.
 * AppCategoryRsp.readFrom uses a default instance as the sample element of its second list, and
 * equals reduces to one i.a comparison of the names.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class CateFolderPos extends h implements Cloneable {
    public String sCategoryName;

    public final String className() {
        return "TRom.CateFolderPos";
    }

    public final String fullClassName() {
        return "TRom.CateFolderPos";
    }

    /**
     * Starts the name as an empty string, so a default instance still writes field 0.
     */
    public CateFolderPos() {
        this.sCategoryName = "";
    }

    public CateFolderPos(String sCategoryName) {
        this.sCategoryName = sCategoryName;
    }

    public final String getSCategoryName() {
        return this.sCategoryName;
    }

    public final void setSCategoryName(String sCategoryName) {
        this.sCategoryName = sCategoryName;
    }

    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Only the category name decides equality.
        return i.a(this.sCategoryName, ((CateFolderPos) o).sCategoryName);
    }

    /**
     * Like the other TRom types here, prints a stack trace and returns 0 for every instance.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public final void writeTo(g output) {
        if (this.sCategoryName != null) {
            output.a(this.sCategoryName, 0);
        }
    }

    public final void readFrom(e input) {
        this.sCategoryName = input.a(0, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        new c(stringBuilder, i).a(this.sCategoryName, "sCategoryName");
    }

    public final void displaySimple(StringBuilder stringBuilder, int i) {
        // With only one field, the single call passes false, as the last field does in the other
        // TRom types.
        new c(stringBuilder, i).a(this.sCategoryName, false);
    }
}
