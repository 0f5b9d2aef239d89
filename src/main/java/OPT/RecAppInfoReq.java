/*
 * Holds a user-info object, an int and a raw package list. writeTo passes them to the output
 * stream as fields 0, 1 and 2, skipping either reference when null. readFrom reads the same
 * numbers in order through the setters. It uses a static UserInfo and a static one-element list as
 * samples, both created on the first readFrom and shared by every instance. equals compares all
 * three fields, and hashCode returns 0.
 */
package OPT;

import java.util.ArrayList;

public final class RecAppInfoReq extends com.qq.taf.a.h implements Cloneable
{
    public UserInfo stUserInfo = null;
    public int isPushReq = 0;
    public ArrayList vPackage = null;

    public final String className()
    {
        return "OPT.RecAppInfoReq";
    }

    public final String fullClassName()
    {
        return "OPT.RecAppInfoReq";
    }

    public RecAppInfoReq()
    {
        // The setters store the initializer values again, leaving null user info, 0 and a null
        // list.
        setStUserInfo(stUserInfo);
        setIsPushReq(isPushReq);
        setVPackage(vPackage);
    }

    public RecAppInfoReq(UserInfo stUserInfo, int isPushReq, ArrayList vPackage)
    {
        setStUserInfo(stUserInfo);
        setIsPushReq(isPushReq);
        setVPackage(vPackage);
    }

    public final UserInfo getStUserInfo()
    {
        return stUserInfo;
    }

    public final void setStUserInfo(UserInfo stUserInfo)
    {
        this.stUserInfo = stUserInfo;
    }

    public final int getIsPushReq()
    {
        return isPushReq;
    }

    public final void setIsPushReq(int isPushReq)
    {
        this.isPushReq = isPushReq;
    }

    public final ArrayList getVPackage()
    {
        return vPackage;
    }

    public final void setVPackage(ArrayList vPackage)
    {
        this.vPackage = vPackage;
    }

    @Override
    public final boolean equals(Object o)
    {
    	boolean result = false;
    	if (o == null) {
    		return result;
    	}
        // Any non-null object of another type throws ClassCastException at this cast.
        RecAppInfoReq recappinforeq = (RecAppInfoReq)o;
        if(com.qq.taf.a.i.a(stUserInfo, recappinforeq.stUserInfo) && com.qq.taf.a.i.a(isPushReq, recappinforeq.isPushReq) && com.qq.taf.a.i.a(vPackage, recappinforeq.vPackage))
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
        // A default instance has both references null, so only field 1, the int, is written.
        if(stUserInfo != null)
        {
        	iceoutputstream.a(stUserInfo, 0);
        }
        iceoutputstream.a(isPushReq, 1);
        if(vPackage != null)
        {
        	iceoutputstream.a(vPackage, 2);
        }
    }

    /**
     * Static samples shared by every instance; neither is assigned anywhere except the lazy checks
     * in readFrom.
     */
    static UserInfo cache_stUserInfo;
    static ArrayList cache_vPackage;
    @Override
    public final void readFrom(com.qq.taf.a.e iceinputstream)
    {
        if(cache_stUserInfo == null)
        {
        	cache_stUserInfo = new UserInfo();
        }
        setStUserInfo((UserInfo)iceinputstream.a(cache_stUserInfo, 0, false));
        setIsPushReq(iceinputstream.a(isPushReq, 1, false));
        
        if(cache_vPackage == null)
        {
            cache_vPackage = new ArrayList();
            // The sample list holds exactly one new PackageInfo, and field 2 is read through a_5.
            cache_vPackage.add(new PackageInfo());
        }
        setVPackage((ArrayList)iceinputstream.a_5(cache_vPackage, 2, false));
    }

    @Override
    public final void display(StringBuilder stringbuilder, int i)
    {
        com.qq.taf.a.c icedisplaystream = new com.qq.taf.a.c(stringbuilder, i);
        icedisplaystream.a(stUserInfo, "stUserInfo");
        icedisplaystream.a(isPushReq, "isPushReq");
        icedisplaystream.a(vPackage, "vPackage");
    }
}
