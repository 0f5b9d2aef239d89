/*
 * Holds five strings and moves them to and from a JCE stream under tags 0 to 4, with the same tag
 * per field on each side. Ordering, equality and hashing use only sAudioJokeName. Two records with
 * the same name but different URLs or text therefore count as equal. There is no numeric field, so
 * each of the five tags is written only when its string is non-null.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.Arrays;

public final class AudioJoke extends com.qq.taf.jce.JceStruct
    implements Cloneable, Comparable
{
    public String sAudioJokeName = "";
    public String sAudioJokeMp3Url = "";
    public String sAudioJokeAmrUrl = "";
    public String sAudioJokePrintStr = "";
    public String sAudioJokeReadStr = "";

    /**
     * Feeds each initializer back through its setter, so all five strings start empty.
     */
    public AudioJoke() {
        setSAudioJokeName(this.sAudioJokeName);
        setSAudioJokeMp3Url(this.sAudioJokeMp3Url);
        setSAudioJokeAmrUrl(this.sAudioJokeAmrUrl);
        setSAudioJokePrintStr(this.sAudioJokePrintStr);
        setSAudioJokeReadStr(this.sAudioJokeReadStr);
    }

    /**
     * Stores the arguments as given; writeTo later skips any that are null.
     */
    public AudioJoke(String sAudioJokeName, String sAudioJokeMp3Url, String sAudioJokeAmrUrl, String sAudioJokePrintStr, String sAudioJokeReadStr)
    {
        setSAudioJokeName(sAudioJokeName);
        setSAudioJokeMp3Url(sAudioJokeMp3Url);
        setSAudioJokeAmrUrl(sAudioJokeAmrUrl);
        setSAudioJokePrintStr(sAudioJokePrintStr);
        setSAudioJokeReadStr(sAudioJokeReadStr);
    }

    public final String getSAudioJokeName() {
        return this.sAudioJokeName;
    }

    public final void setSAudioJokeName(String sAudioJokeName) {
        this.sAudioJokeName = sAudioJokeName;
    }

    public final String getSAudioJokeMp3Url() {
        return this.sAudioJokeMp3Url;
    }

    public final void setSAudioJokeMp3Url(String sAudioJokeMp3Url) {
        this.sAudioJokeMp3Url = sAudioJokeMp3Url;
    }

    public final String getSAudioJokeAmrUrl() {
        return this.sAudioJokeAmrUrl;
    }

    public final void setSAudioJokeAmrUrl(String sAudioJokeAmrUrl) {
        this.sAudioJokeAmrUrl = sAudioJokeAmrUrl;
    }

    public final String getSAudioJokePrintStr() {
        return this.sAudioJokePrintStr;
    }

    public final void setSAudioJokePrintStr(String sAudioJokePrintStr) {
        this.sAudioJokePrintStr = sAudioJokePrintStr;
    }

    public final String getSAudioJokeReadStr() {
        return this.sAudioJokeReadStr;
    }

    public final void setSAudioJokeReadStr(String sAudioJokeReadStr) {
        this.sAudioJokeReadStr = sAudioJokeReadStr;
    }

    /**
     * Casts and defers to the typed overload, so an argument of another type fails the cast.
     */
    public final int compareTo(Object o)
    {
        return compareTo((AudioJoke)o);
    }

    public final int compareTo(AudioJoke other)
    {
        int result = 0;
        // A one-slot array keeps the same first-nonzero loop used by the multi-key records. With
        // one key the result is simply the name comparison; for example, "a" against "a" gives 0.
        int[] comparisons = new int[1];
        comparisons[0] = com.qq.taf.jce.JceUtil.compareTo(this.sAudioJokeName, other.sAudioJokeName);
        for (int index = 0; index < comparisons.length; index++)
            if (comparisons[index] != 0)
            {
                result = comparisons[index];
                break;
            }
        return result;
    }

    public final boolean equals(Object o)
    {
        boolean result = false;
        if (o != null)
        {
            AudioJoke other = (AudioJoke)o;
            // Only the name decides equality; a null argument gives false.
            result = com.qq.taf.jce.JceUtil.equals(this.sAudioJokeName, other.sAudioJokeName);
        }
        return result;
    }

    public final int hashCode()
    {
        // With a single key, Arrays.hashCode gives 31+h, where h is the hash of the name.
        return Arrays.hashCode(new int[] { com.qq.taf.jce.JceUtil.hashCode(this.sAudioJokeName) });
    }

    public final Object clone()
    {
        Object result = null;
        try
        {
            result = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The catch only trips an assertion; with assertions off the result is null.
            assert (false);
        }
        return result;
    }

    public final void writeTo(JceOutputStream out)
    {
        // Tag 0 is left out when the name is null, so the key field may be missing from the
        // stream.
        if (this.sAudioJokeName != null)
            out.write(this.sAudioJokeName, 0);
        if (this.sAudioJokeMp3Url != null)
            out.write(this.sAudioJokeMp3Url, 1);
        if (this.sAudioJokeAmrUrl != null)
            out.write(this.sAudioJokeAmrUrl, 2);
        if (this.sAudioJokePrintStr != null)
            out.write(this.sAudioJokePrintStr, 3);
        if (this.sAudioJokeReadStr != null)
            out.write(this.sAudioJokeReadStr, 4);
    }

    public final void readFrom(JceInputStream in)
    {
        // All five fields are read as optional strings, by tag only.
        setSAudioJokeName(in.readString(0, false));
        setSAudioJokeMp3Url(in.readString(1, false));
        setSAudioJokeAmrUrl(in.readString(2, false));
        setSAudioJokePrintStr(in.readString(3, false));
        setSAudioJokeReadStr(in.readString(4, false));
    }

    public final void display(StringBuilder builder, int level)
    {
        // Appends every field under its name, including those that play no part in equals.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sAudioJokeName, "sAudioJokeName");
        displayer.display(this.sAudioJokeMp3Url, "sAudioJokeMp3Url");
        displayer.display(this.sAudioJokeAmrUrl, "sAudioJokeAmrUrl");
        displayer.display(this.sAudioJokePrintStr, "sAudioJokePrintStr");
        displayer.display(this.sAudioJokeReadStr, "sAudioJokeReadStr");
    }

    public final String className()
    {
        return "TIRI.AudioJoke";
    }

    public final String fullClassName() {
        return "TIRI.AudioJoke";
    }
}
