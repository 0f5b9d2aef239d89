/*
 * Describes a file or directory entry: name, modification time, size, type code, hidden flag, the
 * count of files it contains and a list of QubeFileBaseInfo entries. writeTo and readFrom map
 * these fields to JCE tags 0 to 6, walking the tags in the same order. The list is decoded against
 * a class-wide prototype list that readFrom builds on first use. display prints every field with
 * its name.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import java.util.ArrayList;

public final class QubeFileInfo extends JceStruct implements Cloneable {

/**
 * 文件名
 */ 
    public String sName;

/**
 * 文件最后修改时间
 */ 
    public int iLastModified;

/**
 * 文件大小
 */ 
    public int iSize;

/**
 * 类型
 */ 
    public int eDirType;

/**
 * 是否隐藏
 */ 
    public boolean bHidden;

/**
 * 文件夹下的文件个数
 */ 
    public int iFileNumInDir;

/**
 * 包含的文件信息
 */ 
    public ArrayList vFileBaseInfo;

    /**
     * The type code defaults to the code of FileType.FILE. The list starts null, so writeTo leaves
     * out tag 6 until a list is set.
     */
    public QubeFileInfo()
    {
        sName = "";
        iLastModified = 0;
        iSize = 0;
        eDirType = FileType.FILE.getCode();
        bHidden = false;
        iFileNumInDir = 0;
        vFileBaseInfo = null;
    }
    /**
     * Stores every value as given; eDirType is kept as a raw int code and is not checked against
     * FileType.
     */
    public QubeFileInfo(String sName, int iLastModified, int iSize, int eDirType, boolean bHidden, int iFileNumInDir, ArrayList vFileBaseInfo)
    {
        this.sName = sName;
        this.iLastModified = iLastModified;
        this.iSize = iSize;
        this.eDirType = eDirType;
        this.bHidden = bHidden;
        this.iFileNumInDir = iFileNumInDir;
        this.vFileBaseInfo = vFileBaseInfo;
    }

    public final String className()
    {
        return "OPT.QubeFileInfo";
    }

    public final String fullClassName()
    {
        return "OPT.QubeFileInfo";
    }

    public final String getSName()
    {
        return sName;
    }

    public final void setSName(String sName)
    {
        this.sName = sName;
    }

    public final int getILastModified()
    {
        return iLastModified;
    }

    public final void setILastModified(int iLastModified)
    {
        this.iLastModified = iLastModified;
    }

    public final int getISize()
    {
        return iSize;
    }

    public final void setISize(int iSize)
    {
        this.iSize = iSize;
    }

    public final int getEDirType()
    {
        return eDirType;
    }

    public final void setEDirType(int eDirType)
    {
        this.eDirType = eDirType;
    }

    public final boolean getBHidden()
    {
        return bHidden;
    }

    public final void setBHidden(boolean bHidden)
    {
        this.bHidden = bHidden;
    }

    public final int getIFileNumInDir()
    {
        return iFileNumInDir;
    }

    public final void setIFileNumInDir(int iFileNumInDir)
    {
        this.iFileNumInDir = iFileNumInDir;
    }

    public final ArrayList getVFileBaseInfo()
    {
        return vFileBaseInfo;
    }

    public final void setVFileBaseInfo(ArrayList vFileBaseInfo)
    {
        this.vFileBaseInfo = vFileBaseInfo;
    }

    /**
     * Compares all seven fields through JceUtil.equals, including the vFileBaseInfo list, and all
     * must match.
     */
    public final boolean equals(Object o)
    {
        if (o == null)
            return false;
        QubeFileInfo that = (QubeFileInfo) o;
        return (JceUtil.equals(sName, that.sName)) && (JceUtil.equals(iLastModified, that.iLastModified)) && (JceUtil.equals(iSize, that.iSize)) && (JceUtil.equals(eDirType, that.eDirType)) && (JceUtil.equals(bHidden, that.bHidden)) && (JceUtil.equals(iFileNumInDir, that.iFileNumInDir)) && (JceUtil.equals(vFileBaseInfo, that.vFileBaseInfo));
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
     * Object.clone copies shallowly, so the clone and the original share one vFileBaseInfo list.
     * An element added through either one is seen by both.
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
     * Class-wide prototypes shared by all instances. cache_vFileBaseInfo is created on first
     * readFrom and acts as the type template for tag 6.
     */
    static int cache_eDirType;
    static ArrayList cache_vFileBaseInfo;
    /**
     * Tags 1 to 5 are always written, while tags 0 and 6 are written only when non-null. The tag
     * order must match readFrom.
     */
    public final void writeTo(JceOutputStream _os)
    {
        if (sName != null)
        {
            _os.write(sName, 0);
        }
        _os.write(iLastModified, 1);
        _os.write(iSize, 2);
        _os.write(eDirType, 3);
        _os.write(bHidden, 4);
        _os.write(iFileNumInDir, 5);
        if (vFileBaseInfo != null)
        {
            _os.write(vFileBaseInfo, 6);
        }
    }

    /**
     * Reads tags 0 to 6 in order, storing each value through its setter. Each primitive read is
     * given the field's current value alongside its tag.
     */
    public final void readFrom(JceInputStream _is)
    {
        setSName(_is.readString(0, false));
        setILastModified(_is.read(iLastModified, 1, false));
        setISize(_is.read(iSize, 2, false));
        setEDirType(_is.read(eDirType, 3, false));
        setBHidden(_is.read(bHidden, 4, false));
        setIFileNumInDir(_is.read(iFileNumInDir, 5, false));
        if (cache_vFileBaseInfo == null)
        {
            // The prototype list holds one default QubeFileBaseInfo, which tells the stream the
            // element type of the tag 6 entries.
            cache_vFileBaseInfo = new ArrayList();
            QubeFileBaseInfo element = new QubeFileBaseInfo();
            cache_vFileBaseInfo.add(element);
        }
        setVFileBaseInfo((ArrayList)_is.read(cache_vFileBaseInfo, 6, false));
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sName, "sName");
        _ds.display(iLastModified, "iLastModified");
        _ds.display(iSize, "iSize");
        _ds.display(eDirType, "eDirType");
        _ds.display(bHidden, "bHidden");
        _ds.display(iFileNumInDir, "iFileNumInDir");
        _ds.display(vFileBaseInfo, "vFileBaseInfo");
    }
}
