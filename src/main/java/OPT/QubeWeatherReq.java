/*
 * Holds ten request fields and moves them to and from the stream objects handed to writeTo and
 * readFrom. writeTo passes each field with a fixed field number from 0 to 9 and skips reference
 * fields that are null. readFrom reads the same numbers back in the same order and stores each
 * result through its setter. The static cache_ fields are built on the first readFrom and then
 * shared by every instance. equals compares all ten fields, and hashCode gives 0 for every
 * instance.
 */
package OPT;

import java.util.ArrayList;

public final class QubeWeatherReq extends com.qq.taf.a.h implements Cloneable
{
    public byte[] sGUID = null;
    public int nDayIndex = 0;
    public int nCountDay = 0;
    public String sCityStr = "";
    public byte[] vLBSKeyData = null;
    public UserInfo stUserInfo = null;
    public String sLocalTime = "";
    public String sInfoLongitude = "";
    public String sInfoLatitude = "";
    /**
     * Raw list with no element type; readFrom's sample list holds a QubeLocation, and writeTo
     * sends this list as field 9 only when it is non-null.
     */
    public ArrayList vQubeLocation = null;

    public final String className()
    {
        return "OPT.QubeWeatherReq";
    }

    public final String fullClassName()
    {
        return "OPT.QubeWeatherReq";
    }

    /**
     * Field initializers run before this body, so each setter call stores the value the field
     * already has; a new instance keeps the defaults of null arrays, list and user info, zero
     * counts and empty strings.
     */
    public QubeWeatherReq()
    {
        setSGUID(sGUID);
        setNDayIndex(nDayIndex);
        setNCountDay(nCountDay);
        setSCityStr(sCityStr);
        setVLBSKeyData(vLBSKeyData);
        setStUserInfo(stUserInfo);
        setSLocalTime(sLocalTime);
        setSInfoLongitude(sInfoLongitude);
        setSInfoLatitude(sInfoLatitude);
        setVQubeLocation(vQubeLocation);
    }
    
    /**
     * Each argument is stored by reference with no copy, so later changes the caller makes to the
     * arrays or the list show up in this object.
     */
    public QubeWeatherReq(byte sGUID[], int nDayIndex, int nCountDay, String sCityStr, byte vLBSKeyData[], UserInfo stUserInfo, String sLocalTime, String sInfoLongitude, String sInfoLatitude, ArrayList vQubeLocation)
    {
        setSGUID(sGUID);
        setNDayIndex(nDayIndex);
        setNCountDay(nCountDay);
        setSCityStr(sCityStr);
        setVLBSKeyData(vLBSKeyData);
        setStUserInfo(stUserInfo);
        setSLocalTime(sLocalTime);
        setSInfoLongitude(sInfoLongitude);
        setSInfoLatitude(sInfoLatitude);
        setVQubeLocation(vQubeLocation);
    }

    public final byte[] getSGUID()
    {
        return sGUID;
    }

    public final void setSGUID(byte sGUID[])
    {
        this.sGUID = sGUID;
    }

    public final int getNDayIndex()
    {
        return nDayIndex;
    }

    public final void setNDayIndex(int nDayIndex)
    {
        this.nDayIndex = nDayIndex;
    }

    public final int getNCountDay()
    {
        return nCountDay;
    }

    public final void setNCountDay(int nCountDay)
    {
        this.nCountDay = nCountDay;
    }

    public final String getSCityStr()
    {
        return sCityStr;
    }

    public final void setSCityStr(String sCityStr)
    {
        this.sCityStr = sCityStr;
    }

    public final byte[] getVLBSKeyData()
    {
        return vLBSKeyData;
    }

    public final void setVLBSKeyData(byte vLBSKeyData[])
    {
        this.vLBSKeyData = vLBSKeyData;
    }

    public final UserInfo getStUserInfo()
    {
        return stUserInfo;
    }

    public final void setStUserInfo(UserInfo stUserInfo)
    {
        this.stUserInfo = stUserInfo;
    }

    public final String getSLocalTime()
    {
        return sLocalTime;
    }

    public final void setSLocalTime(String sLocalTime)
    {
        this.sLocalTime = sLocalTime;
    }

    public final String getSInfoLongitude()
    {
        return sInfoLongitude;
    }

    public final void setSInfoLongitude(String sInfoLongitude)
    {
        this.sInfoLongitude = sInfoLongitude;
    }

    public final String getSInfoLatitude()
    {
        return sInfoLatitude;
    }

    public final void setSInfoLatitude(String sInfoLatitude)
    {
        this.sInfoLatitude = sInfoLatitude;
    }

    public final ArrayList getVQubeLocation()
    {
        return vQubeLocation;
    }

    public final void setVQubeLocation(ArrayList vQubeLocation)
    {
        this.vQubeLocation = vQubeLocation;
    }

    @Override
    public final boolean equals(Object o)
    {
    	boolean result = false;
    	// A null argument gives false before any field is read.
    	if (o == null) 
    		return result;
        // Any non-null argument of another type fails this cast with ClassCastException instead of
        // returning false.
        QubeWeatherReq qubeweatherreq = (QubeWeatherReq)o;
        // Fields are compared in declaration order and the chain stops at the first mismatch; the
        // (Object) casts on the strings choose the i.a overload with Object parameters.
        if(com.qq.taf.a.i.a(sGUID, qubeweatherreq.sGUID) && com.qq.taf.a.i.a(nDayIndex, qubeweatherreq.nDayIndex) && com.qq.taf.a.i.a(nCountDay, qubeweatherreq.nCountDay) && com.qq.taf.a.i.a((Object) sCityStr, (Object) qubeweatherreq.sCityStr) && com.qq.taf.a.i.a(vLBSKeyData, qubeweatherreq.vLBSKeyData) && com.qq.taf.a.i.a(stUserInfo, qubeweatherreq.stUserInfo) && com.qq.taf.a.i.a((Object) sLocalTime, (Object) qubeweatherreq.sLocalTime) && com.qq.taf.a.i.a((Object) sInfoLongitude, (Object) qubeweatherreq.sInfoLongitude) && com.qq.taf.a.i.a((Object) sInfoLatitude, (Object) qubeweatherreq.sInfoLatitude) && com.qq.taf.a.i.a(vQubeLocation, qubeweatherreq.vQubeLocation))
        {
        	result = true;
        }
        
        return result;
    }

