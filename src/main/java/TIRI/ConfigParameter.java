/*
 * Carries a single int field, iMatchResultLimitNum, under number 0. Because an int cannot be null,
 * writeTo always passes it, and readFrom passes the current value together with number 0 before
 * storing the answer through the setter.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 配置参数
 */
public final class ConfigParameter extends h implements Cloneable
{
	/**
	 * 匹配到的结果条数限制
	 */
	public int iMatchResultLimitNum = 0;

	public String className()
	{
		return "TIRI.ConfigParameter";
	}
	public String fullClassName()
	{
		return "TIRI.ConfigParameter";
	}

	/**
	 * Reassigns the initial 0 to itself, so a default instance holds 0.
	 */
	public ConfigParameter()
	{
		setIMatchResultLimitNum(iMatchResultLimitNum);
	}

	public ConfigParameter(int iMatchResultLimitNum)
	{
		setIMatchResultLimitNum(iMatchResultLimitNum);
	}

	public int getIMatchResultLimitNum()
	{
		return this.iMatchResultLimitNum;
	}

	public void setIMatchResultLimitNum(int iMatchResultLimitNum)
	{
		this.iMatchResultLimitNum = iMatchResultLimitNum;
	}

	@Override
	public boolean equals(Object o)
	{
		// Null returns false; otherwise only the one int is compared through i.a.
		if (o == null)
			return false;
		ConfigParameter t = (ConfigParameter) o;
		return (
		        i.a(iMatchResultLimitNum, t.iMatchResultLimitNum));
	}
	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	@Override
	public java.lang.Object clone()
	{
		java.lang.Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			assert false; // should not happen
		}
		return o;
	}

	@Override
	public void writeTo(g _os)
	{
		// No null check applies to an int, so number 0 is passed on every call, including when the
		// value is 0.
		_os.a(this.iMatchResultLimitNum, 0);
	}

	@Override
	public  void readFrom(e _is)
	{
		// A fresh object passes 0 as the current value here.
		this.setIMatchResultLimitNum(_is.a(this.iMatchResultLimitNum, 0, false));
	}
	@Override
	public void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(this.iMatchResultLimitNum, "iMatchResultLimitNum");
	}

}
