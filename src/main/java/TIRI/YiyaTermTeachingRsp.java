/*
 * Carries a sub-command int and a display string and moves them to and from streams under the
 * numbers 0 and 1; equals and display cover the same two fields.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 小二教学查询回包
 *
 */
public final class YiyaTermTeachingRsp extends h implements Cloneable
{

    public String className()
    {
        return "TIRI.YiyaTermTeachingRsp";
    }

    public String fullClassName()
    {
        return "TIRI.YiyaTermTeachingRsp";
    }

    public YiyaTermTeachingRsp()
    {
        // Reassigns the defaults already held: 0 and an empty string.
        setISubCmd(iSubCmd);
        setSDisplay(sDisplay);
    }

    public YiyaTermTeachingRsp(int iSubCmd, String sDisplay)
    {
        setISubCmd(iSubCmd);
        setSDisplay(sDisplay);
    }

    public int getISubCmd()
    {
        return iSubCmd;
    }

    public void setISubCmd(int iSubCmd)
    {
        this.iSubCmd = iSubCmd;
    }

    public String getSDisplay()
    {
        return sDisplay;
    }

    public void setSDisplay(String sDisplay)
    {
        this.sDisplay = sDisplay;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        YiyaTermTeachingRsp t = (YiyaTermTeachingRsp)o;
        // Both the sub-command and the display text must match; the string is compared through the
        // Object overload of i.a.
        return i.a(iSubCmd, t.iSubCmd) && i.a((Object)sDisplay, (Object)t.sDisplay);
    }

    public int hashCode()
    {
        try
        {
            // Every instance hashes to 0, and each call prints a stack trace.
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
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

    public void writeTo(g _os)
    {
        // The int is always written under number 0; a null sDisplay writes nothing under 1.
        _os.a(iSubCmd, 0);
        if(sDisplay != null)
            _os.a(sDisplay, 1);
    }

    public void readFrom(e _is)
    {
        // Reads back under the same numbers 0 and 1 that writeTo uses; the int read passes its
        // current value.
        setISubCmd(_is.a(iSubCmd, 0, false));
        setSDisplay(_is.a(1, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        c _ds = new c(_os, _level);
        _ds.a(iSubCmd, "iSubCmd");
        _ds.a(sDisplay, "sDisplay");
    }

    public int iSubCmd = 0;
    public String sDisplay = "";
}