    @Override
    public final int hashCode()
    {
        try
        {
            // Every call throws and catches this exception just to print its stack trace, then
            // returns the constant 0 below.
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone()
    {
        Object o = null;
        try
        {
            // Delegates to the superclass clone; this class adds no copying of its own arrays,
            // list or user info.
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // If the superclass throws, this assert fails when assertions are on, and otherwise
            // null is returned.
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(com.qq.taf.a.g iceoutputstream)
    {
        // Only the two int fields are written unconditionally; with the defaults, sGUID,
        // vLBSKeyData, stUserInfo and vQubeLocation are null and skipped, so numbers 1, 2, 3, 6, 7
        // and 8 are written.
        if(sGUID != null)
        {
        	iceoutputstream.a(sGUID, 0);
        }
        iceoutputstream.a(nDayIndex, 1);
        iceoutputstream.a(nCountDay, 2);
        if(sCityStr != null)
        {
        	iceoutputstream.a(sCityStr, 3);
        }
        if(vLBSKeyData != null)
        {
        	iceoutputstream.a(vLBSKeyData, 4);
        }
        if(stUserInfo != null)
        {
        	iceoutputstream.a(stUserInfo, 5);
        }
        if(sLocalTime != null)
        {
        	iceoutputstream.a(sLocalTime, 6);
        }
        if(sInfoLongitude != null)
        {
        	iceoutputstream.a(sInfoLongitude, 7);
        }
        if(sInfoLatitude != null)
        {
        	iceoutputstream.a(sInfoLatitude, 8);
        }
        if(vQubeLocation != null)
        {
        	iceoutputstream.a(vQubeLocation, 9);
        }
    }

    /**
     * Static and shared by every instance; each is created once, on the first readFrom that
     * reaches it, and later reads reuse it.
     */
    static byte cache_sGUID[];
    static UserInfo cache_stUserInfo;
    static byte cache_vLBSKeyData[];
    static ArrayList cache_vQubeLocation;
    @Override
    public final void readFrom(com.qq.taf.a.e iceinputstream)
    {
        if(cache_sGUID == null)
        {
            // A one-byte array holding 0 is what readFrom passes for field 0, and the result is
            // cast back to byte[].
            cache_sGUID = new byte[1];
            cache_sGUID[0] = 0;
        }
        setSGUID((byte[])iceinputstream.a(cache_sGUID, 0, false));
        // Both int reads pass the field's current value as their first argument, alongside the
        // field number.
        setNDayIndex(iceinputstream.a(nDayIndex, 1, false));
        setNCountDay(iceinputstream.a(nCountDay, 2, false));
        // String reads take only the field number and the flag, with no sample value.
        setSCityStr(iceinputstream.a(3, false));
        if(cache_vLBSKeyData == null)
        {
            cache_vLBSKeyData = new byte[1];
            cache_vLBSKeyData[0] = 0;
        }
        setVLBSKeyData((byte[])iceinputstream.a(cache_vLBSKeyData, 4, false));
        if(cache_stUserInfo == null)
        {
        	// A fresh UserInfo is made only on the first call and is passed as the sample for
        	// field 5 on every later read.
        	cache_stUserInfo = new UserInfo();
        }
        setStUserInfo((UserInfo)iceinputstream.a(cache_stUserInfo, 5, false));
        setSLocalTime(iceinputstream.a(6, false));
        setSInfoLongitude(iceinputstream.a(7, false));
        setSInfoLatitude(iceinputstream.a(8, false));
        if(cache_vQubeLocation == null)
        {
            cache_vQubeLocation = new ArrayList();
            // The sample list gets exactly one new QubeLocation, and field 9 is read through a_5
            // rather than a.
            cache_vQubeLocation.add(new QubeLocation());
        }
        setVQubeLocation((ArrayList)iceinputstream.a_5(cache_vQubeLocation, 9, false));
    }

    @Override
    public final void display(StringBuilder stringbuilder, int i)
    {
        // The stream object is built over the caller's builder and the int i, then given each
        // field with its name in declaration order.
        com.qq.taf.a.c icedisplaystream = new com.qq.taf.a.c(stringbuilder, i);
        icedisplaystream.a(sGUID, "sGUID");
        icedisplaystream.a(nDayIndex, "nDayIndex");
        icedisplaystream.a(nCountDay, "nCountDay");
        icedisplaystream.a(sCityStr, "sCityStr");
        icedisplaystream.a(vLBSKeyData, "vLBSKeyData");
        icedisplaystream.a(stUserInfo, "stUserInfo");
        icedisplaystream.a(sLocalTime, "sLocalTime");
        icedisplaystream.a(sInfoLongitude, "sInfoLongitude");
        icedisplaystream.a(sInfoLatitude, "sInfoLatitude");
        icedisplaystream.a(vQubeLocation, "vQubeLocation");
    }
}
