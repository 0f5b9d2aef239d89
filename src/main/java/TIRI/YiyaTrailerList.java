/*
 * Wraps a single list of YiyaTrailerInfo entries for JCE transfer. writeTo emits the list under
 * tag 0 only when it is non-null, and readFrom decodes tag 0 back into a list through the setter.
 * The static cache_vecTrailerInfo holds one empty YiyaTrailerInfo that shows the stream the
 * element type.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class YiyaTrailerList extends JceStruct
	implements Cloneable
{

	public YiyaTrailerList()
	{
		vecTrailerInfo = null;
	}

	public YiyaTrailerList(ArrayList vecTrailerInfo)
	{
		this.vecTrailerInfo = null;
		setVecTrailerInfo(vecTrailerInfo);
	}

	public final ArrayList getVecTrailerInfo()
	{
		return vecTrailerInfo;
	}

	public final void setVecTrailerInfo(ArrayList vecTrailerInfo)
	{
		this.vecTrailerInfo = vecTrailerInfo;
	}

	public final boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			YiyaTrailerList t = (YiyaTrailerList)obj;
			return JceUtil.equals(vecTrailerInfo, t.vecTrailerInfo);
		}
	}

	/**
	 * Returns 0 for every instance, after printing the stack trace of an exception it creates and
	 * catches itself.
	 */
	public final int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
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
		catch(CloneNotSupportedException clonenotsupportedexception)
		{
			assert false;
		}
		return o;
	}

	public final void writeTo(JceOutputStream out)
	{
		if(vecTrailerInfo != null)
		{
			out.write(vecTrailerInfo, 0);
		}
	}

	public final void readFrom(JceInputStream in)
	{
		// Created on the first read and shared by every instance; the stream takes its single
		// element as the prototype, so that element must remain a YiyaTrailerInfo for decoded
		// entries to have that type.
		if(cache_vecTrailerInfo == null)
		{
			cache_vecTrailerInfo = new ArrayList();
			YiyaTrailerInfo t = new YiyaTrailerInfo();
			cache_vecTrailerInfo.add(t);
		}
		setVecTrailerInfo((ArrayList)in.read(cache_vecTrailerInfo, 0, false));
	}

	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
		displayer.display(vecTrailerInfo, "vecTrailerInfo");
	}

	public final String className()
	{
		return "TIRI.YiyaTrailerList";
	}

	public final String fullClassName()
	{
		return "TIRI.YiyaTrailerList";
	}

	public ArrayList vecTrailerInfo;
	static ArrayList cache_vecTrailerInfo;
}
