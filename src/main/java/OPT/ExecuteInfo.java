/*
 * Carries three int values, iDuration, iExecuteTimes and iProbability, and moves them under tags
 * 1, 2 and 3. writeTo sends them to a g and readFrom reads them back from an e. Since every field
 * is a primitive, writeTo always emits all three tags and no static cache object is needed.
 * display labels each value with its field name through a c, and equals needs all three i.a
 * comparisons to return true.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class ExecuteInfo extends h
    implements Cloneable
{

    /**
     * All three ints start at 0 and the setters store them unchanged, so a fresh object writes 0
     * under each tag.
     */
    public ExecuteInfo()
    {
        this.iDuration = 0;
        this.iExecuteTimes = 0;
        this.iProbability = 0;
        this.setIDuration(this.iDuration);
        this.setIExecuteTimes(this.iExecuteTimes);
        this.setIProbability(this.iProbability);
    }

    /**
     * No range check is made, so a negative iProbability or iDuration is stored as given.
     */
    public ExecuteInfo(int iDuration, int iExecuteTimes, int iProbability)
    {
        this.iDuration = 0;
        this.iExecuteTimes = 0;
        this.iProbability = 0;
        this.setIDuration(iDuration);
        this.setIExecuteTimes(iExecuteTimes);
        this.setIProbability(iProbability);
    }

    public final String className()
    {
        return "OPT.ExecuteInfo";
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
        displayer.a(iDuration, "iDuration");
        displayer.a(iExecuteTimes, "iExecuteTimes");
        displayer.a(iProbability, "iProbability");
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
            ExecuteInfo executeinfo = (ExecuteInfo)obj;
            if (i.a(iDuration, executeinfo.iDuration) && i.a(iExecuteTimes, executeinfo.iExecuteTimes) && i.a(iProbability, executeinfo.iProbability))
                flag = true;
            else
                flag = false;
        }
        return flag;
    }

    public final String fullClassName()
    {
        return "OPT.ExecuteInfo";
    }

    public final int getIDuration()
    {
        return iDuration;
    }

    public final int getIExecuteTimes()
    {
        return iExecuteTimes;
    }

    public final int getIProbability()
    {
        return iProbability;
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
        // Each call passes the field's current value with the tag and false, and the result
        // replaces the field through its setter. The tags here must stay in step with writeTo.
        setIDuration(input.a(iDuration, 1, false));
        setIExecuteTimes(input.a(iExecuteTimes, 2, false));
        setIProbability(input.a(iProbability, 3, false));
    }

    public final void setIDuration(int i)
    {
        iDuration = i;
    }

    public final void setIExecuteTimes(int i)
    {
        iExecuteTimes = i;
    }

    public final void setIProbability(int i)
    {
        iProbability = i;
    }

    @Override
    public final void writeTo(g output)
    {
        // Tags start at 1 here, not 0, and readFrom must use the same number for each field.
        output.a(iDuration, 1);
        output.a(iExecuteTimes, 2);
        output.a(iProbability, 3);
    }

    public int iDuration;
    public int iExecuteTimes;
    public int iProbability;
}
