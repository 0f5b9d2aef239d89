/*
 * Holds an int and a string for moving through writeTo, readFrom and display. writeTo hands each
 * field to output under a fixed number, and readFrom asks input for the same numbers, 0 and 1.
 * Changing a number on one side only breaks the pairing with the other side.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Hot word type and version held by the terminal.
 */
public final class TerminalDomainHotWordInfo extends h {
    public int iType = 0;
    public String sVer = "";

    public final String className() {
        return "TIRI.TerminalDomainHotWordInfo";
    }

    public final int getIType() {
        return this.iType;
    }

    public final void setIType(int iType) {
        this.iType = iType;
    }

    public final String getSVer() {
        return this.sVer;
    }

    public final void setSVer(String sVer) {
        this.sVer = sVer;
    }

    public final void writeTo(g output) {
        output.a(this.iType, 0);
        // A null sVer is skipped, while iType is always handed over, even at its default 0.
        if (this.sVer != null) {
            output.a(this.sVer, 1);
        }
    }

    public final void readFrom(e input) {
        this.iType = input.a(this.iType, 0, false);
        // sVer takes whatever input returns for number 1, with no current value passed in, unlike
        // iType above.
        this.sVer = input.a(1, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.iType, "iType");
        displayer.a(this.sVer, "sVer");
    }
}
