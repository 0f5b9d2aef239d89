/*
 * Describes one search URI template: an int type, a package name, a minimum version, the template
 * string and an int encode flag, numbered 0 to 4. Getters and setters read and replace the fields
 * directly. writeTo always passes both ints and passes each string only when it is not null, and
 * readFrom fills the five back in the same order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * One search URI template of an engine.
 */
public final class DomainExtraUriTemplate extends h {
    public int iType = 0;
    public String sPkgName = "";
    public String sMinVer = "";
    public String sUriTemplate = "";
    /**
     * iEncodeFlag has a setter but no getter, so it is read through the public field.
     */
    public int iEncodeFlag = 0;

    public final String className() {
        return "TIRI.DomainExtraUriTemplate";
    }

    public final int getIType() {
        return this.iType;
    }

    public final void setIType(int iType) {
        this.iType = iType;
    }

    public final String getSPkgName() {
        return this.sPkgName;
    }

    public final void setSPkgName(String sPkgName) {
        this.sPkgName = sPkgName;
    }

    public final String getSMinVer() {
        return this.sMinVer;
    }

    public final void setSMinVer(String sMinVer) {
        this.sMinVer = sMinVer;
    }

    public final String getSUriTemplate() {
        return this.sUriTemplate;
    }

    public final void setSUriTemplate(String sUriTemplate) {
        this.sUriTemplate = sUriTemplate;
    }

    public final void setIEncodeFlag(int iEncodeFlag) {
        this.iEncodeFlag = iEncodeFlag;
    }

    /**
     * Each field carries the same number here as in readFrom, and display lists the fields in that
     * same order.
     */
    public final void writeTo(g output) {
        output.a(this.iType, 0);
        if (this.sPkgName != null) {
            output.a(this.sPkgName, 1);
        }
        if (this.sMinVer != null) {
            output.a(this.sMinVer, 2);
        }
        if (this.sUriTemplate != null) {
            output.a(this.sUriTemplate, 3);
        }
        output.a(this.iEncodeFlag, 4);
    }

    public final void readFrom(e input) {
        this.iType = input.a(this.iType, 0, false);
        this.sPkgName = input.a(1, false);
        this.sMinVer = input.a(2, false);
        this.sUriTemplate = input.a(3, false);
        // iType and iEncodeFlag are read with their current values passed in, while the strings
        // are read by number alone.
        this.iEncodeFlag = input.a(this.iEncodeFlag, 4, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.iType, "iType");
        displayer.a(this.sPkgName, "sPkgName");
        displayer.a(this.sMinVer, "sMinVer");
        displayer.a(this.sUriTemplate, "sUriTemplate");
        displayer.a(this.iEncodeFlag, "iEncodeFlag");
    }
}
