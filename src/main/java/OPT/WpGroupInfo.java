/*
 * Carries one wallpaper group — id, picture URL, name, wallpaper list, visibility flag and total —
 * as public fields with getters and setters. writeTo hands the fields to _os one by one with tags
 * 1 to 6, skipping null references. readFrom sets them back from _is by the same tags, so the two
 * tag lists must stay matched. When reading the list, readFrom passes a shared static list holding
 * one WallPaperInfo to _is.a_5. equals compares all six fields, and display lists each one with
 * its name.
 */
package OPT;

import java.util.ArrayList;

public final class WpGroupInfo extends com.qq.taf.a.h implements Cloneable
{
	public int iGroupId;
	public String sPicUrl;
	public String sGroupName;
	/**
	 * Left null by the default constructor. writeTo then writes nothing for tag 4, so readers must
	 * handle a null list.
	 */
	public ArrayList vWallPaper;
	public boolean bVisiable;
	public int iTotal;
	
	public final String className()
	{
		return "OPT.WpGroupInfo";
	}

	public final String fullClassName()
	{
		return "OPT.WpGroupInfo";
	}

	
    /**
     * Assigns the defaults directly and then passes each one to its setter. The object ends with
     * id 0, empty strings, a null list, visible true and total 0.
     */
    public WpGroupInfo()
    {
    	this.iGroupId = 0;
    	this.sPicUrl = "";
    	this.sGroupName = "";
    	this.vWallPaper = null;
    	this.bVisiable = true;
    	this.iTotal = 0;
    	setIGroupId(this.iGroupId);
    	setSPicUrl(this.sPicUrl);
    	setSGroupName(this.sGroupName);
    	setVWallPaper(this.vWallPaper);
    	setBVisiable(this.bVisiable);
    	setITotal(this.iTotal);
    }
 
    
    /**
     * Every field goes through its setter. Null strings or a null list are stored as given and
     * only affect writeTo, which skips null references.
     */
    public WpGroupInfo(int iGroupId, String sPicUrl, String sGroupName, ArrayList vWallPaper, boolean bVisiable, int iTotal)
    {
    	setIGroupId(iGroupId);
    	setSPicUrl(sPicUrl);
    	setSGroupName(sGroupName);
    	setVWallPaper(vWallPaper);
    	setBVisiable(bVisiable);
    	setITotal(iTotal);
    }
    
    
    public final int getIGroupId()
    {
        return this.iGroupId;
    }

    public final void setIGroupId(int iGroupId)
    {
        this.iGroupId = iGroupId;
    }
    
    public final String getSPicUrl()
    {
        return this.sPicUrl;
    }

    public final void setSPicUrl(String sPicUrl)
    {
        this.sPicUrl = sPicUrl;
    }
    
    public final String getSGroupName()
    {
        return this.sGroupName;
    }

    public final void setSGroupName(String sGroupName)
    {
        this.sGroupName = sGroupName;
    }
    public final ArrayList getVWallPaper()
    {
        return this.vWallPaper;
    }

    public final void setVWallPaper(ArrayList vWallPaper)
    {
        this.vWallPaper = vWallPaper;
    }
    
    public final boolean getBVisiable()
    {
        return this.bVisiable;
    }

    public final void setBVisiable(boolean bVisiable)
    {
        this.bVisiable = bVisiable;
    }
    public final int getITotal()
    {
        return this.iTotal;
    }

    public final void setITotal(int iTotal)
    {
        this.iTotal = iTotal;
    }
    
    /**
     * Calls i.a on each field pair in declaration order and needs all six results to be true. The
     * && chain stops at the first false one.
     */
    public final boolean equals(Object o)
    {
        if (null == o) { return false; }

        WpGroupInfo t = (WpGroupInfo) o; 

        return (com.qq.taf.a.i.a(this.iGroupId, t.iGroupId)) && (com.qq.taf.a.i.a(this.sPicUrl, t.sPicUrl)) && (com.qq.taf.a.i.a(this.sGroupName, t.sGroupName)) && (com.qq.taf.a.i.a(this.vWallPaper, t.vWallPaper)) && (com.qq.taf.a.i.a(this.bVisiable, t.bVisiable)) && (com.qq.taf.a.i.a(this.iTotal, t.iTotal));
    }

    /**
     * Returns 0 for every instance, after creating, catching and printing an exception on each
     * call, so all instances share one hash code.
     */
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
     * Returns whatever super.clone produces, so callers must cast it back to WpGroupInfo.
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
            assert false; // will never happen
        }

        return o;
    }


    /**
     * iGroupId, bVisiable and iTotal are always written. The three reference fields are written
     * only when non-null, so a null URL, name or list leaves its tag absent.
     */
    public final void writeTo(com.qq.taf.a.g _os)
    {
    	_os.a(this.iGroupId, 1);
        if (null != this.sPicUrl)
        {
            _os.a(this.sPicUrl, 2);
        }
        if (null != this.sGroupName)
        {
            _os.a(this.sGroupName, 3);
        }
        if (null != this.vWallPaper)
        {
            _os.a(this.vWallPaper, 4);
        }
        _os.a(this.bVisiable, 5);
        _os.a(this.iTotal, 6);
  
    }

    /**
     * Built lazily on the first readFrom and then shared by all instances. It holds one
     * WallPaperInfo and is passed to _is.a_5 with tag 4.
     */
    static ArrayList cache_vWallPaper;	

    /**
     * Reads tags 1 to 6 in the order writeTo writes them. For the primitive fields the current
     * value is passed to _is.a along with the tag, and every call passes false as its last
     * argument.
     */
    public final void readFrom(com.qq.taf.a.e _is)
    {   	
    	setIGroupId(_is.a(this.iGroupId, 1, false));
    	setSPicUrl(_is.a(2, false));
    	setSGroupName(_is.a(3, false));
        // Only the first call on any instance builds the list; later calls reuse it.
        if (null == cache_vWallPaper)
        {
        	cache_vWallPaper = new ArrayList();
            WallPaperInfo t = new WallPaperInfo();
            cache_vWallPaper.add(t);
        }
        // The result of _is.a_5 is cast to ArrayList and replaces any list set earlier.
        setVWallPaper((ArrayList) _is.a_5(cache_vWallPaper, 4, false));
        setBVisiable(_is.a(this.bVisiable, 5, false));
        setITotal(_is.a(this.iTotal, 6, false));
    } 
    /**
     * Wraps _os and _level in a c and gives it every field with its name, in the same order as
     * writeTo.
     */
    public final void display(StringBuilder _os, int _level)
    {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(this.iGroupId, "iGroupId");
        _ds.a(this.sPicUrl, "sPicUrl");
        _ds.a(this.sGroupName, "sGroupName");
        _ds.a(this.vWallPaper, "vWallPaper");
        _ds.a(this.bVisiable, "bVisiable");
        _ds.a(this.iTotal, "iTotal");
    }

}
