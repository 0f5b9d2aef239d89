/*
 * Wraps one list under tag 0 of a JCE stream. It decodes the list by way of a shared sample list
 * whose single AppInfo shows the reader the element type. Equality compares the list, and hashing
 * is not supported.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;

import java.util.ArrayList;

public final class AppSearchRst extends com.qq.taf.jce.JceStruct
    implements Cloneable
{
    // Sample list that tells the decoder the element type of vcAppRst.
    static ArrayList cache_vcAppRst;
    /**
     * Starts null, so writeTo skips tag 0 until a list is set.
     */
    public ArrayList vcAppRst = null;

    public AppSearchRst() {
        setVcAppRst(this.vcAppRst);
    }

    public AppSearchRst(ArrayList vcAppRst) {
        setVcAppRst(vcAppRst);
    }

    public final ArrayList getVcAppRst()
    {
        return this.vcAppRst;
    }

    public final void setVcAppRst(ArrayList vcAppRst) {
        this.vcAppRst = vcAppRst;
    }

    public final boolean equals(Object o)
    {
        boolean result = false;
        if (o != null)
        {
            AppSearchRst other = (AppSearchRst)o;
            // Hands the whole list comparison to JceUtil.equals; a null argument gives false.
            result = com.qq.taf.jce.JceUtil.equals(this.vcAppRst, other.vcAppRst);
        }
        return result;
    }

    // No key fields are defined, so hashing is not supported.
    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            // Every call prints a stack trace and returns 0.
            e.printStackTrace();
        }return 0;
    }

    public final Object clone()
    { Object result = null;
        try
        {
            result = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        }
        return result; }

    public final void writeTo(com.qq.taf.jce.JceOutputStream out) {
        if (this.vcAppRst != null)
            out.write(this.vcAppRst, 0);
    }

    public final void readFrom(JceInputStream in)
    {
        // Built on the first readFrom and kept in the static field, so every later read, on any
        // instance, reuses the same sample.
        if (cache_vcAppRst == null)
        {
            cache_vcAppRst = new ArrayList();
            AppInfo sample = new AppInfo();
            cache_vcAppRst.add(sample);
        }
        // The decoded value is cast to ArrayList before it is stored.
        setVcAppRst((ArrayList)in.read(cache_vcAppRst, 0, false));
    }

    public final void display(StringBuilder builder, int level)
    {
        new JceDisplayer(builder, level).display(this.vcAppRst, "vcAppRst");
    }

    public final String className()
    {
        return "TIRI.AppSearchRst";
    }

    public final String fullClassName() {
        return "TIRI.AppSearchRst";
    }
}
