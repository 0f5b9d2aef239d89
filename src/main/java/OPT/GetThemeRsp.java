/*
 * Holds a list of themes and a page count, and moves them to and from tagged form. writeTo writes
 * vtTheme at tag 0 when non-null and always writes iPageCount at tag 1. readFrom reads tag 0
 * through a_5 with a shared one-element list, then reads tag 1 with the current iPageCount as the
 * first argument.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class GetThemeRsp extends h implements Cloneable
{

	/**
	 * Starts null, so a default instance writes only iPageCount.
	 */
	public ArrayList vtTheme = null;
	public int iPageCount = 0;
	public GetThemeRsp()
	{
		setVtTheme(vtTheme);
		setIPageCount(iPageCount);
	}
	public GetThemeRsp(ArrayList vtTheme, int iPageCount)
	{
		setVtTheme(vtTheme);
		setIPageCount(iPageCount);
	}
	public final String className()
	{
		return "OPT.GetThemeRsp";
	}
	public final String fullClassName()
	{
		return "OPT.GetThemeRsp";
	}
	public final ArrayList getVtTheme()
	{
		return vtTheme;
	}
	public final void setVtTheme(ArrayList vtTheme)
	{
		this.vtTheme = vtTheme;
	}
	public final int getIPageCount()
	{
		return iPageCount;
	}
	public final void setIPageCount(int iPageCount)
	{
		this.iPageCount = iPageCount;
	}
	@Override
	public final boolean equals(Object o)
	{
		if(o == null) return false;
		GetThemeRsp t = (GetThemeRsp) o;
		return (i.a(vtTheme, t.vtTheme) && i.a(iPageCount, t.iPageCount));
	}
	@Override
	public final int hashCode()
	{
		// Every call prints a stack trace and returns 0, so all instances share one hash value.
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	@Override
	public final Object clone()
	{
	Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
		assert false;        // impossible
		}
		return o;
	}
	@Override
	public final void writeTo(g _os)
	{
		if(vtTheme != null)
		{
			_os.a(vtTheme, 0);
		}
		_os.a(iPageCount, 1);
	}

	/**
	 * Created on the first readFrom and reused afterwards; its single element is a new Theme.
	 */
	static ArrayList cache_vtTheme;
	@Override
	public final void readFrom(e _is)
	{
		if(null == cache_vtTheme)
		{
			cache_vtTheme = new ArrayList();
			Theme vt0 = new Theme();
			cache_vtTheme.add(vt0);
		}
		setVtTheme((ArrayList) _is.a_5(cache_vtTheme, 0, false));
		setIPageCount(_is.a(iPageCount, 1, false));
	}
	@Override
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(vtTheme, "vtTheme");
		_ds.a(iPageCount, "iPageCount");
	}
}
