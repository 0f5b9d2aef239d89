/*
 * Holds a UserInfo and a topic id string, and moves them to and from tagged form. writeTo writes
 * each field under tag 0 or 1, only when it is non-null. readFrom reads the same tags, passing a
 * shared UserInfo as the first argument for tag 0 and casting that result back to UserInfo.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class GetTopicReq extends h implements Cloneable
{

	/**
	 * Static, so whichever instance reads first builds it, and it is then shared by all
	 * GetTopicReq objects.
	 */
	static UserInfo cache_stUserInfo;
	public UserInfo stUserInfo = null;
	public String sTopicId = "";
	public GetTopicReq()
	{
		setStUserInfo(stUserInfo);
		setSTopicId(sTopicId);
	}
	public GetTopicReq(UserInfo stUserInfo, String sTopicId)
	{
		setStUserInfo(stUserInfo);
		setSTopicId(sTopicId);
	}
	public final String className()
	{
		return "OPT.GetTopicReq";
	}
	public final String fullClassName()
	{
		return "OPT.GetTopicReq";
	}
	public final UserInfo getStUserInfo()
	{
		return stUserInfo;
	}
	public final void setStUserInfo(UserInfo stUserInfo)
	{
		this.stUserInfo = stUserInfo;
	}
	public final String getSTopicId()
	{
		return sTopicId;
	}
	public final void setSTopicId(String sTopicId)
	{
		this.sTopicId = sTopicId;
	}
	@Override
	public final boolean equals(Object o)
	{
		if(o == null) return false;
		GetTopicReq t = (GetTopicReq) o;
		return (i.a(stUserInfo, t.stUserInfo) && i.a(sTopicId, t.sTopicId));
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
		// With both fields null, nothing at all is written.
		if(stUserInfo != null)
		{
			_os.a(stUserInfo, 0);
		}
		if(sTopicId != null)
		{
			_os.a(sTopicId, 1);
		}
	}

	@Override
	public final void readFrom(e _is)
	{
		if(null == cache_stUserInfo)
		{
			cache_stUserInfo = new UserInfo();
		}
		setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));
		// The string read for tag 1 replaces sTopicId through its setter.
		setSTopicId(_is.a(1, false));
	}
	@Override
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(stUserInfo, "stUserInfo");
		_ds.a(sTopicId, "sTopicId");
	}
}
