/*
 * Carries one string, sSeq, and moves it to and from tagged form. writeTo writes it under tag 0
 * when non-null, readFrom reads tag 0 and stores the result through setSSeq, and display lists it
 * by name.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetSurveyRspWithVersion extends h implements Cloneable
{

	public String sSeq = "";
	/**
	 * Leaves sSeq at the empty string it is declared with.
	 */
	public GetSurveyRspWithVersion()
	{
		setSSeq(sSeq);
	}
	public GetSurveyRspWithVersion(String sSeq)
	{
		setSSeq(sSeq);
	}
	public final String className()
	{
		return "OPT.GetSurveyRspWithVersion";
	}
	public final String fullClassName()
	{
		return "OPT.GetSurveyRspWithVersion";
	}
	public final String getSSeq()
	{
		return sSeq;
	}
	public final void setSSeq(String sSeq)
	{
		this.sSeq = sSeq;
	}
	@Override
	public final boolean equals(Object o)
	{
		if(o == null) return false;
		GetSurveyRspWithVersion t = (GetSurveyRspWithVersion) o;
		return (i.a(sSeq, t.sSeq));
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
	// If super.clone throws CloneNotSupportedException, the catch only asserts, so with assertions
	// off the method returns null.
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
		// A null sSeq writes nothing, so the output then has no tag 0.
		if(sSeq != null)
		{
			_os.a(sSeq, 0);
		}
	}
	@Override
	public final void readFrom(e _is)
	{
		setSSeq(_is.a(0, false));
	}
	@Override
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(sSeq, "sSeq");
	}
}
