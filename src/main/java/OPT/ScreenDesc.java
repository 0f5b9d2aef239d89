/*
 * Holds a screen number and a map of desk items, and converts them to and from the JCE tagged
 * stream. writeTo emits the number under tag 0 and the map under tag 1, and readFrom reads the
 * same tags back. readFrom builds a shared static prototype map on its first call and hands it to
 * the stream so the reader knows the key and value types. equals compares both fields, and clone
 * gives a shallow copy that shares the map.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.HashMap;
import java.util.Map;

public final class ScreenDesc extends JceStruct implements Cloneable
{

    public ScreenDesc(){
        iScreenNum = 0;
        mQubeDeskDesc = null;
    }

    /**
     * The map is kept by reference, so later changes the caller makes to it show through this
     * object.
     */
    public ScreenDesc(int i, Map map)
    {
        iScreenNum = i;
        mQubeDeskDesc = map;
    }

    @Override
    public boolean equals(Object obj)
    {
        if( obj == null )
        {
            return false;
        } else
        {
            ScreenDesc other = (ScreenDesc)obj;
            return JceUtil.equals(iScreenNum, other.iScreenNum) && JceUtil.equals(mQubeDeskDesc, other.mQubeDeskDesc);
        }
    }

    @Override
    public int hashCode()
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
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream out)
    {
        out.write(iScreenNum, 0);
        // A null map is left out of the stream entirely, so a reader finds tag 1 absent rather
        // than an empty map.
        if( mQubeDeskDesc != null )
        {
            out.write(mQubeDeskDesc, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in)
    {
        // The tag is optional, and the current field value is passed as the fallback used when tag
        // 0 is missing.
        iScreenNum = in.read(iScreenNum, 0, false);
        // The prototype maps one Integer key to one QubeItemDesc. It only tells the stream which
        // types to decode, and it is built once and shared by every instance.
        if( cache_mQubeDeskDesc == null )
        {
            cache_mQubeDeskDesc = new HashMap();
            Integer integer = Integer.valueOf(0);
            QubeItemDesc itemDesc = new QubeItemDesc();
            cache_mQubeDeskDesc.put(integer, itemDesc);
        }
        mQubeDeskDesc = (Map)in.read(cache_mQubeDeskDesc, 1, false);
    }

    @Override
    public void display(StringBuilder builder, int i)
    {
        JceDisplayer displayer = new JceDisplayer(builder, i);
        displayer.display(iScreenNum, "iScreenNum");
        displayer.display(mQubeDeskDesc, "mQubeDeskDesc");
    }

    public String className()
    {
        return "OPT.ScreenDesc";
    }

    public String fullClassName()
    {
        return "OPT.ScreenDesc";
    }

    public int getIScreenNum()
    {
        return iScreenNum;
    }

    public Map getMQubeDeskDesc()
    {
        return mQubeDeskDesc;
    }

    public void setIScreenNum(int i)
    {
        iScreenNum = i;
    }

    public void setMQubeDeskDesc(Map map)
    {
        mQubeDeskDesc = map;
    }

    public int iScreenNum;
    public Map mQubeDeskDesc;
    /**
     * Static and filled lazily by readFrom, so one prototype serves all instances.
     */
    static Map cache_mQubeDeskDesc;

}
