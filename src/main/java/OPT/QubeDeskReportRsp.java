/*
 * Holds the two strings of a desktop report response, an MD5 value and a version key. writeTo and
 * readFrom map them to JCE tags 0 and 1, and display prints both with their names.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubeDeskReportRsp extends JceStruct implements Cloneable {

/**
 * MD5值
 */ 
    public String sMd5;

/**
 * 版本key
 */ 
    public String sVersionKey;

    /**
     * Both strings start empty rather than null, so a default instance still writes both tags.
     */
    public QubeDeskReportRsp()
    {
        sMd5 = "";
        sVersionKey = "";
    }
    public QubeDeskReportRsp(String sMd5, String sVersionKey)
    {
        this.sMd5 = sMd5;
        this.sVersionKey = sVersionKey;
    }

    public final String className()
    {
        return "OPT.QubeDeskReportRsp";
    }

    public final String fullClassName()
    {
        return "OPT.QubeDeskReportRsp";
    }

    public final String getSMd5()
    {
        return sMd5;
    }

    public final void setSMd5(String sMd5)
    {
        this.sMd5 = sMd5;
    }

    public final String getSVersionKey()
    {
        return sVersionKey;
    }

    public final void setSVersionKey(String sVersionKey)
    {
        this.sVersionKey = sVersionKey;
    }

    /**
     * Two responses are equal when both the MD5 string and the version key match through
     * JceUtil.equals.
     */
    public final boolean equals(Object o)
    {
        if (o == null)
            return false;
        QubeDeskReportRsp that = (QubeDeskReportRsp) o;
        return (JceUtil.equals(sMd5, that.sMd5)) && (JceUtil.equals(sVersionKey, that.sVersionKey));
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
     * A null string is skipped rather than written, so its tag is then absent from the output; an
     * empty string is still written.
     */
    public final void writeTo(JceOutputStream _os)
    {
        if (sMd5 != null)
        {
            _os.write(sMd5, 0);
        }
        if (sVersionKey != null)
        {
            _os.write(sVersionKey, 1);
        }
    }

    /**
     * Reads tags 0 and 1 in the same order writeTo writes them.
     */
    public final void readFrom(JceInputStream _is)
    {
        setSMd5(_is.readString(0, false));
        setSVersionKey(_is.readString(1, false));
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMd5, "sMd5");
        _ds.display(sVersionKey, "sVersionKey");
    }
}
