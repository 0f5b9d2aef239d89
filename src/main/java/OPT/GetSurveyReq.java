/*
 * Holds a request of a byte array, a string and a byte, and moves them to and from tagged form.
 * writeTo hands each field to the output with tags 0, 1 and 2, and readFrom fetches the same tags
 * back and stores each result through its setter, so any tag change must be made in both methods.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetSurveyReq extends h implements Cloneable
{

	public byte[] vGuid = null;
	public String sQUA = "";
	public byte bNetType = (byte)0;
	/**
	 * Passes each field's declared value to its setter, so a new instance has a null vGuid, an
	 * empty sQUA and bNetType 0.
	 */
	public GetSurveyReq()
	{
		setVGuid(vGuid);
		setSQUA(sQUA);
		setBNetType(bNetType);
	}
	public GetSurveyReq(byte[] vGuid, String sQUA, byte bNetType)
	{
		setVGuid(vGuid);
		setSQUA(sQUA);
		setBNetType(bNetType);
	}
	public final String className()
	{
		return "OPT.GetSurveyReq";
	}
	public final String fullClassName()
	{
		return "OPT.GetSurveyReq";
	}
	public final byte[] getVGuid()
	{
		return vGuid;
	}
	/**
	 * Keeps the caller's array itself, and the getter returns that same array, so later edits to
	 * it show in this object.
	 */
	public final void setVGuid(byte[] vGuid)
	{
		this.vGuid = vGuid;
	}
	public final String getSQUA()
	{
		return sQUA;
	}
	public final void setSQUA(String sQUA)
	{
		this.sQUA = sQUA;
	}
	public final byte getBNetType()
	{
		return bNetType;
	}
	public final void setBNetType(byte bNetType)
	{
		this.bNetType = bNetType;
	}
	@Override
	public final boolean equals(Object o)
	{
		if(o == null) return false;
		GetSurveyReq t = (GetSurveyReq) o;
		return (i.a(vGuid, t.vGuid) && i.a(sQUA, t.sQUA) && i.a(bNetType, t.bNetType));
	}
	@Override
	public final int hashCode()
	{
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
		// A null vGuid or sQUA is left out of the output, while the primitive bNetType is always
		// written.
		if(vGuid != null)
		{
			_os.a(vGuid, 0);
		}
		if(sQUA != null)
		{
			_os.a(sQUA, 1);
		}
		_os.a(bNetType, 2);
	}
	/**
	 * Static, so it is built once on the first readFrom and then shared by every instance as the
	 * one-element array read with tag 0.
	 */
	static byte[] cache_vGuid;
	@Override
	public final void readFrom(e _is)
	{
		if(null == cache_vGuid)
		{
			cache_vGuid = new byte[1];
			cache_vGuid[0] = (byte) 0;
		}
		setVGuid((byte[])_is.a(cache_vGuid, 0, false));
		setSQUA(_is.a(1, false));
		setBNetType(_is.a(bNetType, 2, false));
	}
	@Override
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(vGuid, "vGuid");
		_ds.a(sQUA, "sQUA");
		_ds.a(bNetType, "bNetType");
	}
}
