/*
 * Holds one news record: a long summary id and six text fields covering title, body, time, author,
 * origin and source page. It moves through writeTo and readFrom under tags 0 to 6, using the same
 * tag for a field on both sides. NewsContentHW nests it under its own tag 1. Fields are set
 * through setters in both constructors and in readFrom, so the setters are the single point where
 * every field value is stored.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class NewsContentYIYA extends h
        implements Cloneable {

    /**
     * The only numeric field and the only one always written. In readFrom its current value goes
     * to in.a together with tag 0.
     */
    public long iSummaryId = 0L;
    public String sTitle = "";
    public String sText = "";
    public String sTime = "";
    public String sAuthor = "";
    public String sFrom = "";
    public String sSourcePageUrl = "";

    public final String className() {
        return "TIRI.NewsContentYIYA";
    }

    public final String fullClassName() {
        return "TIRI.NewsContentYIYA";
    }

    /**
     * Runs the declared defaults through the setters, giving iSummaryId 0 and all six strings
     * empty.
     */
    public NewsContentYIYA() {
        setISummaryId(this.iSummaryId);
        setSTitle(this.sTitle);
        setSText(this.sText);
        setSTime(this.sTime);
        setSAuthor(this.sAuthor);
        setSFrom(this.sFrom);
        setSSourcePageUrl(this.sSourcePageUrl);
    }

    /**
     * Stores arguments as given, including nulls; writeTo later skips any null string tag.
     */
    public NewsContentYIYA(long iSummaryId, String sTitle, String sText, String sTime, String sAuthor, String sFrom, String sSourcePageUrl) {
        setISummaryId(iSummaryId);
        setSTitle(sTitle);
        setSText(sText);
        setSTime(sTime);
        setSAuthor(sAuthor);
        setSFrom(sFrom);
        setSSourcePageUrl(sSourcePageUrl);
    }

    public final long getISummaryId() {
        return this.iSummaryId;
    }

    public final void setISummaryId(long iSummaryId) {
        this.iSummaryId = iSummaryId;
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

    /**
     * Returns false for null. Otherwise it compares all seven fields in declaration order with i.a
     * and stops at the first one that fails.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            NewsContentYIYA other = (NewsContentYIYA) obj;
            return i.a(this.iSummaryId, other.iSummaryId) && i.a((Object) this.sTitle, (Object) other.sTitle) && i.a((Object) this.sText, (Object) other.sText) && i.a((Object) this.sTime, (Object) other.sTime) && i.a((Object) this.sAuthor, (Object) other.sAuthor) && i.a((Object) this.sFrom, (Object) other.sFrom) && i.a((Object) this.sSourcePageUrl, (Object) other.sSourcePageUrl);
        }
    }

    /**
     * Every call prints a new exception's stack trace and returns 0, so all records share one hash
     * value.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Hands back super.clone()'s result. On CloneNotSupportedException it returns null, after the
     * assert fires when assertions are on.
     */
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
     * A record with sText set to null writes tags 0, 1, 3, 4, 5 and 6 and leaves out 2.
     */
    public final void writeTo(g out) {
        out.a(this.iSummaryId, 0);
        if (this.sTitle != null) {
            out.a(this.sTitle, 1);
        }

        if (this.sText != null) {
            out.a(this.sText, 2);
        }

        if (this.sTime != null) {
            out.a(this.sTime, 3);
        }

        if (this.sAuthor != null) {
            out.a(this.sAuthor, 4);
        }

        if (this.sFrom != null) {
            out.a(this.sFrom, 5);
        }

        if (this.sSourcePageUrl != null) {
            out.a(this.sSourcePageUrl, 6);
        }

    }

    /**
     * Reads tags in the same 0 to 6 order that writeTo uses. Each string tag passes only its
     * number, and the id passes its current value as well.
     */
    public final void readFrom(e in) {
        this.setISummaryId(in.a(this.iSummaryId, 0, false));
        this.setSTitle(in.a(1, false));
        this.setSText(in.a(2, false));
        this.setSTime(in.a(3, false));
        this.setSAuthor(in.a(4, false));
        this.setSFrom(in.a(5, false));
        this.setSSourcePageUrl(in.a(6, false));
    }

    /**
     * Lists all seven fields in tag order, each under its field name.
     */
    public final void display(StringBuilder builder, int level) {
        c displayer = new c(builder, level);
        displayer.a(this.iSummaryId, "iSummaryId");
        displayer.a(this.sTitle, "sTitle");
        displayer.a(this.sText, "sText");
        displayer.a(this.sTime, "sTime");
        displayer.a(this.sAuthor, "sAuthor");
        displayer.a(this.sFrom, "sFrom");
        displayer.a(this.sSourcePageUrl, "sSourcePageUrl");
    }
}
