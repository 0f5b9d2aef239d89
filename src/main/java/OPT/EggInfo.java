/*
 * Holds one EggInfo record of six fields and moves it to and from a stream. writeTo hands each
 * field to a g under a fixed tag number, and readFrom pulls the same tags back from an e and
 * stores them through the setters. display prints every field under its own name through a c, and
 * equals requires i.a to return true for all six fields. The static cache_stTriggerEvent is shared
 * by every instance once the first readFrom has created it.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class EggInfo extends h implements Cloneable
{

    /**
     * Strings start empty rather than null, so a fresh object's writeTo still emits tags 2, 3 and
     * 6. Only stTriggerEvent stays null, so tag 4 is left out.
     */
    public EggInfo()
    {
        this.iId = 0;
        this.sTitle = "";
        this.sApkUrl = "";
        this.stTriggerEvent = null;
        this.uiLastModifyTime = 0L;
        this.sApkMd5 = "";
        this.setIId(this.iId);
        this.setSTitle(this.sTitle);
        this.setSApkUrl(this.sApkUrl);
        this.setStTriggerEvent(this.stTriggerEvent);
        this.setUiLastModifyTime(this.uiLastModifyTime);
        this.setSApkMd5(this.sApkMd5);
    }

    /**
     * Every argument goes through its setter with no checks. Null strings or a null trigger are
     * kept as given, and writeTo later skips them.
     */
    public EggInfo(int iId, String sTitle, String sApkUrl, TriggerEvent triggerevent, long uiLastModifyTime, String sApkMd5)
    {
        this.iId = 0;
        this.sTitle = "";
        this.sApkUrl = "";
        this.stTriggerEvent = null;
        this.uiLastModifyTime = 0L;
        this.sApkMd5 = "";
        this.setIId(iId);
        this.setSTitle(sTitle);
        this.setSApkUrl(sApkUrl);
        this.setStTriggerEvent(triggerevent);
        this.setUiLastModifyTime(uiLastModifyTime);
        this.setSApkMd5(sApkMd5);
    }

    public final String className()
    {
        // className and fullClassName both return this literal, which spells out the package and
        // class name. Renaming either one means changing the literal by hand.
        return "OPT.EggInfo";
    }

    @Override
    public final Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        return obj;
    }

    @Override
    public final void display(StringBuilder stringbuilder, int i)
    {
        c displayer = new c(stringbuilder, i);
        displayer.a(iId, "iId");
        displayer.a(sTitle, "sTitle");
        displayer.a(sApkUrl, "sApkUrl");
        displayer.a(stTriggerEvent, "stTriggerEvent");
        displayer.a(uiLastModifyTime, "uiLastModifyTime");
        displayer.a(sApkMd5, "sApkMd5");
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag;
        if(obj == null)
        {
            flag = false;
        } else
        {
            EggInfo egginfo = (EggInfo)obj;
            // Is true only when all six i.a calls return true. The && chain stops at the first
            // false, so the fields after it are not looked at.
            if (i.a(iId, egginfo.iId) && i.a((Object)sTitle, (Object)egginfo.sTitle) && i.a((Object)sApkUrl, (Object)egginfo.sApkUrl) && i.a(stTriggerEvent, egginfo.stTriggerEvent) && i.a(uiLastModifyTime, egginfo.uiLastModifyTime) && i.a((Object)sApkMd5, (Object)egginfo.sApkMd5))
                flag = true;
            else
                flag = false;
        }
        return flag;
    }

    public final String fullClassName()
    {
        return "OPT.EggInfo";
    }

    public final int getIId()
    {
        return iId;
    }

    public final long getUiLastModifyTime()
    {
        return uiLastModifyTime;
    }

    public final String getSApkUrl()
    {
        return sApkUrl;
    }

    public final String getSApkMd5()
    {
        return sApkMd5;
    }

    public final String getSTitle()
    {
        return sTitle;
    }

    public final TriggerEvent getStTriggerEvent()
    {
        return stTriggerEvent;
    }

    @Override
    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(e input)
    {
        // The int and long reads pass the field's current value along with the tag and false,
        // while the string reads pass only the tag and false. Each tag must match the one writeTo
        // uses for the same field.
        setIId(input.a(iId, 1, false));
        setSTitle(input.a(2, false));
        setSApkUrl(input.a(3, false));
        // The cache object is static, so it is built once, on the first read by any instance, and
        // reused after that. The object input.a returns for tag 4 is cast to TriggerEvent and
        // stored.
        if (cache_stTriggerEvent == null)
            cache_stTriggerEvent = new TriggerEvent();
        setStTriggerEvent((TriggerEvent)input.a(cache_stTriggerEvent, 4, false));
        setUiLastModifyTime(input.a(uiLastModifyTime, 5, false));
        setSApkMd5(input.a(6, false));
    }

    public final void setIId(int i)
    {
        iId = i;
    }

    public final void setUiLastModifyTime(long l)
    {
        uiLastModifyTime = l;
    }

    public final void setSApkUrl(String s)
    {
        sApkUrl = s;
    }

    public final void setSApkMd5(String s)
    {
        sApkMd5 = s;
    }

    public final void setSTitle(String s)
    {
        sTitle = s;
    }

    public final void setStTriggerEvent(TriggerEvent triggerevent)
    {
        stTriggerEvent = triggerevent;
    }

    @Override
    public final void writeTo(g output)
    {
        // iId and uiLastModifyTime are always written. The four reference fields are written only
        // when not null, so tags 2, 3, 4 and 6 can be missing from the output.
        output.a(iId, 1);
        if (sTitle != null)
            output.a(sTitle, 2);
        if (sApkUrl != null)
            output.a(sApkUrl, 3);
        if (stTriggerEvent != null)
            output.a(stTriggerEvent, 4);
        output.a(uiLastModifyTime, 5);
        if (sApkMd5 != null)
            output.a(sApkMd5, 6);
    }

    /**
     * Shared by all EggInfo objects and touched only in readFrom.
     */
    static TriggerEvent cache_stTriggerEvent;
    public int iId;
    public String sTitle;
    public String sApkUrl;
    public TriggerEvent stTriggerEvent;
    public long uiLastModifyTime;
    public String sApkMd5;
}
