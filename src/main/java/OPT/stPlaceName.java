/*
 * Holds one place-name record, a type code plus six strings, and moves it to and from a JCE stream
 * under tags 0 to 6. writeTo and readFrom use the same tag for each field, so a record written by
 * one side reads back field for field. Ordering, equality and hashing look only at sPlaceNameStr
 * and sProvince. Two records that differ only in pinyin, county or another non-key field therefore
 * count as equal. Every field is public and also reachable through final getters and setters, and
 * both constructors assign through those setters.
 */
package OPT;

import java.util.Arrays;

public final class stPlaceName extends com.qq.taf.jce.JceStruct implements Cloneable, Comparable
{
    public int iPlaceNameType = 0;

    public String sPlaceNameStr = "";

    public String sPlaceNamePinyin = "";

    public String sWeatherQueryID = "";

    public String sProvince = "";

    public String sDistrict = "";

    public String sCounty = "";

    /**
     * Feeds each field's own initializer back through its setter, so a new record starts with type
     * 0 and every string empty rather than null.
     */
    public stPlaceName() {
        setIPlaceNameType(this.iPlaceNameType);
        setSPlaceNameStr(this.sPlaceNameStr);
        setSPlaceNamePinyin(this.sPlaceNamePinyin);
        setSWeatherQueryID(this.sWeatherQueryID);
        setSProvince(this.sProvince);
        setSDistrict(this.sDistrict);
        setSCounty(this.sCounty);
    }

    /**
     * Stores the arguments as given; a null string is kept here and later left out by writeTo.
     */
    public stPlaceName(int iPlaceNameType, String sPlaceNameStr, String sPlaceNamePinyin, String sWeatherQueryID, String sProvince, String sDistrict, String sCounty) {
        setIPlaceNameType(iPlaceNameType);
        setSPlaceNameStr(sPlaceNameStr);
        setSPlaceNamePinyin(sPlaceNamePinyin);
        setSWeatherQueryID(sWeatherQueryID);
        setSProvince(sProvince);
        setSDistrict(sDistrict);
        setSCounty(sCounty);
    }

    public final int getIPlaceNameType() {
        return this.iPlaceNameType;
    }

    public final void setIPlaceNameType(int iPlaceNameType) {
        this.iPlaceNameType = iPlaceNameType;
    }

    public final String getSPlaceNameStr() {
        return this.sPlaceNameStr;
    }

    public final void setSPlaceNameStr(String sPlaceNameStr) {
        this.sPlaceNameStr = sPlaceNameStr;
    }

    public final String getSPlaceNamePinyin() {
        return this.sPlaceNamePinyin;
    }

    public final void setSPlaceNamePinyin(String sPlaceNamePinyin) {
        this.sPlaceNamePinyin = sPlaceNamePinyin;
    }

    public final String getSWeatherQueryID() {
        return this.sWeatherQueryID;
    }

    public final void setSWeatherQueryID(String sWeatherQueryID) {
        this.sWeatherQueryID = sWeatherQueryID;
    }

    public final String getSProvince() {
        return this.sProvince;
    }

    public final void setSProvince(String sProvince) {
        this.sProvince = sProvince;
    }

    public final String getSDistrict() {
        return this.sDistrict;
    }

    public final void setSDistrict(String sDistrict) {
        this.sDistrict = sDistrict;
    }

    public final String getSCounty() {
        return this.sCounty;
    }

    public final void setSCounty(String sCounty) {
        this.sCounty = sCounty;
    }

    /**
     * Untyped Comparable entry point: it casts and defers to the typed overload, so an argument of
     * another type fails the cast.
     */
    public final int compareTo(Object o)
    {
        return compareTo((stPlaceName)o);
    }

