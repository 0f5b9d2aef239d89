/*
 * Holds a raw list of app entries and an int. writeTo passes the list as field 0 only when
 * non-null and always passes the int as field 1. readFrom reads both back in that order, using a
 * static one-element sample list shared by every instance. equals compares both fields, and
 * hashCode returns 0.
 */
package OPT;

import java.util.ArrayList;

public final class RecAppInfoRsp extends com.qq.taf.a.h implements Cloneable
{
    public ArrayList vAppInfo = null;
    public int iDisplayNum = 0;

    public final String className()
    {
        return "OPT.RecAppInfoRsp";
    }

    public final String fullClassName()
    {
        return "OPT.RecAppInfoRsp";
    }

    public RecAppInfoRsp()
    {
        setVAppInfo(vAppInfo);
        setIDisplayNum(iDisplayNum);
    }

    public RecAppInfoRsp(ArrayList vAppInfo, int iDisplayNum)
    {
        setVAppInfo(vAppInfo);
        setIDisplayNum(iDisplayNum);
    }

    public final ArrayList getVAppInfo()
    {
        return vAppInfo;
    }

    public final void setVAppInfo(ArrayList vAppInfo)
    {
        this.vAppInfo = vAppInfo;
    }

    public final int getIDisplayNum()
    {
        return iDisplayNum;
    }

    public final void setIDisplayNum(int iDisplayNum)
    {
        this.iDisplayNum = iDisplayNum;
    }

    @Override
    public final boolean equals(Object o)
    {
    	boolean result = false;
    	if (o == null) {
    		// Returns false directly for null, so result stays unused on this path.
    		return false;
    	}
    	
        // A non-null argument of another type throws ClassCastException here.
        RecAppInfoRsp recappinforsp = (RecAppInfoRsp)o;
        if(com.qq.taf.a.i.a(vAppInfo, recappinforsp.vAppInfo) && com.qq.taf.a.i.a(iDisplayNum, recappinforsp.iDisplayNum))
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
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    @Override
    public final void writeTo(com.qq.taf.a.g iceoutputstream)
    {
        // The default instance has a null list, so it writes only field 1.
        if(vAppInfo != null)
        {
        	iceoutputstream.a(vAppInfo, 0);
        }
        iceoutputstream.a(iDisplayNum, 1);
    }

    static ArrayList cache_vAppInfo;
    @Override
    public final void readFrom(com.qq.taf.a.e iceinputstream)
    {	
        if(cache_vAppInfo == null)
        {
            // Created on the first readFrom with one BaseInfo element and reused by every later
            // read on any instance.
            cache_vAppInfo = new ArrayList();
            cache_vAppInfo.add(new BaseInfo());
        }
        setVAppInfo((ArrayList)iceinputstream.a_5(cache_vAppInfo, 0, false));
        // The current iDisplayNum is passed in together with field number 1.
        setIDisplayNum(iceinputstream.a(iDisplayNum, 1, false));
    }

    @Override
    public final void display(StringBuilder stringbuilder, int i)
    {
        com.qq.taf.a.c icedisplaystream = new com.qq.taf.a.c(stringbuilder, i);
        icedisplaystream.a(vAppInfo, "vAppInfo");
        icedisplaystream.a(iDisplayNum, "iDisplayNum");
    }
}
