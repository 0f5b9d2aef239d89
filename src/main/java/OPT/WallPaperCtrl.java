/*
 * Holds an int and two strings. writeTo passes them to a g under numbers 0 to 2, readFrom takes
 * them back from an e under the same numbers, and display passes them with their names to a c.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 壁纸部分开关
 */
public final class WallPaperCtrl extends h implements Cloneable
{
	public int iType = 0;
	public String  sUrl = "";
	public String  sName = "";

	/**
	 * Initializers have already run, so these calls keep iType at 0 and both strings empty.
	 */
	public WallPaperCtrl()
	{
		this.setIType(this.iType);
		this.setSUrl(this.sUrl);
		this.setSName(this.sName);
	}
	public WallPaperCtrl(int iType,String sUrl,String sName)
	{
		this.setIType(iType);
		this.setSUrl(sUrl);
		this.setSName(sName);
	}
	public final int getIType()
	{
		return this.iType;
	}
	public final void setIType(int iType)
	{
		this.iType = iType;
	}

	public final java.lang.String getSUrl()
	{
		return this.sUrl;
	}
	public final void setSUrl(java.lang.String sUrl)
	{
		this.sUrl = sUrl;
	}

	public final java.lang.String getSName()
	{
		return this.sName;
	}
	public final void setSName(java.lang.String sName)
	{
		this.sName = sName;
	}

	public final boolean equals(final Object o)
	{
		if (o == null)
		{
			return false;
		}

		WallPaperCtrl t = (WallPaperCtrl) o;
		return (i.a(iType, t.iType)) && (i.a(this.sUrl, t.sUrl)) && (i.a(this.sName, t.sName));

	}
	public final int hashCode()
	{
		try
		{
			throw  new Exception("Need define key first!");
		}
		catch(Exception ex)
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
			o = (WallPaperCtrl) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
	/**
	 * Only iType is always passed. A null sUrl or sName is skipped, so nothing is passed for
	 * number 1 or 2.
	 */
	public final void writeTo(g _os)
	{
		_os.a(this.iType, 0);
		if (null != this.sUrl)
		{
		_os.a(this.sUrl, 1);
		}
		if (null != this.sName)
		{
		_os.a(this.sName, 2);
		}

	}
	/**
	 * All three reads pass false, and iType's current value is handed over together with number 0.
	 */
	public final void readFrom(e _is)
	{
		this.setIType(_is.a(this.iType, 0, false));
		this.setSUrl(_is.a(1, false));
		this.setSName(_is.a(2, false));
	}

	/**
	 * Order and names mirror writeTo.
	 */
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(this.iType, "iType");
		_ds.a(this.sUrl, "sUrl");
		_ds.a(this.sName, "sName");
	}
	/**
	 * Both name methods return the same package-qualified literal.
	 */
	public final String className()
	{
		return "OPT.WallPaperCtrl";
	}
	public final String fullClassName()
	{
		return "OPT.WallPaperCtrl";
	}
}
