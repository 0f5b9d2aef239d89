/*
 * Carries a single keyword string and moves it to and from streams under number 0; equals and
 * display also rest on that one field.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 按关键词获取海纳页面的请求
 *
 */
public final class YiyaTermGetHainaHtmlReq extends h implements Cloneable
{

    public String className()
    {
        return "TIRI.YiyaTermGetHainaHtmlReq";
    }

    public String fullClassName()
    {
        return "TIRI.YiyaTermGetHainaHtmlReq";
    }

    public YiyaTermGetHainaHtmlReq()
    {
        // Reassigns the initializer's empty string.
        setSKeyWord(sKeyWord);
    }

    public YiyaTermGetHainaHtmlReq(String sKeyWord)
    {
        setSKeyWord(sKeyWord);
    }

    public String getSKeyWord()
    {
        return sKeyWord;
    }

    public void setSKeyWord(String sKeyWord)
    {
        this.sKeyWord = sKeyWord;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        YiyaTermGetHainaHtmlReq t = (YiyaTermGetHainaHtmlReq)o;
        // Equality depends on the keyword alone, compared through the Object form of i.a.
        return i.a((Object)sKeyWord, (Object)t.sKeyWord);
    }

    public int hashCode()
    {
        try
        {
            // Always returns 0; the exception exists only to print its stack trace.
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
        // A null keyword writes nothing, while the default empty string is still written.
        if(sKeyWord != null)
            _os.a(sKeyWord, 0);
    }

    public void readFrom(e _is)
    {
        // Replaces the keyword with whatever the read under number 0 returns.
        setSKeyWord(_is.a(0, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        c _ds = new c(_os, _level);
        _ds.a(sKeyWord, "sKeyWord");
    }

    public String sKeyWord = "";
}
