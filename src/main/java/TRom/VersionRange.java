/*
 * Holds a version range as two plain strings, a begin and an end, and moves them through the Jce
 * stream classes under tags 0 and 1. Nothing here parses or compares the versions or checks that
 * the begin precedes the end. writeTo skips a null string and readFrom reads both tags as
 * optional, so either bound may be absent in the encoded data. display and displaySimple render
 * both bounds in tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 版本范围类型
 */
public final class VersionRange extends JceStruct implements Cloneable
{

    public String className()
    {
        return "TRom.VersionRange";
    }

    public String fullClassName()
    {
        return "TRom.VersionRange";
    }

    /**
     * 起始版本
     */
    public String sBeginVer = "";

    /**
     * 结束版本
     */
    public String sEndVer = "";

    public VersionRange()
    {

    }

    /**
     * Stores both arguments as given; passing null makes writeTo omit that tag.
     */
    public VersionRange(String sBeginVer, String sEndVer)
    {
        this.sBeginVer = sBeginVer;
        this.sEndVer = sEndVer;
    }

    public String getSBeginVer()
    {
        return sBeginVer;
    }

    public void setSBeginVer(String sBeginVer)
    {
        this.sBeginVer = sBeginVer;
    }

    public String getSEndVer()
    {
        return sEndVer;
    }

    public void setSEndVer(String sEndVer)
    {
        this.sEndVer = sEndVer;
    }

    /**
     * Equal when both bounds match under JceUtil.equals. Only null is rejected first, and the cast
     * is unchecked, so the argument must be a VersionRange.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        VersionRange t = (VersionRange) o;
        return (JceUtil.equals(sBeginVer, t.sBeginVer) && JceUtil.equals(sEndVer, t.sEndVer));
    }

    /**
     * All instances hash to 0 and each call prints a stack trace, so hashed lookups rely entirely
     * on equals.
     */
    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert(false);
        }
        return o;
    }

    /**
     * The begin bound goes under tag 0 and the end bound under tag 1; each is written only when
     * non-null.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != sBeginVer)
        {
            _os.write(sBeginVer, 0);
        }
        if (null != sEndVer)
        {
            _os.write(sEndVer, 1);
        }
    }

    /**
     * Both strings are read with require=false, so a stream missing either tag still decodes.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        sBeginVer = _is.readString(0, false);
        sEndVer = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sBeginVer, "sBeginVer");
        _ds.display(sEndVer, "sEndVer");
    }

    /**
     * Writes the two values without names; the flag is true for the begin bound and false for the
     * end.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(sBeginVer, true);
        _ds.displaySimple(sEndVer, false);
    }

}
