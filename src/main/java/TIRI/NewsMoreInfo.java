/*
 * Holds an extra news entry: title, text, time, author, origin, source page and source name, under
 * tags 0 to 6. Unlike the other records, it defines ordering, equality and hashing by sTitle
 * alone. compareTo, equals and hashCode therefore agree: entries with equal titles compare as 0,
 * are equal, and hash alike, whatever their other fields hold. Both constructors and readFrom
 * store values through the setters.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.Arrays;

public final class NewsMoreInfo extends h
        implements Cloneable, Comparable {

    public String sTitle = "";
    public String sText = "";
    public String sTime = "";
    public String sAuthor = "";
    public String sFrom = "";
    public String sSourcePageUrl = "";
    public String sSrcName = "";

    public final String className() {
        return "TIRI.NewsMoreInfo";
    }

    public final String fullClassName() {
        return "TIRI.NewsMoreInfo";
    }

    public NewsMoreInfo() {
        setSTitle(this.sTitle);
        setSText(this.sText);
        setSTime(this.sTime);
        setSAuthor(this.sAuthor);
        setSFrom(this.sFrom);
        setSSourcePageUrl(this.sSourcePageUrl);
        setSSrcName(this.sSrcName);
    }

    public NewsMoreInfo(String sTitle, String sText, String sTime, String sAuthor, String sFrom, String sSourcePageUrl, String sSrcName) {
        setSTitle(sTitle);
        setSText(sText);
        setSTime(sTime);
        setSAuthor(sAuthor);
        setSFrom(sFrom);
        setSSourcePageUrl(sSourcePageUrl);
        setSSrcName(sSrcName);
    }

    public final String getSTitle() {
        return this.sTitle;
    }

    public final void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public final String getSText() {
        return this.sText;
    }

    public final void setSText(String sText) {
        this.sText = sText;
    }

    public final String getSTime() {
        return this.sTime;
    }

    public final void setSTime(String sTime) {
        this.sTime = sTime;
    }

    public final String getSAuthor() {
        return this.sAuthor;
    }

    public final void setSAuthor(String sAuthor) {
        this.sAuthor = sAuthor;
    }

    public final String getSFrom() {
        return this.sFrom;
    }

    public final void setSFrom(String sFrom) {
        this.sFrom = sFrom;
    }

    public final String getSSourcePageUrl() {
        return this.sSourcePageUrl;
    }

    public final void setSSourcePageUrl(String sSourcePageUrl) {
        this.sSourcePageUrl = sSourcePageUrl;
    }

    public final String getSSrcName() {
        return this.sSrcName;
    }

    public final void setSSrcName(String sSrcName) {
        this.sSrcName = sSrcName;
    }

    /**
     * Casts its argument and delegates to the typed overload, so the argument must be a
     * NewsMoreInfo.
     */
    public final int compareTo(Object obj) {
        return this.compareTo((NewsMoreInfo) obj);
    }

    /**
     * Collects one comparison result per key into an array and returns the first nonzero entry, or
     * 0 if all match. With a single key, this reduces to the title comparison.
     */
    public final int compareTo(NewsMoreInfo other) {
        int[] results = new int[1];
        // String.compareTo needs both titles non-null. For example, "abc" against "abd" gives -1,
        // and that value is returned.
        results[0] = this.sTitle.compareTo(other.sTitle);

        for (int index = 0; index < results.length; ++index) {
            if (results[index] != 0) {
                return results[index];
            }
        }

        return 0;
    }

    /**
     * Returns false for null. Otherwise equality rests only on sTitle through i.a, so entries that
     * differ only in text or author count as equal.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            NewsMoreInfo other = (NewsMoreInfo) obj;
            return i.a((Object) this.sTitle, (Object) other.sTitle);
        }
    }

    /**
     * Arrays.hashCode over a one-element array gives 31 + h, where h is the title hash. For
     * example, h = 5 yields 36.
     */
    public final int hashCode() {
        int[] hashes = new int[1];

        // Only the title feeds the hash, matching equals and compareTo.
        hashes[0] = i.a(this.sTitle);
        return Arrays.hashCode(hashes);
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
     * Each string is written only when non-null, so tag 0 is absent when sTitle is null.
     */
    public final void writeTo(g out) {
        if (this.sTitle != null) {
            out.a(this.sTitle, 0);
        }

        if (this.sText != null) {
            out.a(this.sText, 1);
        }

        if (this.sTime != null) {
            out.a(this.sTime, 2);
        }

        if (this.sAuthor != null) {
            out.a(this.sAuthor, 3);
        }

        if (this.sFrom != null) {
            out.a(this.sFrom, 4);
        }

        if (this.sSourcePageUrl != null) {
            out.a(this.sSourcePageUrl, 5);
        }

        if (this.sSrcName != null) {
            out.a(this.sSrcName, 6);
        }

    }

    /**
     * Reads tags 0 to 6 back in writeTo order and stores each value through its setter.
     */
    public final void readFrom(e in) {
        this.setSTitle(in.a(0, false));
        this.setSText(in.a(1, false));
        this.setSTime(in.a(2, false));
        this.setSAuthor(in.a(3, false));
        this.setSFrom(in.a(4, false));
        this.setSSourcePageUrl(in.a(5, false));
        this.setSSrcName(in.a(6, false));
    }

    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.sTitle, "sTitle");
        displayer.a(this.sText, "sText");
        displayer.a(this.sTime, "sTime");
        displayer.a(this.sAuthor, "sAuthor");
        displayer.a(this.sFrom, "sFrom");
        displayer.a(this.sSourcePageUrl, "sSourcePageUrl");
        displayer.a(this.sSrcName, "sSrcName");
    }
}
