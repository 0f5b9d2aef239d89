/*
 * Carries an int iRet and a long iMsgTime. writeTo sends them to a g under tags 0 and 1, and
 * readFrom reads them back from an e under the same tags. Both fields are primitives, so there is
 * no null case and no cache object; display and equals cover both fields.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class FeedBackRsp extends h
    implements Cloneable
{

    public FeedBackRsp()
    {
        // Both fields start at 0, so a fresh response writes 0 under both tags.
        this.iRet = 0;
        this.iMsgTime = 0L;
        this.setIRet(this.iRet);
        this.setIMsgTime(this.iMsgTime);
    }

    public FeedBackRsp(int i, long l)
    {
        this.iRet = 0;
        this.iMsgTime = 0L;
        this.setIRet(i);
        this.setIMsgTime(l);
    }

    public final String className()
    {
        return "OPT.FeedBackRsp";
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
        displayer.a(iRet, "iRet");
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
            FeedBackRsp feedbackrsp = (FeedBackRsp)obj;
            if (i.a(iRet, feedbackrsp.iRet) && i.a(iMsgTime, feedbackrsp.iMsgTime))
                flag = true;
            else
                flag = false;
        }
        return flag;
    }

    public final String fullClassName()
    {
        return "OPT.FeedBackRsp";
    }

    public final int getIRet()
    {
        return iRet;
    }

    public final long getIMsgTime()
    {
        return iMsgTime;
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
        // Tags 0 and 1 must match the ones writeTo uses. Whatever input.a returns is stored
        // without any check.
        setIRet(input.a(iRet, 0, false));
        setIMsgTime(input.a(iMsgTime, 1, false));
    }

    public final void setIRet(int i)
    {
        iRet = i;
    }

    public final void setIMsgTime(long l)
    {
        iMsgTime = l;
    }

    @Override
    public final void writeTo(g output)
    {
        // Both tags are always written, even when iRet and iMsgTime are 0.
        output.a(iRet, 0);
        output.a(iMsgTime, 1);
    }

    public int iRet;
    public long iMsgTime;
}
