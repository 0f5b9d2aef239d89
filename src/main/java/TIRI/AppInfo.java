/*
 * Holds one app record, a long uiId plus six strings, and moves it to and from a JCE stream under
 * tags 0 to 6. The write side and the read side use the same tag for each field. Ordering,
 * equality and hashing look only at uiId and sName, so the other five strings never affect
 * sorting, equals or hash lookups. Both constructors assign every field through its setter.
 * AppSearchRst uses an instance of this class as the element sample when it decodes its list.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;

import java.util.Arrays;

public final class AppInfo extends com.qq.taf.jce.JceStruct
    implements Cloneable, Comparable
{
    public long uiId = 0L;

    public String sName = "";

    public String sCategory = "";

    public String sAuthor = "";

    public String sDetail = "";

    public String sUpdateTime = "";

    public String sDownload_url = "";

    /**
     * Feeds each initializer back through its setter, so uiId starts at 0 and every string starts
     * empty.
     */
    public AppInfo()
    {
        setUiId(this.uiId);
        setSName(this.sName);
        setSCategory(this.sCategory);
        setSAuthor(this.sAuthor);
        setSDetail(this.sDetail);
        setSUpdateTime(this.sUpdateTime);
        setSDownload_url(this.sDownload_url);
    }

    /**
     * Null strings are stored as given and later skipped by writeTo.
     */
    public AppInfo(long uiId, String sName, String sCategory, String sAuthor, String sDetail, String sUpdateTime, String sDownload_url) {
        setUiId(uiId);
        setSName(sName);
        setSCategory(sCategory);
        setSAuthor(sAuthor);
        setSDetail(sDetail);
        setSUpdateTime(sUpdateTime);
        setSDownload_url(sDownload_url);
    }

    public final long getUiId() {
        return this.uiId;
    }

    public final void setUiId(long uiId) {
        this.uiId = uiId;
    }

    public final String getSName() {
        return this.sName;
    }

    public final void setSName(String sName) {
        this.sName = sName;
    }

    public final String getSCategory() {
        return this.sCategory;
    }

    public final void setSCategory(String sCategory) {
        this.sCategory = sCategory;
    }

    public final String getSAuthor() {
        return this.sAuthor;
    }

    public final void setSAuthor(String sAuthor) {
        this.sAuthor = sAuthor;
    }

    public final String getSDetail() {
        return this.sDetail;
    }

    public final void setSDetail(String sDetail) {
        this.sDetail = sDetail;
    }

    public final String getSUpdateTime() {
        return this.sUpdateTime;
    }

    public final void setSUpdateTime(String sUpdateTime) {
        this.sUpdateTime = sUpdateTime;
    }

    public final String getSDownload_url() {
        return this.sDownload_url;
    }

    public final void setSDownload_url(String sDownload_url) {
        this.sDownload_url = sDownload_url;
    }

    /**
     * Casts and defers to the typed overload, so an argument of another type fails the cast.
     */
    public final int compareTo(Object o)
    {
        return compareTo((AppInfo)o);
    }

    // The first key field that differs decides the order.
    public final int compareTo(AppInfo other)
    {
        int result = 0;
        // uiId is compared first, and only a tie falls through to sName. Example: uiId 5 against 7
        // gives a negative result whatever the names; uiId 5 against 5 with names "a" and "b"
        // gives the negative value of the name comparison.
        int[] comparisons = { com.qq.taf.jce.JceUtil.compareTo(this.uiId, other.uiId), com.qq.taf.jce.JceUtil.compareTo(this.sName, other.sName) };
        for (int index = 0; index < comparisons.length; index++)
            if (comparisons[index] != 0)
            {
                result = comparisons[index];
                break;
            }
        return result;
    }

    public final boolean equals(Object o) {
        boolean result = false;
        if (o != null)
        {
            AppInfo other = (AppInfo)o;
            // Uses the same two keys as compareTo and hashCode; a null argument gives false.
            result = (com.qq.taf.jce.JceUtil.equals(this.uiId, other.uiId)) && (com.qq.taf.jce.JceUtil.equals(this.sName, other.sName));
        }
        return result;
    }

    public final int hashCode() {
        // Folds the two key hashes h1 and h2 as 31*(31+h1)+h2, that is 961+31*h1+h2.
        return Arrays.hashCode(new int[] { com.qq.taf.jce.JceUtil.hashCode(this.uiId), com.qq.taf.jce.JceUtil.hashCode(this.sName) });
    }

    /**
     * The catch only trips an assertion; with assertions off the result is null.
     */
    public final Object clone() { Object result = null; try { result = super.clone();
        }
        catch (CloneNotSupportedException e) { assert (false); } return result; }

    public final void writeTo(com.qq.taf.jce.JceOutputStream out) {
        // uiId is always written; each string is written only when non-null, and otherwise its tag
        // is left out.
        out.write(this.uiId, 0);
        if (this.sName != null)
        {
            out.write(this.sName, 1);
        }
        if (this.sCategory != null)
        {
            out.write(this.sCategory, 2);
        }
        if (this.sAuthor != null)
        {
            out.write(this.sAuthor, 3);
        }
        if (this.sDetail != null)
        {
            out.write(this.sDetail, 4);
        }
        if (this.sUpdateTime != null)
        {
            out.write(this.sUpdateTime, 5);
        }
        if (this.sDownload_url != null)
            out.write(this.sDownload_url, 6);
    }

    public final void readFrom(JceInputStream in)
    {
        // The current uiId is passed with tag 0, and the false flag marks the tag optional; the
        // string reads take only tag and flag.
        setUiId(in.read(this.uiId, 0, false));
        setSName(in.readString(1, false));
        setSCategory(in.readString(2, false));
        setSAuthor(in.readString(3, false));
        setSDetail(in.readString(4, false));
        setSUpdateTime(in.readString(5, false));
        setSDownload_url(in.readString(6, false));
    }

    public final void display(StringBuilder builder, int level)
    {
        // Appends all seven fields under their names, not just the two keys.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.uiId, "uiId");
        displayer.display(this.sName, "sName");
        displayer.display(this.sCategory, "sCategory");
        displayer.display(this.sAuthor, "sAuthor");
        displayer.display(this.sDetail, "sDetail");
        displayer.display(this.sUpdateTime, "sUpdateTime");
        displayer.display(this.sDownload_url, "sDownload_url");
    }

    public final String className()
    {
        return "TIRI.AppInfo";
    }

    public final String fullClassName() {
        return "TIRI.AppInfo";
    }
}
