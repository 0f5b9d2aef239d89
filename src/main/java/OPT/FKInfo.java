/*
 * Pairs two ints, ekey and iUse. writeTo sends them to a g under tags 0 and 1, and readFrom reads
 * them back from an e under the same tags. display lists both by name through a c, and equals
 * needs both i.a comparisons to return true.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class FKInfo extends h
    implements Cloneable
{

    /**
     * Both fields start at 0, and the setters store the values unchanged.
     */
    public FKInfo()
    {
        this.ekey = 0;
        this.iUse = 0;
        this.setEkey(this.ekey);
        this.setIUse(this.iUse);
    }

    public FKInfo(int ekey, int iUse)
    {
        this.ekey = 0;
        this.iUse = 0;
        this.setEkey(ekey);
        this.setIUse(iUse);
    }

    public final String className()
    {
        return "OPT.FKInfo";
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
        displayer.a(ekey, "ekey");
        displayer.a(iUse, "iUse");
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
            FKInfo fkinfo = (FKInfo)obj;
            if (i.a(ekey, fkinfo.ekey) && i.a(iUse, fkinfo.iUse))
                flag = true;
            else
                flag = false;
        }
        return flag;
    }

    public final String fullClassName()
    {
        return "OPT.FKInfo";
    }

    public final int getEkey()
    {
        return ekey;
    }

    public final int getIUse()
    {
        return iUse;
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
        // Unlike the other records here, both reads pass true rather than false as the third
        // argument to input.a. The tags 0 and 1 match writeTo.
        setEkey(input.a(ekey, 0, true));
        setIUse(input.a(iUse, 1, true));
    }

    public final void setEkey(int i)
    {
        ekey = i;
    }

    public final void setIUse(int i)
    {
        iUse = i;
    }

    @Override
    public final void writeTo(g output)
    {
        // Both fields are primitive, so both tags are always written, even when the values are 0.
        output.a(ekey, 0);
        output.a(iUse, 1);
    }

    public int ekey;
    public int iUse;
}
