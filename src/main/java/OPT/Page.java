/*
 * Wraps one list of Moudle entries, encoded as JCE tag 0. writeTo skips the tag when the list is
 * null. readFrom decodes the list using a shared static sample list whose single Moudle element
 * names the element type. PageRsp nests a Page at its own tag 0 and decodes it with a Page
 * template.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class Page extends JceStruct
    implements Cloneable
{

    public Page()
    {
        vMoudle = null;
        setVMoudle(vMoudle);
    }

    /**
     * The list reference is stored directly, so later changes to the caller's list show up in this
     * page and in what writeTo emits.
     */
    public Page(ArrayList moudles)
    {
        vMoudle = null;
        setVMoudle(moudles);
    }

    public final ArrayList getVMoudle()
    {
        return vMoudle;
    }

    public final void setVMoudle(ArrayList moudles)
    {
        vMoudle = moudles;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj == null)
        {
            return false;
        } else
        {
            Page page = (Page)obj;
            return JceUtil.equals(vMoudle, page.vMoudle);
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
        if(vMoudle != null)
            out.write(vMoudle, 0);
    }

    /**
     * Shared by all instances and built once on the first readFrom; its contents are only a type
     * sample, never the decoded data.
     */
    static ArrayList cache_vMoudle;

    @Override
    public final void readFrom(JceInputStream in)
    {
        // Sample list that tells the reader which element type to decode
        if(cache_vMoudle == null)
        {
            cache_vMoudle = new ArrayList();
            Moudle moudle = new Moudle();
            cache_vMoudle.add(moudle);
        }
        // Tag 0 is read as not required, so an encoding that lacks the list still decodes.
        setVMoudle((ArrayList) in.read(cache_vMoudle, 0, false));
    }

    @Override
    public final void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(vMoudle, "vMoudle");
    }

    public final String className()
    {
        return "OPT.Page";
    }

    public final String fullClassName()
    {
        return "OPT.Page";
    }

    /**
     * Elements are expected to be Moudle, matching the sample in readFrom; the raw ArrayList type
     * does not enforce this.
     */
    public ArrayList vMoudle;
}
