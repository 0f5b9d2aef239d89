/*
 * Carries a topic entry — group id, intro text, image URL and group name — as public fields with
 * getters and setters. writeTo gives the fields to _os with tags 1 to 4, leaving out null strings,
 * and readFrom sets them from _is using the same tags. equals compares all four fields, and
 * display lists them by name.
 */
package OPT;

public final class WpTopicInfo extends com.qq.taf.a.h implements Cloneable
{
	public int iGroupId;
	public String sTopicIntro;
	public String sImgUrl;
	public String sGroupName;
	
	public final String className()
	{
		return "OPT.WpTopicInfo";
	}

	public final String fullClassName()
	{
		return "OPT.WpTopicInfo";
	}

	
    /**
     * Sets id 0 and three empty strings directly, then passes each one through its setter.
     */
    public WpTopicInfo()
    {
    	this.iGroupId = 0;
    	this.sTopicIntro = "";
    	this.sImgUrl = "";
    	this.sGroupName = "";
    	setIGroupId(this.iGroupId);
    	setSTopicIntro(this.sTopicIntro);
    	setSImgUrl(this.sImgUrl);
    	setSGroupName(this.sGroupName);
    }
 
    
    /**
     * Values are stored as given through the setters. A null string here means writeTo leaves that
     * tag out.
     */
    public WpTopicInfo(int iGroupId, String sTopicIntro, String sImgUrl, String sGroupName)
    {
    	setIGroupId(iGroupId);
    	setSTopicIntro(sTopicIntro);
    	setSImgUrl(sImgUrl);
    	setSGroupName(sGroupName);
    }
    
    
    public final int getIGroupId()
    {
        return this.iGroupId;
    }

    public final void setIGroupId(int iGroupId)
    {
        this.iGroupId = iGroupId;
    }
    public final String getSTopicIntro()
    {
        return this.sTopicIntro;
    }

    public final void setSTopicIntro(String sTopicIntro)
    {
        this.sTopicIntro = sTopicIntro;
    }
    public final String getSImgUrl()
    {
        return this.sImgUrl;
    }

    public final void setSImgUrl(String sImgUrl)
    {
        this.sImgUrl = sImgUrl;
    }
    public final String getSGroupName()
    {
        return this.sGroupName;
    }

    public final void setSGroupName(String sGroupName)
    {
        this.sGroupName = sGroupName;
    }
    
    /**
     * Needs i.a to return true for all four field pairs, checked in declaration order and stopping
     * at the first false one.
     */
    public final boolean equals(Object o)
    {
        if (null == o) { return false; }

        WpTopicInfo t = (WpTopicInfo) o; 

        return (com.qq.taf.a.i.a(this.iGroupId, t.iGroupId)) && (com.qq.taf.a.i.a(this.sTopicIntro, t.sTopicIntro)) && (com.qq.taf.a.i.a(this.sImgUrl, t.sImgUrl)) && (com.qq.taf.a.i.a(this.sGroupName, t.sGroupName));
    }

    /**
     * Always returns 0, after printing the stack trace of an exception it throws and catches
     * itself.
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
     * Hands back the object from super.clone, so callers cast it to WpTopicInfo.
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
     * iGroupId is always written with tag 1. Tags 2 to 4 appear only for non-null strings.
     */
    public final void writeTo(com.qq.taf.a.g _os)
    {
    	_os.a(this.iGroupId, 1);
        if (null != this.sTopicIntro)
        {
            _os.a(this.sTopicIntro, 2);
        }
        if (null != this.sImgUrl)
        {
            _os.a(this.sImgUrl, 3);
        }
        if (null != this.sGroupName)
        {
            _os.a(this.sGroupName, 4);
        }
  
    }

    /**
     * Reads tags 1 to 4 in writeTo's order. Only the int read receives the current field value,
     * and each call passes false as its last argument.
     */
    public final void readFrom(com.qq.taf.a.e _is)
    {   	
    	setIGroupId(_is.a(this.iGroupId, 1, false));
    	setSTopicIntro(_is.a(2, false));
    	setSImgUrl(_is.a(3, false));
    	setSGroupName(_is.a(4, false));
    } 
    /**
     * Builds a c from _os and _level and passes it each field with its name, in declaration order.
     */
    public final void display(StringBuilder _os, int _level)
    {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(this.iGroupId, "iGroupId");
        _ds.a(this.sTopicIntro, "sTopicIntro");
        _ds.a(this.sImgUrl, "sImgUrl");
        _ds.a(this.sGroupName, "sGroupName");
    }

}
