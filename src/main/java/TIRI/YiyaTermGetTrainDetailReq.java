/*
 * Holds a train name, a from-city, a to-city, a time string and an int operation type, and moves
 * them to and from streams under the numbers 0 to 4. writeTo and readFrom must keep the same
 * number for each field, and equals and display walk the fields in that same order. The four
 * strings default to empty and the int defaults to 0.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 获取列车详情的请求
 *
 */
public final class YiyaTermGetTrainDetailReq extends h implements Cloneable
{

    public String className()
    {
        return "TIRI.YiyaTermGetTrainDetailReq";
    }

    public String fullClassName()
    {
        return "TIRI.YiyaTermGetTrainDetailReq";
    }

    public YiyaTermGetTrainDetailReq()
    {
        setSTrainName(sTrainName);
        setSFromCity(sFromCity);
        setSToCity(sToCity);
        setSTimeStr(sTimeStr);
        setIOpType(iOpType);
    }

    /**
     * Stores the five values through the setters without checks; a null string is accepted and is
     * then skipped by writeTo.
     */
    public YiyaTermGetTrainDetailReq(String sTrainName, String sFromCity, String sToCity, String sTimeStr, int iOpType)
    {
        setSTrainName(sTrainName);
        setSFromCity(sFromCity);
        setSToCity(sToCity);
        setSTimeStr(sTimeStr);
        setIOpType(iOpType);
    }

    public String getSTrainName()
    {
        return sTrainName;
    }

    public void setSTrainName(String sTrainName)
    {
        this.sTrainName = sTrainName;
    }

    public String getSFromCity()
    {
        return sFromCity;
    }

    public void setSFromCity(String sFromCity)
    {
        this.sFromCity = sFromCity;
    }

    public String getSToCity()
    {
        return sToCity;
    }

    public void setSToCity(String sToCity)
    {
        this.sToCity = sToCity;
    }

    public String getSTimeStr()
    {
        return sTimeStr;
    }

    public void setSTimeStr(String sTimeStr)
    {
        this.sTimeStr = sTimeStr;
    }

    public int getIOpType()
    {
        return iOpType;
    }

    public void setIOpType(int iOpType)
    {
        this.iOpType = iOpType;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        YiyaTermGetTrainDetailReq t = (YiyaTermGetTrainDetailReq)o;
        // All five fields must match; the && chain stops at the first difference, and the strings
        // use the Object overload of i.a.
        return i.a((Object)sTrainName, (Object)t.sTrainName) && i.a((Object)sFromCity, (Object)t.sFromCity) && i.a((Object)sToCity, (Object)t.sToCity) && i.a((Object)sTimeStr, (Object)t.sTimeStr) && i.a(iOpType, t.iOpType);
    }

    public int hashCode()
    {
        try
        {
            // Every instance hashes to 0, with a stack trace printed on each call.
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
            // When the superclass throws CloneNotSupportedException, the assert fires only with
            // assertions enabled; otherwise null is returned.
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
        // Each null string is skipped, but iOpType under number 4 is always written.
        if(sTrainName != null)
            _os.a(sTrainName, 0);
        if(sFromCity != null)
            _os.a(sFromCity, 1);
        if(sToCity != null)
            _os.a(sToCity, 2);
        if(sTimeStr != null)
            _os.a(sTimeStr, 3);
        _os.a(iOpType, 4);
    }

    public void readFrom(e _is)
    {
        // Strings are read by number only, while iOpType passes its current value along with
        // number 4.
        setSTrainName(_is.a(0, false));
        setSFromCity(_is.a(1, false));
        setSToCity(_is.a(2, false));
        setSTimeStr(_is.a(3, false));
        setIOpType(_is.a(iOpType, 4, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        // Lists the five fields in writeTo order, each labelled with its name, through a c built
        // over the given builder and level.
        c _ds = new c(_os, _level);
        _ds.a(sTrainName, "sTrainName");
        _ds.a(sFromCity, "sFromCity");
        _ds.a(sToCity, "sToCity");
        _ds.a(sTimeStr, "sTimeStr");
        _ds.a(iOpType, "iOpType");
    }

    public String sTrainName = "";
    public String sFromCity = "";
    public String sToCity = "";
    public String sTimeStr = "";
    public int iOpType = 0;
}
