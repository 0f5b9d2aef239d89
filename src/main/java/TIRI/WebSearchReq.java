/*
 * Holds a query string and an engine-type number that can be handed to an output object or filled
 * from an input object. writeTo passes each field with a fixed index: the query at 0 and the type
 * at 1. readFrom asks the input for the same indices in the same order and stores each answer
 * through a setter, so the two methods must keep matching indices. display passes both fields,
 * with their names, to a helper built on the caller's builder and indent.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class WebSearchReq extends h
    implements Cloneable
{

    /**
     * Leaves the query empty and the type at 0; the setter calls then store the same values again.
     */
    public WebSearchReq()
    {
        sQueryParam = "";
        iSearchEngineType = 0;
        setSQueryParam(sQueryParam);
        setISearchEngineType(iSearchEngineType);
    }

    /**
     * Stores the given query and type as they are, so a null query is kept and later skipped by
     * writeTo.
     */
    public WebSearchReq(String s, int i)
    {
        sQueryParam = "";
        iSearchEngineType = 0;
        setSQueryParam(s);
        setISearchEngineType(i);
    }

    public String className()
    {
        return "TIRI.WebSearchReq";
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        c displayer = new c(stringbuilder, i);
        displayer.a(sQueryParam, "sQueryParam");
        displayer.a(iSearchEngineType, "iSearchEngineType");
    }

    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            WebSearchReq websearchreq = (WebSearchReq)obj;
            // Both fields must match by i.a for the objects to count as equal.
            if(i.a(sQueryParam, websearchreq.sQueryParam) && i.a(iSearchEngineType, websearchreq.iSearchEngineType))
                flag = true;
        }
        return flag;
    }

    public String fullClassName()
    {
        return "TIRI.WebSearchReq";
    }

    public int getISearchEngineType()
    {
        return iSearchEngineType;
    }

    public String getSQueryParam()
    {
        return sQueryParam;
    }

    public int hashCode()
    {
        Exception exception;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception caught)
        {
            exception = caught;
        }
        exception.printStackTrace();
        return 0;
    }

    public void readFrom(e input)
    {
        setSQueryParam(input.a(0, false));
        // The current type value goes in with index 1, so readFrom on a default object passes 0.
        setISearchEngineType(input.a(iSearchEngineType, 1, false));
    }

    public void setISearchEngineType(int i)
    {
        iSearchEngineType = i;
    }

    public void setSQueryParam(String s)
    {
        sQueryParam = s;
    }

    public void writeTo(g output)
    {
        // A null query is not written at all, while the int type always is.
        if(sQueryParam != null)
            output.a(sQueryParam, 0);
        output.a(iSearchEngineType, 1);
    }

    public String sQueryParam;
    public int iSearchEngineType;
}
