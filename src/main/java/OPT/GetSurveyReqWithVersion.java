/*
 * Holds a request of three strings and a byte, and moves them to and from tagged form. writeTo
 * hands sGuid, sQua, sSeq and bNetType to the output under tags 0 to 3. readFrom reads the same
 * tags in the same order and stores each result through its setter. Because every field here is a
 * string or a primitive, readFrom keeps no static cache.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetSurveyReqWithVersion extends h implements Cloneable
{

	public String sGuid = "";
	public String sQua = "";
	public String sSeq = "";
	public byte bNetType = (byte)0;
	/**
	 * Passes each field's declared value to its setter, leaving three empty strings and a zero
	 * byte.
	 */
	public GetSurveyReqWithVersion()
	{
		setSGuid(sGuid);
		setSQua(sQua);
		setSSeq(sSeq);
		setBNetType(bNetType);
	}
	public GetSurveyReqWithVersion(String sGuid, String sQua, String sSeq, byte bNetType)
	{
		setSGuid(sGuid);
		setSQua(sQua);
		setSSeq(sSeq);
		setBNetType(bNetType);
	}
	public final String className()
	{
		return "OPT.GetSurveyReqWithVersion";
	}
	public final String fullClassName()
	{
		return "OPT.GetSurveyReqWithVersion";
	}
	public final String getSGuid()
	{
		return sGuid;
	}
	public final void setSGuid(String sGuid)
	{
		this.sGuid = sGuid;
	}
	public final String getSQua()
	{
		return sQua;
	}
	public final void setSQua(String sQua)
	{
		this.sQua = sQua;
	}
	public final String getSSeq()
	{
		return sSeq;
	}
	public final void setSSeq(String sSeq)
	{
		this.sSeq = sSeq;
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
		// A null o returns false first; an o of any other class makes the cast throw
		// ClassCastException.
		GetSurveyReqWithVersion t = (GetSurveyReqWithVersion) o;
		return (i.a(sGuid, t.sGuid) && i.a(sQua, t.sQua) && i.a(sSeq, t.sSeq) && i.a(bNetType, t.bNetType));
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
		// Each string is written only when non-null, so a null field is absent from the output,
		// while bNetType is always written at tag 3.
		if(sGuid != null)
		{
			_os.a(sGuid, 0);
		}
		if(sQua != null)
		{
			_os.a(sQua, 1);
		}
		if(sSeq != null)
		{
			_os.a(sSeq, 2);
		}
		_os.a(bNetType, 3);
	}

	@Override
	public final void readFrom(e _is)
	{
		setSGuid(_is.a(0, false));
		setSQua(_is.a(1, false));
		setSSeq(_is.a(2, false));
		// bNetType's current value, 0 on a new instance, is the first argument here, alongside tag
		// 3.
		setBNetType(_is.a(bNetType, 3, false));
	}
	@Override
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(sGuid, "sGuid");
		_ds.a(sQua, "sQua");
		_ds.a(sSeq, "sSeq");
		_ds.a(bNetType, "bNetType");
	}
}
