/*
 * Describes hot words of one type as seven fields numbered 0 to 6: two leading ints, a title, a
 * version string, a list of HotWordsItem, a reflect domain type int and a report key. Getters
 * return the stored fields and there are no setters, so the public fields and readFrom are the
 * ways to fill it. writeTo always passes the three ints and skips null strings and a null list,
 * while readFrom reads all seven in number order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import java.util.ArrayList;

/**
 * Hot words of one type.
 */
public final class TerminalDomainHotWordData extends h {
    public int iType = 0;
    public int eResult = 0;
    public String sTitle = "";
    public String sVer = "";
    /**
     * Stays null until it is read or set through the field; getVcHotWords then returns null, not
     * an empty list.
     */
    public ArrayList<HotWordsItem> vcHotWords = null;
    public int iReflectDomainType = 0;
    public String sReportKey = "";
    /**
     * Made on the first readFrom with one blank HotWordsItem, then shared by every instance and
     * never written.
     */
    static ArrayList<HotWordsItem> cache_vcHotWords;

    public final String className() {
        return "TIRI.TerminalDomainHotWordData";
    }

    public final int getIType() {
        return this.iType;
    }

    public final int getEResult() {
        return this.eResult;
    }

    public final String getSTitle() {
        return this.sTitle;
    }

    public final String getSVer() {
        return this.sVer;
    }

    public final ArrayList<HotWordsItem> getVcHotWords() {
        return this.vcHotWords;
    }

    public final int getIReflectDomainType() {
        return this.iReflectDomainType;
    }

    public final String getSReportKey() {
        return this.sReportKey;
    }

    public final void writeTo(g output) {
        output.a(this.iType, 0);
        output.a(this.eResult, 1);
        if (this.sTitle != null) {
            output.a(this.sTitle, 2);
        }
        if (this.sVer != null) {
            output.a(this.sVer, 3);
        }
        if (this.vcHotWords != null) {
            output.a(this.vcHotWords, 4);
        }
        output.a(this.iReflectDomainType, 5);
        if (this.sReportKey != null) {
            output.a(this.sReportKey, 6);
        }
    }

    public final void readFrom(e input) {
        this.iType = input.a(this.iType, 0, false);
        this.eResult = input.a(this.eResult, 1, false);
        this.sTitle = input.a(2, false);
        this.sVer = input.a(3, false);
        if (cache_vcHotWords == null) {
            cache_vcHotWords = new ArrayList<HotWordsItem>();
            cache_vcHotWords.add(new HotWordsItem());
        }
        this.vcHotWords = input.a(cache_vcHotWords, 4, false);
        // iReflectDomainType follows the list at number 5, so the ints are not read together; this
        // order matches writeTo.
        this.iReflectDomainType = input.a(this.iReflectDomainType, 5, false);
        this.sReportKey = input.a(6, false);
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.iType, "iType");
        displayer.a(this.eResult, "eResult");
        displayer.a(this.sTitle, "sTitle");
        displayer.a(this.sVer, "sVer");
        displayer.a(this.vcHotWords, "vcHotWords");
        displayer.a(this.iReflectDomainType, "iReflectDomainType");
        displayer.a(this.sReportKey, "sReportKey");
    }
}
