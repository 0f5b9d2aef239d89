/*
 * Holds a paging request: a UserInfo plus three ints, with iPageSize starting at 50. writeTo hands
 * stUserInfo (only when non-null), iPageNo, iPageSize and iFrom to the output under tags 0 to 3.
 * readFrom reads those tags back in the same order. For each int it passes that field's current
 * value as the first argument, and for tag 0 it passes a shared UserInfo.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetThemeReq extends h implements Cloneable
{

	/**
	 * Built once on the first readFrom and shared by every GetThemeReq; it is separate from the
	 * same-named field in GetTopicReq.
	 */
	static UserInfo cache_stUserInfo;
	public UserInfo stUserInfo = null;
	public int iPageNo = 0;
	/**
	 * A default-constructed request therefore writes 50 at tag 2 unless setIPageSize changes it.
	 */
	public int iPageSize = 50;
	public int iFrom = 0;
	public GetThemeReq()
	{
		setStUserInfo(stUserInfo);
		setIPageNo(iPageNo);
		setIPageSize(iPageSize);
		setIFrom(iFrom);
	}
	public GetThemeReq(UserInfo stUserInfo, int iPageNo, int iPageSize, int iFrom)
	{
		setStUserInfo(stUserInfo);
		setIPageNo(iPageNo);
		setIPageSize(iPageSize);
		setIFrom(iFrom);
	}
	public final String className()
	{
		return "OPT.GetThemeReq";
	}
	public final String fullClassName()
	{
		return "OPT.GetThemeReq";
	}
	public final UserInfo getStUserInfo()
	{
		return stUserInfo;
	}
	public final void setStUserInfo(UserInfo stUserInfo)
	{
		this.stUserInfo = stUserInfo;
	}
	public final int getIPageNo()
	{
		return iPageNo;
	}
	public final void setIPageNo(int iPageNo)
	{
		this.iPageNo = iPageNo;
	}
	public final int getIPageSize()
	{
		return iPageSize;
	}
	public final void setIPageSize(int iPageSize)
	{
		this.iPageSize = iPageSize;
	}
	public final int getIFrom()
	{
		return iFrom;
	}
	public final void setIFrom(int iFrom)
	{
		this.iFrom = iFrom;
	}
	@Override
	public final boolean equals(Object o)
	{
		if(o == null) return false;
		GetThemeReq t = (GetThemeReq) o;
		// Compares all four fields through i.a; an argument that is not a GetThemeReq makes the
		// cast throw ClassCastException.
		return (i.a(stUserInfo, t.stUserInfo) && i.a(iPageNo, t.iPageNo) && i.a(iPageSize, t.iPageSize) && i.a(iFrom, t.iFrom));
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
		if(stUserInfo != null)
		{
			_os.a(stUserInfo, 0);
		}
		_os.a(iPageNo, 1);
		_os.a(iPageSize, 2);
		_os.a(iFrom, 3);
	}

	@Override
	public final void readFrom(e _is)
	{
		if(null == cache_stUserInfo)
		{
			cache_stUserInfo = new UserInfo();
		}
		setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));
		setIPageNo(_is.a(iPageNo, 1, false));
		// On a fresh instance, 50 is passed here alongside tag 2.
		setIPageSize(_is.a(iPageSize, 2, false));
		setIFrom(_is.a(iFrom, 3, false));
	}
	@Override
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new  c(_os, _level);
		_ds.a(stUserInfo, "stUserInfo");
		_ds.a(iPageNo, "iPageNo");
		_ds.a(iPageSize, "iPageSize");
		_ds.a(iFrom, "iFrom");
	}
}
