/*
 * Carries one result's title, site, url, content text and publication date, all as strings.
 * writeTo hands each non-null string to the output with an index from 0 to 4 in that order.
 * readFrom asks the input for the same five indices and stores each answer through its setter.
 * WebSearchRsp's readFrom builds one default instance into the sample list it passes for its own
 * index 0. display and equals visit the five fields in the same order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class WebSearchResult extends h
    implements Cloneable
{

    /**
     * All five strings start empty rather than null, so writeTo emits every field of a default
     * instance.
     */
    public WebSearchResult()
    {
        sTitle = "";
        sSite = "";
        sUrl = "";
        sContent = "";
        sPubDate = "";
        setSTitle(sTitle);
        setSSite(sSite);
        setSUrl(sUrl);
        setSContent(sContent);
        setSPubDate(sPubDate);
    }

    /**
     * Arguments are stored unchanged; a null one is later left out by writeTo and is passed as
     * null to i.a in equals.
     */
    public WebSearchResult(String title, String site, String url, String content, String pubDate)
    {
        sTitle = "";
        sSite = "";
        sUrl = "";
        sContent = "";
        sPubDate = "";
        setSTitle(title);
        setSSite(site);
        setSUrl(url);
        setSContent(content);
        setSPubDate(pubDate);
    }

    public String className()
    {
        return "TIRI.WebSearchResult";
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
        displayer.a(sTitle, "sTitle");
        displayer.a(sSite, "sSite");
        displayer.a(sUrl, "sUrl");
        displayer.a(sContent, "sContent");
        displayer.a(sPubDate, "sPubDate");
    }

    public boolean equals(Object obj)
    {
        boolean flag = false;
        if(obj != null)
        {
            WebSearchResult websearchresult = (WebSearchResult)obj;
            // Equal only when all five strings match by i.a, checked in index order and stopping
            // at the first mismatch.
            if(i.a(sTitle, websearchresult.sTitle) && i.a(sSite, websearchresult.sSite) && i.a(sUrl, websearchresult.sUrl) && i.a(sContent, websearchresult.sContent) && i.a(sPubDate, websearchresult.sPubDate))
                flag = true;
        }
        return flag;
    }

    public String fullClassName()
    {
        return "TIRI.WebSearchResult";
    }

    public String getSContent()
    {
        return sContent;
    }

    public String getSPubDate()
    {
        return sPubDate;
    }

    public String getSSite()
    {
        return sSite;
    }

    public String getSTitle()
    {
        return sTitle;
    }

    public String getSUrl()
    {
        return sUrl;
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
        // Each string is read by index alone, with no current value passed in, unlike the int
        // fields of the sibling classes; the index order here mirrors writeTo.
        setSTitle(input.a(0, false));
        setSSite(input.a(1, false));
        setSUrl(input.a(2, false));
        setSContent(input.a(3, false));
        setSPubDate(input.a(4, false));
    }

    public void setSContent(String s)
    {
        sContent = s;
    }

    public void setSPubDate(String s)
    {
        sPubDate = s;
    }

    public void setSSite(String s)
    {
        sSite = s;
    }

    public void setSTitle(String s)
    {
        sTitle = s;
    }

    public void setSUrl(String s)
    {
        sUrl = s;
    }

    public void writeTo(g output)
    {
        // Each field is guarded separately, so one null string drops only its own index from the
        // output.
        if(sTitle != null)
            output.a(sTitle, 0);
        if(sSite != null)
            output.a(sSite, 1);
        if(sUrl != null)
            output.a(sUrl, 2);
        if(sContent != null)
            output.a(sContent, 3);
        if(sPubDate != null)
            output.a(sPubDate, 4);
    }

    /**
     * Fields are declared alphabetically, but the indices used by readFrom and writeTo follow the
     * order title, site, url, content, date.
     */
    public String sContent;
    public String sPubDate;
    public String sSite;
    public String sTitle;
    public String sUrl;
}
