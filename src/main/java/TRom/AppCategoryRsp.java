/*
 * Carries two lists: AppCategoryInfo entries under field 0 and CateFolderPos entries under field
 * 1. readFrom lazily builds one shared single-element list per field as a sample, then casts the
 * input's result back to ArrayList. writeTo omits a null list, both lists start null, and equals
 * holds only when both lists pass i.a.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class AppCategoryRsp extends h implements Cloneable {
    /**
     * Shared by every instance and filled with one default AppCategoryInfo the first time readFrom
     * runs.
     */
    static ArrayList cache_vAppCate = null;
    /**
     * Holds one default CateFolderPos after the first readFrom, shared across instances in the
     * same way.
     */
    static ArrayList cache_vCateFolderPos = null;
    public ArrayList vAppCate;
    public ArrayList vCateFolderPos;

    public final String className() {
        return "TRom.AppCategoryRsp";
    }

    public final String fullClassName() {
        return "TRom.AppCategoryRsp";
    }

    public AppCategoryRsp() {
        this.vAppCate = null;
        this.vCateFolderPos = null;
    }

    public AppCategoryRsp(ArrayList vAppCate, ArrayList vCateFolderPos) {
        this.vAppCate = vAppCate;
        this.vCateFolderPos = vCateFolderPos;
    }

    public final ArrayList getVAppCate() {
        return this.vAppCate;
    }

    public final void setVAppCate(ArrayList vAppCate) {
        this.vAppCate = vAppCate;
    }

    public final ArrayList getVCateFolderPos() {
        return this.vCateFolderPos;
    }

    public final void setVCateFolderPos(ArrayList vCateFolderPos) {
        this.vCateFolderPos = vCateFolderPos;
    }

    public final boolean equals(Object o) {
        boolean result = true;
        if (o == null) {
            return false;
        }
        AppCategoryRsp appCategoryRsp = (AppCategoryRsp) o;
        // A single condition covers both lists, so either mismatch makes the result false.
        if (!i.a(this.vAppCate, appCategoryRsp.vAppCate) || !i.a(this.vCateFolderPos, appCategoryRsp.vCateFolderPos)) {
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
     * Returns null only if super.clone throws CloneNotSupportedException while assertions are
     * disabled.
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
     * Writes field 0 before field 1; a default instance, with both lists null, writes nothing.
     */
    public final void writeTo(g output) {
        if (this.vAppCate != null) {
            output.a(this.vAppCate, 0);
        }
        if (this.vCateFolderPos != null) {
            output.a(this.vCateFolderPos, 1);
        }
    }

    public final void readFrom(e input) {
        // the sample elements tell the stream which types the lists hold
        if (cache_vAppCate == null) {
            cache_vAppCate = new ArrayList();
            cache_vAppCate.add(new AppCategoryInfo());
        }
        this.vAppCate = (ArrayList) input.a_5(cache_vAppCate, 0, false);
        // Field 1 is read only after field 0, the same order writeTo uses, and each cache is
        // created on its own check.
        if (cache_vCateFolderPos == null) {
            cache_vCateFolderPos = new ArrayList();
            cache_vCateFolderPos.add(new CateFolderPos());
        }
        this.vCateFolderPos = (ArrayList) input.a_5(cache_vCateFolderPos, 1, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        c displayer = new c(stringBuilder, i);
        displayer.a(this.vAppCate, "vAppCate");
        displayer.a(this.vCateFolderPos, "vCateFolderPos");
    }

    /**
     * The first list is passed with true and the last with false.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        c displayer = new c(stringBuilder, i);
        displayer.a(this.vAppCate, true);
        displayer.a(this.vCateFolderPos, false);
    }
}
