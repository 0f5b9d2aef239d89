/*
 * Holds an app's package name and app name and passes them through writeTo, readFrom and the two
 * display methods. Both writeTo and readFrom use field number 0 for the package name and 1 for the
 * app name. equals compares the two fields through i.a, clone defers to super.clone, and hashCode
 * gives the same value for every instance.
 */
package TRom;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class AppBasic extends h implements Cloneable {
    public String sPackageName;
    public String sAppName;

    public final String className() {
        return "TRom.AppBasic";
    }

    public final String fullClassName() {
        return "TRom.AppBasic";
    }

    /**
     * Starts both names as empty strings rather than null, so a default instance still writes both
     * fields in writeTo.
     */
    public AppBasic() {
        this.sPackageName = "";
        this.sAppName = "";
    }

    public AppBasic(String sPackageName, String sAppName) {
        this.sPackageName = sPackageName;
        this.sAppName = sAppName;
    }

    public final String getSPackageName() {
        return this.sPackageName;
    }

    public final void setSPackageName(String sPackageName) {
        this.sPackageName = sPackageName;
    }

    public final String getSAppName() {
        return this.sAppName;
    }

    public final void setSAppName(String sAppName) {
        this.sAppName = sAppName;
    }

    /**
     * Returns false at the first field pair that i.a rejects, checking the package name before the
     * app name.
     */
    public final boolean equals(Object o) {
        boolean result = true;
        if (o == null) {
            return false;
        }
        AppBasic appBasic = (AppBasic) o;
        if (!i.a(this.sPackageName, appBasic.sPackageName)) {
            return false;
        }
        if (!i.a(this.sAppName, appBasic.sAppName)) {
            result = false;
        }
        return result;
    }

    /**
     * Builds and catches an exception only to print its stack trace, then returns 0, so every
     * instance hashes to the same value.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * If super.clone throws CloneNotSupportedException, the assert raises AssertionError when
     * assertions are enabled; otherwise obj stays null and null is returned.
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
     * A null name is skipped rather than written, and the field numbers 0 and 1 here must stay in
     * step with readFrom.
     */
    public final void writeTo(g output) {
        if (this.sPackageName != null) {
            output.a(this.sPackageName, 0);
        }
        if (this.sAppName != null) {
            output.a(this.sAppName, 1);
        }
    }

    public final void readFrom(e input) {
        this.sPackageName = input.a(0, false);
        this.sAppName = input.a(1, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        c displayer = new c(stringBuilder, i);
        displayer.a(this.sPackageName, "sPackageName");
        displayer.a(this.sAppName, "sAppName");
    }

    /**
     * Passes true for the first field and false for the last one.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        c displayer = new c(stringBuilder, i);
        displayer.a(this.sPackageName, true);
        displayer.a(this.sAppName, false);
    }
}