    // The first key field that differs decides the order.
    public final int compareTo(stPlaceName other) {
        int result = 0;
        // Both comparisons are computed up front, and the loop then takes the first nonzero one.
        // Example: names "A" and "A" compare to 0 and provinces "X" and "Y" compare negative, so
        // the result is that negative value.
        int[] comparisons = { com.qq.taf.jce.JceUtil.compareTo(this.sPlaceNameStr, other.sPlaceNameStr), com.qq.taf.jce.JceUtil.compareTo(this.sProvince, other.sProvince) };
        for (int index = 0; index < comparisons.length; index++)
            if (comparisons[index] != 0)
            {
                result = comparisons[index];
                break;
            }
        // Stays 0 only when both keys compare equal, which matches the case where equals returns
        // true.
        return result;
    }

    /**
     * Compares only the same two key fields as compareTo, so equal objects also hash alike; a null
     * argument gives false.
     */
    public final boolean equals(Object o) {
        boolean result = false;
        if (o != null)
        {
            stPlaceName other = (stPlaceName)o;
            result = (com.qq.taf.jce.JceUtil.equals(this.sPlaceNameStr, other.sPlaceNameStr)) && (com.qq.taf.jce.JceUtil.equals(this.sProvince, other.sProvince));
        }
        return result;
    }

    public final int hashCode() {
        // Arrays.hashCode folds the two key hashes h1 and h2 as 31*(31+h1)+h2, which is
        // 961+31*h1+h2.
        return Arrays.hashCode(new int[] { com.qq.taf.jce.JceUtil.hashCode(this.sPlaceNameStr), com.qq.taf.jce.JceUtil.hashCode(this.sProvince) });
    }

    public final Object clone() { Object result = null;
        try
        {
            result = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The catch only trips an assertion; with assertions off the method returns null.
            assert (false);
        }
        return result; }

    public final void writeTo(com.qq.taf.jce.JceOutputStream out) {
        // The int is always written, while each string below is written only when non-null, so a
        // null field leaves its tag out of the stream.
        out.write(this.iPlaceNameType, 0);
        if (this.sPlaceNameStr != null)
        {
            out.write(this.sPlaceNameStr, 1);
        }
        if (this.sPlaceNamePinyin != null)
        {
            out.write(this.sPlaceNamePinyin, 2);
        }
        if (this.sWeatherQueryID != null)
        {
            out.write(this.sWeatherQueryID, 3);
        }
        if (this.sProvince != null)
        {
            out.write(this.sProvince, 4);
        }
        if (this.sDistrict != null)
        {
            out.write(this.sDistrict, 5);
        }
        if (this.sCounty != null)
            out.write(this.sCounty, 6);
    }

    public final void readFrom(com.qq.taf.jce.JceInputStream in)
    {
        // The current field value is passed in with tag 0, and the false flag marks the tag
        // optional; the string reads below take no such value.
        setIPlaceNameType(in.read(this.iPlaceNameType, 0, false));
        setSPlaceNameStr(in.readString(1, false));
        setSPlaceNamePinyin(in.readString(2, false));
        setSWeatherQueryID(in.readString(3, false));
        setSProvince(in.readString(4, false));
        setSDistrict(in.readString(5, false));
        setSCounty(in.readString(6, false));
    }

    public final void display(StringBuilder builder, int level)
    {
        // Appends every field, keys and non-keys alike, under its own name at the given nesting
        // level.
        com.qq.taf.jce.JceDisplayer displayer = new com.qq.taf.jce.JceDisplayer(builder, level);
        displayer.display(this.iPlaceNameType, "iPlaceNameType");
        displayer.display(this.sPlaceNameStr, "sPlaceNameStr");
        displayer.display(this.sPlaceNamePinyin, "sPlaceNamePinyin");
        displayer.display(this.sWeatherQueryID, "sWeatherQueryID");
        displayer.display(this.sProvince, "sProvince");
        displayer.display(this.sDistrict, "sDistrict");
        displayer.display(this.sCounty, "sCounty");
    }

    public final String className()
    {
        return "OPT.stPlaceName";
    }

    /**
     * Returns the same string as className.
     */
    public final String fullClassName() {
        return "OPT.stPlaceName";
    }
}
