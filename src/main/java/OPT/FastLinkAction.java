/*
 * Links two FastLink objects, a from and a to, with an int iOperation, and serialises them under
 * tags 0, 1 and 2. writeTo hands them to a g and readFrom pulls them back from an e. Two static
 * FastLink caches, one per link field, are created on the first readFrom and then shared by all
 * instances. display and equals walk the fields in the same order as the tags.
 */
package OPT;

import MTT.FastLink;
import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class FastLinkAction extends h
    implements Cloneable
{

    public FastLinkAction()
    {
        // Both links start null, so a fresh object's writeTo emits only tag 2.
        this.stFastLinkFrom = null;
        this.stFastLinkTo = null;
        this.iOperation = 0;
        this.setStFastLinkFrom(this.stFastLinkFrom);
        this.setStFastLinkTo(this.stFastLinkTo);
        this.setIOperation(this.iOperation);
    }

    public FastLinkAction(FastLink fastLinkFrom, FastLink fastLinkTo, int i)
    {
        this.stFastLinkFrom = null;
        this.stFastLinkTo = null;
        this.iOperation = 0;
        // The FastLink arguments are assigned by reference through the setters, so later changes
        // to them show through this object.
        this.setStFastLinkFrom(fastLinkFrom);
        this.setStFastLinkTo(fastLinkTo);
        this.setIOperation(i);
    }

    public final String className()
    {
        return "OPT.FastLinkAction";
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
        displayer.a(stFastLinkFrom, "stFastLinkFrom");
        displayer.a(stFastLinkTo, "stFastLinkTo");
        displayer.a(iOperation, "iOperation");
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
            FastLinkAction fastlinkaction = (FastLinkAction)obj;
            if (i.a(stFastLinkFrom, fastlinkaction.stFastLinkFrom) && i.a(stFastLinkTo, fastlinkaction.stFastLinkTo) && i.a(iOperation, fastlinkaction.iOperation))
                flag = true;
            else
                flag = false;
        }
        return flag;
    }

    public final String fullClassName()
    {
        return "OPT.FastLinkAction";
    }

    public final int getIOperation()
    {
        return iOperation;
    }

    public final FastLink getStFastLinkFrom()
    {
        return stFastLinkFrom;
    }

    public final FastLink getStFastLinkTo()
    {
        return stFastLinkTo;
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
        // Each link field has its own static cache. The object input.a returns for tag 0 is cast
        // to FastLink before it is stored, and the same happens for tag 1 below.
        if (cache_stFastLinkFrom == null)
            cache_stFastLinkFrom = new FastLink();
        setStFastLinkFrom((FastLink)input.a(cache_stFastLinkFrom, 0, false));
        if (cache_stFastLinkTo == null)
            cache_stFastLinkTo = new FastLink();
        setStFastLinkTo((FastLink)input.a(cache_stFastLinkTo, 1, false));
        // iOperation passes its current value with tag 2, matching writeTo.
        setIOperation(input.a(iOperation, 2, false));
    }

    public final void setIOperation(int i)
    {
        iOperation = i;
    }

    public final void setStFastLinkFrom(FastLink fastlink)
    {
        stFastLinkFrom = fastlink;
    }

    public final void setStFastLinkTo(FastLink fastlink)
    {
        stFastLinkTo = fastlink;
    }

    @Override
    public final void writeTo(g output)
    {
        // Null links are left out, so tags 0 and 1 can be missing from the output. iOperation is
        // written every time.
        if (stFastLinkFrom != null)
            output.a(stFastLinkFrom, 0);
        if (stFastLinkTo != null)
            output.a(stFastLinkTo, 1);
        output.a(iOperation, 2);
    }

    /**
     * Static and touched only in readFrom, so one object per field serves every instance.
     */
    static FastLink cache_stFastLinkFrom;
    static FastLink cache_stFastLinkTo;
    public FastLink stFastLinkFrom;
    public FastLink stFastLinkTo;
    public int iOperation;
}
