package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * Holds two strings numbered 0 and 1. A field's number must be the same in writeTo and readFrom.
 */
public final class YiyaOtherOptionNode
	extends h
	implements Cloneable
{

	public String className()
	{
		return "TIRI.YiyaOtherOptionNode";
	}

	public String fullClassName()
	{
		return "TIRI.YiyaOtherOptionNode";
	}

	public YiyaOtherOptionNode()
	{
		sDesc = "";
		sCmdString = "";
		setSDesc(sDesc);
		setSCmdString(sCmdString);
	}

	/**
	 * The "" defaults are replaced by the arguments, so passing null leaves a field null rather
	 * than "".
	 */
	public YiyaOtherOptionNode(String sDesc, String sCmdString)
	{
		this.sDesc = "";
		this.sCmdString = "";
		setSDesc(sDesc);
		setSCmdString(sCmdString);
	}

	public String getSDesc()
	{
		return sDesc;
	}

	public void setSDesc(String sDesc)
	{
		this.sDesc = sDesc;
	}

	public String getSCmdString()
	{
		return sCmdString;
	}

	public void setSCmdString(String sCmdString)
	{
		this.sCmdString = sCmdString;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		} else
		{
			YiyaOtherOptionNode t = (YiyaOtherOptionNode)o;
			return i.a((Object)sDesc, (Object)t.sDesc) && i.a((Object)sCmdString, (Object)t.sCmdString);
		}
	}

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, so equal objects always get equal hashes. Each call also
		// prints a stack trace.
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
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(g _os)
	{
		// A null string is skipped here rather than passed on.
		if(sDesc != null)
			_os.a(sDesc, 0);
		if(sCmdString != null)
			_os.a(sCmdString, 1);
	}

	@Override
	public void readFrom(e _is)
	{
		setSDesc(_is.a(0, false));
		setSCmdString(_is.a(1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(sDesc, "sDesc");
		_ds.a(sCmdString, "sCmdString");
	}

	public String sDesc;
	public String sCmdString;
}
