/*
 * Describes one file by name, path and a map of attributes keyed by integer, and converts it to
 * and from JCE tags 0 to 2. The attribute map is decoded against a class-wide prototype map that
 * readFrom builds on first use. display prints the three fields in tag order.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.HashMap;
import java.util.Map;

public final class QubeFileBaseInfo extends JceStruct implements Cloneable {

/**
 * 文件名
 */ 
    public String sFileName;

/**
 * 文件路径
 */ 
    public String sFilePath;

/**
 * 文件属性信息
 */ 
    public Map mFileAttrInfo;

    /**
     * The attribute map starts null, so writeTo leaves out tag 2 for a default instance, while the
     * two empty strings are still written.
     */
    public QubeFileBaseInfo()
    {
        sFileName = "";
        sFilePath = "";
        mFileAttrInfo = null;
    }
    public QubeFileBaseInfo(String sFileName, String sFilePath, Map mFileAttrInfo)
    {
        this.sFileName = sFileName;
        this.sFilePath = sFilePath;
        this.mFileAttrInfo = mFileAttrInfo;
    }

    public final String className()
    {
        return "OPT.QubeFileBaseInfo";
    }

    public final String fullClassName()
    {
        return "OPT.QubeFileBaseInfo";
    }

    public final String getSFileName()
    {
        return sFileName;
    }

    public final void setSFileName(String sFileName)
    {
        this.sFileName = sFileName;
    }

    public final String getSFilePath()
    {
        return sFilePath;
    }

    public final void setSFilePath(String sFilePath)
    {
        this.sFilePath = sFilePath;
    }

    public final Map getMFileAttrInfo()
    {
        return mFileAttrInfo;
    }

    public final void setMFileAttrInfo(Map mFileAttrInfo)
    {
        this.mFileAttrInfo = mFileAttrInfo;
    }

    public final boolean equals(Object o)
    {
        if (o == null)
            return false;
        QubeFileBaseInfo that = (QubeFileBaseInfo) o;
        return (JceUtil.equals(sFileName, that.sFileName)) && (JceUtil.equals(sFilePath, that.sFilePath)) && (JceUtil.equals(mFileAttrInfo, that.mFileAttrInfo));
    }

    public final int hashCode()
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

    /**
     * Object.clone copies shallowly, so the clone shares the same attribute map object with the
     * original.
     */
    public final Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    /**
     * Prototype map shared by every instance; readFrom creates it on first use and uses it as the
     * type template for tag 2.
     */
    static Map cache_mFileAttrInfo;
    /**
     * Each of the three fields is written only when non-null, so an instance whose fields are all
     * null writes nothing at all.
     */
    public final void writeTo(JceOutputStream _os)
    {
        if (sFileName != null)
        {
            _os.write(sFileName, 0);
        }
        if (sFilePath != null)
        {
            _os.write(sFilePath, 1);
        }
        if (mFileAttrInfo != null)
        {
            _os.write(mFileAttrInfo, 2);
        }
    }

    public final void readFrom(JceInputStream _is)
    {
        setSFileName(_is.readString(0, false));
        setSFilePath(_is.readString(1, false));
        if (cache_mFileAttrInfo == null)
        {
            // The single entry, Integer 0 mapped to an empty string, gives the prototype its key
            // and value types for decoding tag 2.
            cache_mFileAttrInfo = new HashMap();
            Integer key = Integer.valueOf(0); String value = "";
            cache_mFileAttrInfo.put(key, value);
        }
        setMFileAttrInfo((Map)_is.read(cache_mFileAttrInfo, 2, false));
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sFileName, "sFileName");
        _ds.display(sFilePath, "sFilePath");
        _ds.display(mFileAttrInfo, "mFileAttrInfo");
    }
}
