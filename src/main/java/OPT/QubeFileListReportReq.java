/*
 * Carries a user record and a list of QubeFileListInfo entries as numbered fields 0 and 1. writeTo
 * sends each field only when it is non-null, readFrom fills both back through lazily built static
 * templates, and display prints them by name.
 */
package OPT;

import java.util.ArrayList;

public final class QubeFileListReportReq extends com.qq.taf.a.h implements Cloneable
{
	/**
	 * Shared template for field 0, created once on the first readFrom and reused for every later
	 * read by any instance.
	 */
	static UserInfo cache_stUserInfo;
	static ArrayList cache_vQubeFileList;
	
	/**
	 * Both fields are already null from their initializers, so these calls keep them null.
	 */
	public QubeFileListReportReq() 
	{
		setStUserInfo(this.stUserInfo);
		setVQubeFileList(this.vQubeFileList);
	}
	
	public QubeFileListReportReq(UserInfo stUserInfo, ArrayList vQubeFileList) 
	{
		setStUserInfo(stUserInfo);
		setVQubeFileList(vQubeFileList);
	}
	
	public final UserInfo getStUserInfo() 
	{
		return stUserInfo;
	}
	
	public final void setStUserInfo(UserInfo stUserInfo) 
	{
		this.stUserInfo = stUserInfo;
	}
	
	public final ArrayList getVQubeFileList() 
	{
		return vQubeFileList;
	}
	
	public final void setVQubeFileList(ArrayList vQubeFileList) 
	{
		this.vQubeFileList = vQubeFileList;
	}
	
	@Override
	public final boolean equals(Object o) 
	{
		if(o == null) 
		{
			return false;
		}
		QubeFileListReportReq t = (QubeFileListReportReq) o;
		return (com.qq.taf.a.i.a(stUserInfo, t.stUserInfo) && com.qq.taf.a.i.a(vQubeFileList, t.vQubeFileList));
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
			assert false;
		}
		return o;
	}
	
	@Override
	public final void writeTo(com.qq.taf.a.g _os) 
	{
		// Either field may be null, and a null one writes nothing, so a request holding only a
		// user record sends just number 0.
		if(null != stUserInfo) 
		{
			_os.a(stUserInfo, 0);
		}
		if(null != vQubeFileList) 
		{
			_os.a(vQubeFileList, 1);
		}
	}
	
	@Override
	public final void readFrom(com.qq.taf.a.e _is) 
	{
		if(cache_stUserInfo == null) 
		{
			cache_stUserInfo = new UserInfo();
		}
		this.setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));
		// Built once with a single QubeFileListInfo element and handed to a_5 with number 1; the
		// returned object is cast to ArrayList.
		if(cache_vQubeFileList == null) 
		{
			cache_vQubeFileList = new ArrayList();
			QubeFileListInfo _jce_tmp = new QubeFileListInfo();
			cache_vQubeFileList.add(_jce_tmp);
		}
		this.setVQubeFileList((ArrayList) _is.a_5(cache_vQubeFileList, 1, false));
	}
	
	@Override
	public final void display(StringBuilder _os, int _level) 
	{
		com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
		_ds.a(this.stUserInfo, "stUserInfo");
		_ds.a(this.vQubeFileList, "vQubeFileList");
	}
	
	public UserInfo stUserInfo = null;
	
	public ArrayList vQubeFileList = null;
	
	public final String className() 
	{
		return "OPT.QubeFileListReportReq";
	}
	
	public final String fullClassName() 
	{
		return "OPT.QubeFileListReportReq";
	}
}
