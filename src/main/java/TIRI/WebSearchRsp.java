/*
 * Bundles a list of search results with an engine-type number, a more-url string, a query string
 * and a tag. writeTo sends the list at index 0, the type at 1 and the three strings at 2 to 4,
 * skipping nulls. readFrom reads the same indices back in the same order. Reading the list needs a
 * sample list, which lives in a static field shared by all instances and is built on the first
 * readFrom call with one default WebSearchResult inside. display and equals walk the five fields
 * in index order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

public final class WebSearchRsp extends h
    implements Cloneable
{

    /**
     * vResult starts null, unlike the strings, which start empty, so a default instance writes
     * nothing at index 0.
     */
    public WebSearchRsp()
    {
        vResult = null;
        iSearchEngineType = 0;
        sMoreUrl = "";
        sQueryParam = "";
        sTag = "";
        setVResult(vResult);
        setISearchEngineType(iSearchEngineType);
        setSMoreUrl(sMoreUrl);
        setSQueryParam(sQueryParam);
        setSTag(sTag);
    }

    /**
     * The list is stored by reference, not copied, so later changes by the caller show through
     * getVResult.
     */
    public WebSearchRsp(ArrayList arraylist, int i, String moreUrl, String queryParam, String tag)
    {
        vResult = null;
        iSearchEngineType = 0;
        sMoreUrl = "";
        sQueryParam = "";
        sTag = "";
        setVResult(arraylist);
        setISearchEngineType(i);
        setSMoreUrl(moreUrl);
        setSQueryParam(queryParam);
        setSTag(tag);
    }

    public String className()
    {
        return "TIRI.WebSearchRsp";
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
        displayer.a(vResult, "vResult");
        displayer.a(iSearchEngineType, "iSearchEngineType");
        displayer.a(sMoreUrl, "sMoreUrl");
        displayer.a(sQueryParam, "sQueryParam");
        displayer.a(sTag, "sTag");
    }

    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            WebSearchRsp websearchrsp = (WebSearchRsp)obj;
            // i.a compares the two lists first; a mismatch there ends the check before the other
            // four fields are looked at.
            if(i.a(vResult, websearchrsp.vResult) && i.a(iSearchEngineType, websearchrsp.iSearchEngineType) && i.a(sMoreUrl, websearchrsp.sMoreUrl) && i.a(sQueryParam, websearchrsp.sQueryParam) && i.a(sTag, websearchrsp.sTag))
                flag = true;
        }
        return flag;
    }

    public String fullClassName()
    {
        return "TIRI.WebSearchRsp";
    }

    public int getISearchEngineType()
    {
        return iSearchEngineType;
    }

    public String getSMoreUrl()
    {
        return sMoreUrl;
    }

    public String getSQueryParam()
    {
        return sQueryParam;
    }

    public String getSTag()
    {
        return sTag;
    }

    public ArrayList getVResult()
    {
        return vResult;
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
        // Built only once; every later readFrom on any instance reuses the same one-element list.
        if(cacheVResult == null)
        {
            cacheVResult = new ArrayList();
            WebSearchResult websearchresult = new WebSearchResult();
            cacheVResult.add(websearchresult);
        }
        // The sample list goes in with index 0, and the returned object is cast to ArrayList
        // before it replaces vResult.
        setVResult((ArrayList)input.a_5(cacheVResult, 0, false));
        // The current type is passed with index 1, as in WebSearchReq.
        setISearchEngineType(input.a(iSearchEngineType, 1, false));
        setSMoreUrl(input.a(2, false));
        setSQueryParam(input.a(3, false));
        setSTag(input.a(4, false));
    }

    public void setISearchEngineType(int i)
    {
        iSearchEngineType = i;
    }

    public void setSMoreUrl(String s)
    {
        sMoreUrl = s;
    }

    public void setSQueryParam(String s)
    {
        sQueryParam = s;
    }

    public void setSTag(String s)
    {
        sTag = s;
    }

    public void setVResult(ArrayList arraylist)
    {
        vResult = arraylist;
    }

    public void writeTo(g output)
    {
        if(vResult != null)
            output.a(vResult, 0);
        output.a(iSearchEngineType, 1);
        if(sMoreUrl != null)
            output.a(sMoreUrl, 2);
        if(sQueryParam != null)
            output.a(sQueryParam, 3);
        if(sTag != null)
            output.a(sTag, 4);
    }

    /**
     * Static, so it lasts as long as the class and is not among the instance fields that display
     * and equals visit.
     */
    static ArrayList cacheVResult;
    public int iSearchEngineType;
    public String sMoreUrl;
    public String sQueryParam;
    public String sTag;
    public ArrayList vResult;
}
