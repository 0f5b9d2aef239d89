/*
 * Holds a desktop layout description and converts it to and from the JCE tagged binary format.
 * writeTo emits the fields under tags 0 to 8 in declaration order, readFrom reads them back under
 * the same tags, and display prints them into a StringBuilder. The screen map and the dock-bar
 * struct are decoded against class-wide prototype values that readFrom builds on first use and
 * that all instances share. readFrom stores each decoded value through the matching setter; the
 * getters and setters are plain field access.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.HashMap;
import java.util.Map;

public final class QubeDeskDesc extends JceStruct implements Cloneable {

/**
 * 桌面布局类型
 */ 
    public int eLayoutType;

/**
 * 桌面每屏描述
 */ 
    public Map mScreenDesc;

/**
 * 底栏描述
 */ 
    public DockBarDesc stDockBarDesc;

/**
 * 返回码
 */ 
    public int iRet;

/**
 * MD5值
 */ 
    public String sMd5;

/**
 * 版本key
 */ 
    public String sVersionKey;

/**
 * 是否空桌面
 */ 
    public boolean bVacant;

/**
 * 桌面总屏幕数
 */ 
    public int iScreenTotal;

/**
 * 主题ID
 */ 
    public int iThemeId;

    /**
     * Both the screen map and the dock bar start null, so writeTo leaves out tags 1 and 2 for a
     * fresh instance. The two empty strings are still written under tags 4 and 5.
     */
    public QubeDeskDesc()
    {
        eLayoutType = 0;
        mScreenDesc = null;
        stDockBarDesc = null;
        iRet = 0;
        sMd5 = "";
        sVersionKey = "";
        bVacant = false;
        iScreenTotal = 0;
        iThemeId = 0;
    }
    /**
     * Stores every argument as given, null references included; writeTo later skips a null map,
     * dock bar or string instead of writing it.
     */
    public QubeDeskDesc(int eLayoutType, Map mScreenDesc, DockBarDesc stDockBarDesc, int iRet, String sMd5, String sVersionKey, boolean bVacant, int iScreenTotal, int iThemeId)
    {
        this.eLayoutType = eLayoutType;
        this.mScreenDesc = mScreenDesc;
        this.stDockBarDesc = stDockBarDesc;
        this.iRet = iRet;
        this.sMd5 = sMd5;
        this.sVersionKey = sVersionKey;
        this.bVacant = bVacant;
        this.iScreenTotal = iScreenTotal;
        this.iThemeId = iThemeId;
    }

    public final String className()
    {
        return "OPT.QubeDeskDesc";
    }

    public final String fullClassName()
    {
        return "OPT.QubeDeskDesc";
    }

    public final int getELayoutType()
    {
        return eLayoutType;
    }

    public final void setELayoutType(int eLayoutType)
    {
        this.eLayoutType = eLayoutType;
    }

    public final Map getMScreenDesc()
    {
        return mScreenDesc;
    }

    public final void setMScreenDesc(Map mScreenDesc)
    {
        this.mScreenDesc = mScreenDesc;
    }

    public final DockBarDesc getStDockBarDesc()
    {
        return stDockBarDesc;
    }

    public final void setStDockBarDesc(DockBarDesc stDockBarDesc)
    {
        this.stDockBarDesc = stDockBarDesc;
    }

    public final int getIRet()
    {
        return iRet;
    }

    public final void setIRet(int iRet)
    {
        this.iRet = iRet;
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

    public final boolean getBVacant()
    {
        return bVacant;
    }

    public final void setBVacant(boolean bVacant)
    {
        this.bVacant = bVacant;
    }

    public final int getIScreenTotal()
    {
        return iScreenTotal;
    }

    public final void setIScreenTotal(int iScreenTotal)
    {
        this.iScreenTotal = iScreenTotal;
    }

    public final int getIThemeId()
    {
        return iThemeId;
    }

    public final void setIThemeId(int iThemeId)
    {
        this.iThemeId = iThemeId;
    }

    /**
     * Each of the nine fields is compared through JceUtil.equals, including the screen map and the
     * nested dock bar, and all must match.
     */
    public final boolean equals(Object o)
    {
        if (o == null)
            return false;
        QubeDeskDesc that = (QubeDeskDesc) o;
        return (JceUtil.equals(eLayoutType, that.eLayoutType)) && (JceUtil.equals(mScreenDesc, that.mScreenDesc)) && (JceUtil.equals(stDockBarDesc, that.stDockBarDesc)) && (JceUtil.equals(iRet, that.iRet)) && (JceUtil.equals(sMd5, that.sMd5)) && (JceUtil.equals(sVersionKey, that.sVersionKey)) && (JceUtil.equals(bVacant, that.bVacant)) && (JceUtil.equals(iScreenTotal, that.iScreenTotal)) && (JceUtil.equals(iThemeId, that.iThemeId));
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
     * Object.clone makes a shallow copy, so the clone shares the same screen map and DockBarDesc
     * object with the original. A change made to either through one copy shows in the other.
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
     * Class-wide values shared by every instance. readFrom creates the map and dock-bar ones on
     * first use and passes them to the stream as type templates for tags 1 and 2.
     */
    static int cache_eLayoutType;
    static Map cache_mScreenDesc;
    static DockBarDesc cache_stDockBarDesc;
    /**
     * Tag numbers here must stay in step with readFrom. Tags 0, 3, 6, 7 and 8 are always written,
     * while tags 1, 2, 4 and 5 are written only when their field is non-null.
     */
    public final void writeTo(JceOutputStream _os)
    {
        _os.write(eLayoutType, 0);
        if (mScreenDesc != null)
        {
            _os.write(mScreenDesc, 1);
        }
        if (stDockBarDesc != null)
        {
            _os.write(stDockBarDesc, 2);
        }
        _os.write(iRet, 3);
        if (sMd5 != null)
        {
            _os.write(sMd5, 4);
        }
        if (sVersionKey != null)
        {
            _os.write(sVersionKey, 5);
        }
        _os.write(bVacant, 6);
        _os.write(iScreenTotal, 7);
        _os.write(iThemeId, 8);
    }

    /**
     * Fields are filled in ascending tag order from 0 to 8, mirroring writeTo. Each primitive read
     * is given the field's current value along with its tag.
     */
    public final void readFrom(JceInputStream _is)
    {
        setELayoutType(_is.read(eLayoutType, 0, false));
        // The prototype map holds a single entry, Integer 0 mapped to an empty ScreenDesc, so its
        // key and value types describe what tag 1 entries decode into.
        if (cache_mScreenDesc == null)
        {
            cache_mScreenDesc = new HashMap();
            Integer key = Integer.valueOf(0); ScreenDesc value = new ScreenDesc();
            cache_mScreenDesc.put(key, value);
        }
        setMScreenDesc((Map)_is.read(cache_mScreenDesc, 1, false));
        if (cache_stDockBarDesc == null)
        {
            cache_stDockBarDesc = new DockBarDesc();
        }
        setStDockBarDesc((DockBarDesc) _is.read(cache_stDockBarDesc, 2, false));
        setIRet(_is.read(iRet, 3, false));
        // Unlike the primitive reads around it, readString takes no current-value argument, only
        // the tag and the flag.
        setSMd5(_is.readString(4, false));
        setSVersionKey(_is.readString(5, false));
        setBVacant(_is.read(bVacant, 6, false));
        setIScreenTotal(_is.read(iScreenTotal, 7, false));
        setIThemeId(_is.read(iThemeId, 8, false));
    }

    /**
     * Prints one labelled entry per field, in wire-tag order, with indentation set by _level.
     */
    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(eLayoutType, "eLayoutType");
        _ds.display(mScreenDesc, "mScreenDesc");
        _ds.display(stDockBarDesc, "stDockBarDesc");
        _ds.display(iRet, "iRet");
        _ds.display(sMd5, "sMd5");
        _ds.display(sVersionKey, "sVersionKey");
        _ds.display(bVacant, "bVacant");
        _ds.display(iScreenTotal, "iScreenTotal");
        _ds.display(iThemeId, "iThemeId");
    }
}
