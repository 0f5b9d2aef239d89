/*
 * Wraps one list field, vtSurveys, and moves it to and from tagged form under tag 0. writeTo hands
 * the list to the output only when it is non-null. readFrom reads tag 0 through a_5, using a
 * shared one-element list as the first argument.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class GetSurveyRsp extends h implements Cloneable
{

	public ArrayList vtSurveys = null;
	public GetSurveyRsp()
	{
		setVtSurveys(vtSurveys);
	}
	public GetSurveyRsp(ArrayList vtSurveys)
	{
		setVtSurveys(vtSurveys);
	}
	public final String className()
	{
		return "OPT.GetSurveyRsp";
	}
	public final String fullClassName()
	{
		return "OPT.GetSurveyRsp";
	}
	public final ArrayList getVtSurveys()
	{
		return vtSurveys;
	}
	/**
	 * Stores the list reference as given, so the getter returns the same list with no copy made.
	 */
	public final void setVtSurveys(ArrayList vtSurveys)
	{
		this.vtSurveys = vtSurveys;
	}
	@Override
	public final boolean equals(Object o)
	{
		if(o == null) return false;
		GetSurveyRsp t = (GetSurveyRsp) o;
		return (i.a(vtSurveys, t.vtSurveys));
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
		if(vtSurveys != null)
		{
			_os.a(vtSurveys, 0);
		}
	}
	/**
	 * Created once on the first readFrom and then reused by every instance; it holds one new
	 * SurveyInfo.
	 */
	static ArrayList cache_vtSurveys;
	@Override
	public final void readFrom(e _is)
	{
		if(null == cache_vtSurveys)
		{
			cache_vtSurveys = new ArrayList();
			SurveyInfo vt0 = new SurveyInfo();
			cache_vtSurveys.add(vt0);
		}
		// The object read for tag 0 is cast to a raw ArrayList before it is stored.
		setVtSurveys((ArrayList) _is.a_5(cache_vtSurveys, 0, false));
	}
	@Override
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(vtSurveys, "vtSurveys");
	}
}
