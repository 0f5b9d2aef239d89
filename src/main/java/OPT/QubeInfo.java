/*
 * Bundles a user record, a machine record and a local server record as numbered fields 0, 1 and 2.
 * writeTo sends each field only when it is non-null, readFrom reads them back in the same order,
 * and display prints them by name. Each field has its own static template object, created on the
 * first readFrom and shared by all instances afterwards.
 */
package OPT;

public final class QubeInfo extends com.qq.taf.a.h implements Cloneable
{
	static QubeMachineInfo cache_stQubeMachineInfo;
	static UserInfo cache_stUserInfo;
	static LocalServerInfo cache_stLocalServerInfo;
	
	/**
	 * All three fields start null, so a default instance writes nothing at all until one is set.
	 */
	public QubeInfo() 
	{
		setStUserInfo(stUserInfo);
		setStQubeMachineInfo(stQubeMachineInfo);
		setStLocalServerInfo(stLocalServerInfo);
	}
	
	public QubeInfo(UserInfo stUserInfo, QubeMachineInfo stQubeMachineInfo, LocalServerInfo stLocalServerInfo) 
	{
		setStUserInfo(stUserInfo);
		setStQubeMachineInfo(stQubeMachineInfo);
		setStLocalServerInfo(stLocalServerInfo);
	}
	
	public final UserInfo getStUserInfo() 
	{
		return stUserInfo;
	}
	
	public final void setStUserInfo(UserInfo stUserInfo) 
	{
		this.stUserInfo = stUserInfo;
	}
	
	public final QubeMachineInfo getStQubeMachineInfo() 
	{
		return stQubeMachineInfo;
	}
	
	public final void setStQubeMachineInfo(QubeMachineInfo stQubeMachineInfo) 
	{
		this.stQubeMachineInfo = stQubeMachineInfo;
	}
	
	public final LocalServerInfo getStLocalServerInfo() 
	{
		return stLocalServerInfo;
	}
	
	public final void setStLocalServerInfo(LocalServerInfo stLocalServerInfo) 
	{
		this.stLocalServerInfo = stLocalServerInfo;
	}
	
	@Override
	public final boolean equals(Object o) 
	{
		if(o == null) 
		{
			return false;
		}
		// Non-null arguments are matched field by field, and all three calls to com.qq.taf.a.i.a
		// must return true.
		QubeInfo t = (QubeInfo) o;
		return (com.qq.taf.a.i.a(stUserInfo, t.stUserInfo) && com.qq.taf.a.i.a(stQubeMachineInfo, t.stQubeMachineInfo) && com.qq.taf.a.i.a(stLocalServerInfo, t.stLocalServerInfo));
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
		// Numbers 0 to 2 here must stay in step with readFrom, since each read names the same
		// number for the same field.
		if(null != stUserInfo) 
		{
			_os.a(stUserInfo, 0);
		}
		if(null != stQubeMachineInfo) 
		{
			_os.a(stQubeMachineInfo, 1);
		}
		if(null != stLocalServerInfo) 
		{
			_os.a(stLocalServerInfo, 2);
		}
	}
	
	@Override
	public final void readFrom(com.qq.taf.a.e _is) 
	{
		// Each template is made once and passed to _is.a with its number; the result is cast back
		// to the field's type before the setter stores it.
		if(cache_stUserInfo == null) 
		{
			cache_stUserInfo = new UserInfo();
		}
		this.setStUserInfo((UserInfo) _is.a(cache_stUserInfo, 0, false));
		if(cache_stQubeMachineInfo == null) 
		{
			cache_stQubeMachineInfo = new QubeMachineInfo();
		}
		this.setStQubeMachineInfo((QubeMachineInfo) _is.a(cache_stQubeMachineInfo, 1, false));
		if(cache_stLocalServerInfo == null) 
		{
			cache_stLocalServerInfo = new LocalServerInfo();
		}
		this.setStLocalServerInfo((LocalServerInfo) _is.a(cache_stLocalServerInfo, 2, false));
	}
	
	@Override
	public final void display(StringBuilder _os, int _level)
	{
		// Fields are printed in the order user, machine, server, matching writeTo.
		com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
		_ds.a(this.stUserInfo, "stUserInfo");
		_ds.a(this.stQubeMachineInfo, "stQubeMachineInfo");
		_ds.a(this.stLocalServerInfo, "stLocalServerInfo");
	}
	
	public UserInfo stUserInfo = null;
	
	public QubeMachineInfo stQubeMachineInfo = null;
	
	public LocalServerInfo stLocalServerInfo = null;
	
	public final String className() 
	{
		return "OPT.QubeInfo";
	}
	
	public final String fullClassName() 
	{
		return "OPT.QubeInfo";
	}
}
