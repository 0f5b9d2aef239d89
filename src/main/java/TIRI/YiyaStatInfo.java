/*
 * Pairs an int ekey with a list vcDate and moves them to and from streams under the numbers 0 and
 * 1, which writeTo and readFrom must keep in step. equals and display use the same two fields in
 * the same order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

/**
 * 统计信息
 *
 */
public final class YiyaStatInfo extends h implements Cloneable
{

    public String className()
    {
        return "TIRI.YiyaStatInfo";
    }

    public String fullClassName()
    {
        return "TIRI.YiyaStatInfo";
    }

    public YiyaStatInfo()
    {
        // Both setters reassign the initializer values, so a default instance has ekey 0 and a
        // null vcDate.
        setEkey(ekey);
        setVcDate(vcDate);
    }

    public YiyaStatInfo(int ekey, ArrayList vcDate)
    {
        setEkey(ekey);
        setVcDate(vcDate);
    }

    public int getEkey()
    {
        return ekey;
    }

    public void setEkey(int ekey)
    {
        this.ekey = ekey;
    }

    public ArrayList getVcDate()
    {
        return vcDate;
    }

    public void setVcDate(ArrayList vcDate)
    {
        this.vcDate = vcDate;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        YiyaStatInfo t = (YiyaStatInfo)o;
        return i.a(ekey, t.ekey) && i.a(vcDate, t.vcDate);
    }

    public int hashCode()
    {
        try
        {
            // As in the other classes here, every call prints a stack trace and returns 0.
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
        // ekey goes under number 0 and vcDate under number 1, matching readFrom.
        _os.a(ekey, 0);
        _os.a(vcDate, 1);
    }

    public void readFrom(e _is)
    {
        // Unlike the other readFrom methods shown, both reads here pass true as the last argument,
        // and the list is read through a_5 rather than a.
        setEkey(_is.a(ekey, 0, true));
        // The shared static list is built once, holding a single Integer 0, and is reused by every
        // later read.
        if(cache_vcDate == null)
        {
            cache_vcDate = new ArrayList();
            Integer element = 0;
            cache_vcDate.add(element);
        }
        setVcDate((ArrayList)_is.a_5(cache_vcDate, 1, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        c _ds = new c(_os, _level);
        _ds.a(ekey, "ekey");
        _ds.a(vcDate, "vcDate");
    }

    public int ekey = 0;
    public ArrayList vcDate = null;
    static ArrayList cache_vcDate;
}
