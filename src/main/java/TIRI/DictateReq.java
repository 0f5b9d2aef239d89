/*
 * Carries one int, iScene, under number 0. writeTo always passes it, readFrom passes the current
 * value with number 0 and stores the result, and display prints it by name.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 听写请求参数
 */
public final class DictateReq extends h implements Cloneable
{
	/**
	 * 当前入口场景，默认是0
	 */
	public int iScene = 0;

	public String className()
	{
		return "TIRI.DictateReq";
	}
	public String fullClassName()
	{
		return "TIRI.DictateReq";
	}

	/**
	 * Keeps the initial 0; the call only runs it through the setter.
	 */
	public DictateReq()
	{
		setIScene(iScene);
	}

	public DictateReq(int iScene)
	{
		setIScene(iScene);
	}

	public int getIScene()
	{
		return this.iScene;
	}

	public void setIScene(int iScene)
	{
		this.iScene = iScene;
	}

	@Override
	public boolean equals(Object o)
	{
		// Null gives false; otherwise iScene alone decides equality through i.a.
		if (o == null)
			return false;
		DictateReq t = (DictateReq) o;
		return (
		        i.a(iScene, t.iScene));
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
		// Passed with no null check because the field is a primitive int.
		_os.a(this.iScene, 0);
	}

	@Override
	public  void readFrom(e _is)
	{
		this.setIScene(_is.a(this.iScene, 0, false));
	}
	@Override
	public void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(this.iScene, "iScene");
	}

}
