/*
 * Carries two ints and a string. writeTo passes them to a g under numbers 0 to 2, readFrom takes
 * them back from an e under the same numbers, and display passes each one with its name to a c.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 壁纸分类信息
 */
public final class WallPaperClassInfo extends h implements Cloneable
{
	public int iClassId = 0;
	public String  sClassName = "";
	public int iWeight = 0;

	/**
	 * The setter calls re-store the initializer values, leaving iClassId and iWeight at 0 and
	 * sClassName empty.
	 */
	public WallPaperClassInfo()
	{
		this.setIClassId(this.iClassId);
		this.setSClassName(this.sClassName);
		this.setIWeight(this.iWeight);
	}
	public WallPaperClassInfo(int iClassId,String sClassName,int iWeight)
	{
		this.setIClassId(iClassId);
		this.setSClassName(sClassName);
		this.setIWeight(iWeight);
	}
	public final int getIClassId()
	{
		return this.iClassId;
	}
	public final void setIClassId(int iClassId)
	{
		this.iClassId = iClassId;
	}

	public final java.lang.String getSClassName()
	{
		return this.sClassName;
	}
	public final void setSClassName(java.lang.String sClassName)
	{
		this.sClassName = sClassName;
	}

	public final int getIWeight()
	{
		return this.iWeight;
	}
	public final void setIWeight(int iWeight)
	{
		this.iWeight = iWeight;
	}

	public final boolean equals(final Object o)
	{
		if (o == null)
		{
			return false;
		}

		WallPaperClassInfo t = (WallPaperClassInfo) o;
		return (i.a(iClassId, t.iClassId)) && (i.a(this.sClassName, t.sClassName)) && (i.a(iWeight, t.iWeight));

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
			o = (WallPaperClassInfo) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
	/**
	 * iClassId and iWeight are always passed; sClassName is skipped when null, so nothing is
	 * passed for number 1.
	 */
	public final void writeTo(g _os)
	{
		_os.a(this.iClassId, 0);
		if (null != this.sClassName)
		{
		_os.a(this.sClassName, 1);
		}

		_os.a(this.iWeight, 2);

	}
	/**
	 * Every read here passes false, unlike UserInfo's first two. Each int read hands over its
	 * current value first, which is 0 on a fresh object.
	 */
	public final void readFrom(e _is)
	{
		this.setIClassId(_is.a(this.iClassId, 0, false));
		this.setSClassName(_is.a(1, false));
		this.setIWeight(_is.a(this.iWeight, 2, false));
	}

	/**
	 * Fields go out in writeTo's order, each under its own field name.
	 */
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(this.iClassId, "iClassId");
		_ds.a(this.sClassName, "sClassName");
		_ds.a(this.iWeight, "iWeight");
	}
	/**
	 * Both name methods return the same package-qualified literal.
	 */
	public final String className()
	{
		return "OPT.WallPaperClassInfo";
	}
	public final String fullClassName()
	{
		return "OPT.WallPaperClassInfo";
	}
}
