/*
 * Holds one int, the URI template version. writeTo always passes it under number 0, readFrom takes
 * it back under that number with the current value passed in, and display prints it by name; a
 * record left at its default still sends 0.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Search control sent with hot word requests: the version of the URI templates held.
 */
public final class SearchCtrlInfo extends h {
    public int iUriTemplateVer = 0;

    public final String className() {
        return "TIRI.SearchCtrlInfo";
    }

    public final void setIUriTemplateVer(int iUriTemplateVer) {
        this.iUriTemplateVer = iUriTemplateVer;
    }

    public final void writeTo(g output) {
        output.a(this.iUriTemplateVer, 0);
    }

    public final void readFrom(e input) {
        this.iUriTemplateVer = input.a(this.iUriTemplateVer, 0, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.iUriTemplateVer, "iUriTemplateVer");
    }
}
