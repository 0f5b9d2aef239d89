/*
 * Holds an int eMsgType, a String sContent and a long iMsgTime. writeTo hands them to a g under
 * tags 0, 1 and 2, and readFrom reads the same tags back from an e through the setters. display
 * labels each field by name through a c, and equals needs all three i.a checks to pass.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class FeedBackMsg extends h
    implements Cloneable
{

    public FeedBackMsg()
    {
        // sContent starts as an empty string, so even a fresh message writes tag 1.
        this.eMsgType = 0;
        this.sContent = "";
        this.iMsgTime = 0L;
        this.setEMsgType(this.eMsgType);
        this.setSContent(this.sContent);
        this.setIMsgTime(this.iMsgTime);
    }

    /**
     * Arguments come in the order eMsgType, sContent, iMsgTime and are stored without checks. A
     * null s is kept and then left out by writeTo.
     */
    public FeedBackMsg(int i, String s, long l)
    {
        this.eMsgType = 0;
        this.sContent = "";
        this.iMsgTime = 0L;
        this.setEMsgType(i);
        this.setSContent(s);
        this.setIMsgTime(l);
    }

    public final String className()
    {
        return "OPT.FeedBackMsg";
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
        displayer.a(eMsgType, "eMsgType");
        displayer.a(sContent, "sContent");
        displayer.a(iMsgTime, "iMsgTime");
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
            FeedBackMsg feedbackmsg = (FeedBackMsg)obj;
            if (i.a(eMsgType, feedbackmsg.eMsgType) && i.a((Object)sContent, (Object)feedbackmsg.sContent) && i.a(iMsgTime, feedbackmsg.iMsgTime))
                flag = true;
            else
                flag = false;
        }
        return flag;
    }

    public final String fullClassName()
    {
        return "OPT.FeedBackMsg";
    }

    public final int getEMsgType()
    {
        return eMsgType;
    }

    public final long getIMsgTime()
    {
        return iMsgTime;
    }

    public final String getSContent()
    {
        return sContent;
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
        // The int and long reads pass their current values with the tag. The string read at tag 1
        // passes only the tag and false.
        setEMsgType(input.a(eMsgType, 0, false));
        setSContent(input.a(1, false));
        setIMsgTime(input.a(iMsgTime, 2, false));
    }

    public final void setEMsgType(int i)
    {
        eMsgType = i;
    }

    public final void setIMsgTime(long l)
    {
        iMsgTime = l;
    }

    public final void setSContent(String s)
    {
        sContent = s;
    }

    @Override
    public final void writeTo(g output)
    {
        // Only sContent can be skipped; eMsgType and iMsgTime are always written.
        output.a(eMsgType, 0);
        if (sContent != null)
            output.a(sContent, 1);
        output.a(iMsgTime, 2);
    }

    static int cache_eMsgType;
    public int eMsgType;
    public String sContent;
    public long iMsgTime;
}
