/*
 * Carries an app name, a URL, a sub-command and an app-name match type through writeTo and
 * readFrom under tags 0 to 3. The two strings come first and are written only when non-null, while
 * the two ints are always written. equals compares all four fields, and display lists them by
 * name.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class OpenAppOrUrlRsp extends h
        implements Cloneable {

    public String sAppName = "";
    public String sURL = "";
    public int iSubCmd = 0;
    public int iAppNameMatchType = 0;

    public final String className() {
        return "TIRI.OpenAppOrUrlRsp";
    }

    public final String fullClassName() {
        return "TIRI.OpenAppOrUrlRsp";
    }

    /**
     * Sends the declared defaults through the setters: both strings empty, both ints 0.
     */
    public OpenAppOrUrlRsp() {
        setSAppName(this.sAppName);
        setSURL(this.sURL);
        setISubCmd(this.iSubCmd);
        setIAppNameMatchType(this.iAppNameMatchType);
    }

    public OpenAppOrUrlRsp(String sAppName, String sURL, int iSubCmd, int iAppNameMatchType) {
        setSAppName(sAppName);
        setSURL(sURL);
        setISubCmd(iSubCmd);
        setIAppNameMatchType(iAppNameMatchType);
    }

    public final String getSAppName() {
        return this.sAppName;
    }

    public final void setSAppName(String sAppName) {
        this.sAppName = sAppName;
    }

    public final String getSURL() {
        return this.sURL;
    }

    public final void setSURL(String sURL) {
        this.sURL = sURL;
    }

    public final int getISubCmd() {
        return this.iSubCmd;
    }

    public final void setISubCmd(int iSubCmd) {
        this.iSubCmd = iSubCmd;
    }

    public final int getIAppNameMatchType() {
        return this.iAppNameMatchType;
    }

    public final void setIAppNameMatchType(int iAppNameMatchType) {
        this.iAppNameMatchType = iAppNameMatchType;
    }

    /**
     * Returns false for null. Otherwise it checks sAppName, sURL, iSubCmd and iAppNameMatchType in
     * that order with i.a and stops at the first failure.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            OpenAppOrUrlRsp other = (OpenAppOrUrlRsp) obj;
            return i.a((Object) this.sAppName, (Object) other.sAppName) && i.a((Object) this.sURL, (Object) other.sURL) && i.a(this.iSubCmd, other.iSubCmd) && i.a(this.iAppNameMatchType, other.iAppNameMatchType);
        }
    }

    /**
     * Each call throws, catches and prints an exception, then returns 0, so every instance gets
     * the same hash.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }

        return copy;
    }

    /**
     * With sURL null and the rest default, this writes tags 0, 2 and 3 and leaves out 1.
     */
    public final void writeTo(g out) {
        if (this.sAppName != null) {
            out.a(this.sAppName, 0);
        }

        if (this.sURL != null) {
            out.a(this.sURL, 1);
        }

        // The int tags follow the strings and are emitted even when they are 0.
        out.a(this.iSubCmd, 2);
        out.a(this.iAppNameMatchType, 3);
    }

    /**
     * String tags pass only their number, while the int tags also pass the field's current value
     * to in.a. The tag numbers mirror writeTo exactly.
     */
    public final void readFrom(e in) {
        this.setSAppName(in.a(0, false));
        this.setSURL(in.a(1, false));
        this.setISubCmd(in.a(this.iSubCmd, 2, false));
        this.setIAppNameMatchType(in.a(this.iAppNameMatchType, 3, false));
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.sAppName, "sAppName");
        displayer.a(this.sURL, "sURL");
        displayer.a(this.iSubCmd, "iSubCmd");
        displayer.a(this.iAppNameMatchType, "iAppNameMatchType");
    }
}
