/*
 * Response carrying a Page and a lastVersionMD5 string as JCE tags 0 and 1. writeTo leaves out
 * null fields. readFrom decodes the Page through a static template created on first use and then
 * reads the string. A Page holds a list of Moudle and each Moudle holds a list of Line, so
 * decoding one response walks that whole nesting.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageRsp extends JceStruct
    implements Cloneable
{

    public PageRsp()
    {
        stPage = null;
        lastVersionMD5 = "";
        setStPage(stPage);
        setLastVersionMD5(lastVersionMD5);
    }

    /**
     * Stores the page and string as passed; a null page means writeTo emits only tag 1.
     */
    public PageRsp(Page page, String versionMd5)
    {
        stPage = null;
        lastVersionMD5 = "";
        setStPage(page);
        setLastVersionMD5(versionMd5);
    }

    public final Page getStPage()
    {
        return stPage;
    }

    public final void setStPage(Page page)
    {
        stPage = page;
    }

    public final String getLastVersionMD5()
    {
        return lastVersionMD5;
    }

    public final void setLastVersionMD5(String versionMd5)
    {
        lastVersionMD5 = versionMd5;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            PageRsp rsp = (PageRsp)obj;
            // True only when both the page and the string match.
            return JceUtil.equals(stPage, rsp.stPage) && JceUtil.equals(lastVersionMD5, rsp.lastVersionMD5);
        }
    }

    // No key fields are defined, so every instance hashes to 0.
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
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException cloneException)
        {
            assert false;
        }
        return obj;
    }

    @Override
    public final void writeTo(JceOutputStream out)
    {
        if(stPage != null)
            out.write(stPage, 0);
        if(lastVersionMD5 != null)
            out.write(lastVersionMD5, 1);
    }

    /**
     * One template shared by every PageRsp; it is built empty and never filled with decoded data.
     */
    static Page cache_stPage;

    @Override
    public final void readFrom(JceInputStream in)
    {
        // Template instance used by the reader to decode the nested struct
        if(cache_stPage == null)
            cache_stPage = new Page();
        // The decoded Page replaces stPage; tag 0 is read as not required.
        setStPage((Page) in.read(cache_stPage, 0, false));
        setLastVersionMD5(in.readString(1, false));
    }

    @Override
    public final void display(StringBuilder builder, int level)
    {
        // The nested page is handed to the displayer under the name stPage at this same level.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(stPage, "stPage");
        displayer.display(lastVersionMD5, "lastVersionMD5");
    }

    public final String className()
    {
        return "OPT.PageRsp";
    }

    public final String fullClassName()
    {
        return "OPT.PageRsp";
    }

    public Page stPage;
    public String lastVersionMD5;
}
