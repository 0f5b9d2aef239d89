/*
 * Holds a UserInfo and a list of apps to update, and moves them to and from tagged form. writeTo
 * writes stUserInfo at tag 0 and vtApp4Update at tag 1, each only when non-null. readFrom reads
 * the same two tags in that order. It relies on two static caches, a UserInfo for tag 0 and a
 * one-element list for tag 1, each created on first use and then shared by every instance.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class GetUpdateAppReq extends h implements Cloneable
{

	static UserInfo cache_stUserInfo;
	static ArrayList cache_vtApp4Update;
	public UserInfo stUserInfo = null;
	public ArrayList vtApp4Update = null;
	public GetUpdateAppReq()
	{
		setStUserInfo(stUserInfo);
		setVtApp4Update(vtApp4Update);
	}
	public GetUpdateAppReq(UserInfo stUserInfo, ArrayList vtApp4Update)
	{
		setStUserInfo(stUserInfo);
		setVtApp4Update(vtApp4Update);
	}
	public final String className()
	{
		return "OPT.GetUpdateAppReq";
	}
	public final String fullClassName()
	{
		return "OPT.GetUpdateAppReq";
	}
	public final UserInfo getStUserInfo()
	{
		return stUserInfo;
	}
	public final void setStUserInfo(UserInfo stUserInfo)
	{
		this.stUserInfo = stUserInfo;
	}
	public final ArrayList getVtApp4Update()
	{
		return vtApp4Update;
	}
	/**
	 * Stores the caller's list as is, so later changes to that list show up here and in what
	 * writeTo writes.
	 */
	public final void setVtApp4Update(ArrayList vtApp4Update)
	{
		this.vtApp4Update = vtApp4Update;
	}
	@Override
	public final boolean equals(Object o)
	{
		if(o == null) return false;
		GetUpdateAppReq t = (GetUpdateAppReq) o;
		return (i.a(stUserInfo, t.stUserInfo) && i.a(vtApp4Update, t.vtApp4Update));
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
		if(vtApp4Update != null)
		{
			_os.a(vtApp4Update, 1);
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
	
		// The list's single element is a new AppInfo4Update, and the list goes to a_5 with tag 1;
		// the result is then cast to a raw ArrayList.
		if(null == cache_vtApp4Update)
		{
			cache_vtApp4Update = new ArrayList();
			AppInfo4Update vt0 = new AppInfo4Update();
			cache_vtApp4Update.add(vt0);

		}
		setVtApp4Update((ArrayList) _is.a_5(cache_vtApp4Update, 1, false));

	}
	@Override
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(stUserInfo, "stUserInfo");
		_ds.a(vtApp4Update, "vtApp4Update");
	}
}
