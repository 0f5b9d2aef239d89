/*
 * Holds a location record of one int type code and two Strings, a short name and a long name, and
 * encodes it to and decodes it from a tagged Jce stream under tags 0, 1 and 2. Both constructors
 * and readFrom set values through the setters, and writeTo and readFrom must keep the same tag for
 * each field. equals, clone and display cover the same three fields.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 显示详细的地址信息，包括长名，短名，地址类型等
 */
public final class QubeLocation extends JceStruct
        implements Cloneable
{

    /**
     * Field initializers have already run, so this stores type 0 and two empty names back into the
     * fields; writeTo on such an object emits all three tags.
     */
    public QubeLocation()
    {
        this.setEQubeLocationType(this.eQubeLocationType);
        this.setSShortName(this.sShortName);
        this.setSLongName(this.sLongName);
    }

    /**
     * Stores the arguments as given; a null name is kept and later left out of the stream.
     */
    public QubeLocation(int eQubeLocationType, String sShortName, String sLongName)
    {
        this.setEQubeLocationType(eQubeLocationType);
        this.setSShortName(sShortName);
        this.setSLongName(sLongName);
    }

    /**
     * 地址类型
     */
    public int eQubeLocationType;
    public final int getEQubeLocationType()
    {
        return this.eQubeLocationType;
    }
    public final void setEQubeLocationType(int eQubeLocationType)
    {
        this.eQubeLocationType = eQubeLocationType;
    }

    /**
     * 地址短名
     */
    public String sShortName = "";
    public final String getSShortName()
    {
        return this.sShortName;
    }
    public final void setSShortName(String sShortName)
    {
        this.sShortName = sShortName;
    }

    /**
     * 地址长名
     */
    public String sLongName = "";
    public final String getSLongName()
    {
        return this.sLongName;
    }
    public final void setSLongName(String sLongName)
    {
        this.sLongName = sLongName;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Equal only when the type and both names match under JceUtil.equals; a null argument
        // gives false.
        if (null == o)
        {
            return false;
        }

        QubeLocation other = (QubeLocation)o;
        return (JceUtil.equals(this.eQubeLocationType, other.eQubeLocationType) &&
                JceUtil.equals(this.sShortName, other.sShortName) &&
                JceUtil.equals(this.sLongName, other.sLongName));
    }

    /**
     * Returns 0 for every instance after printing a stack trace, which keeps it consistent with
     * equals because equal objects always share that hash.
     */
    @Override
    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy via Object.clone. The fields are an int and two immutable Strings, so nothing
     * mutable is shared between the copy and the original.
     */
    @Override
    public final Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException cnse)
        {
            assert(false);
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os)
    {
        // The type code is always written, while each name is written only when it is non-null.
        _os.write(this.eQubeLocationType, 0);
        if (null != this.sShortName)
        {
            _os.write(this.sShortName, 1);
        }
        if (null != this.sLongName)
        {
            _os.write(this.sLongName, 2);
        }

    }

    static int cache_eQubeLocationType = 0;

    @Override
    public final void readFrom(JceInputStream _is)
    {
        // The current type is passed as the fallback for tag 0, while each name takes whatever
        // readString returns for its tag.
        this.setEQubeLocationType(_is.read(this.eQubeLocationType, 0, false));
        this.setSShortName(_is.readString(1, false));
        this.setSLongName(_is.readString(2, false));

    }

    @Override
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.eQubeLocationType, "eQubeLocationType");
        _ds.display(this.sShortName, "sShortName");
        _ds.display(this.sLongName, "sLongName");

    }

    public final String className()
    {
        return "OPT.QubeLocation";
    }

    public final String fullClassName()
    {
        return "OPT.QubeLocation";
    }
}
