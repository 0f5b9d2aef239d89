package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

/**
 * Holds a user base, a list and a version, numbered 0 to 2. writeTo, readFrom and display all use
 * that order.
 */
public final class YiyaReportInfo
	extends h
	implements Cloneable
{

	public String className()
	{
		return "TIRI.YiyaReportInfo";
	}

	public String fullClassName()
	{
		return "TIRI.YiyaReportInfo";
	}

	public YiyaReportInfo()
	{
		stUserBase = null;
		vtStatInfo = null;
		iVersion = 0;
		setStUserBase(stUserBase);
		setVtStatInfo(vtStatInfo);
		setIVersion(iVersion);
	}

	/**
	 * Arguments are stored as given. The list is kept by reference, so later changes to the
	 * caller's list show up here.
	 */
	public YiyaReportInfo(YiyaUserBase stUserBase, ArrayList vtStatInfo, int iVersion)
	{
		this.stUserBase = null;
		this.vtStatInfo = null;
		this.iVersion = 0;
		setStUserBase(stUserBase);
		setVtStatInfo(vtStatInfo);
		setIVersion(iVersion);
	}

	public YiyaUserBase getStUserBase()
	{
		return stUserBase;
	}

	public void setStUserBase(YiyaUserBase stUserBase)
	{
		this.stUserBase = stUserBase;
	}

	public ArrayList getVtStatInfo()
	{
		return vtStatInfo;
	}

	public void setVtStatInfo(ArrayList vtStatInfo)
	{
		this.vtStatInfo = vtStatInfo;
	}

	public int getIVersion()
	{
		return iVersion;
	}

	public void setIVersion(int iVersion)
	{
		this.iVersion = iVersion;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		} else
		{
			YiyaReportInfo t = (YiyaReportInfo)o;
			return i.a(stUserBase, t.stUserBase) && i.a(vtStatInfo, t.vtStatInfo) && i.a(iVersion, t.iVersion);
		}
	}

	@Override
	public int hashCode()
	{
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
		// If super.clone throws while assertions are off, this returns null.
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
		// All three fields are passed on whether or not they are null. Both object fields start
		// null in the constructors.
		_os.a(stUserBase, 0);
		_os.a(vtStatInfo, 1);
		_os.a(iVersion, 2);
	}

	@Override
	public void readFrom(e _is)
	{
		// The static caches are built once and shared by every instance. The field gets whatever
		// the call returns. This class passes true as the last argument, where the others pass
		// false.
		if(cache_stUserBase == null)
			cache_stUserBase = new YiyaUserBase();
		setStUserBase((YiyaUserBase)_is.a(cache_stUserBase, 0, true));
		// The shared list holds one YiyaStatInfo, and it is created only on the first read.
		if(cache_vtStatInfo == null)
		{
			cache_vtStatInfo = new ArrayList();
			YiyaStatInfo _tmp = new YiyaStatInfo();
			cache_vtStatInfo.add(_tmp);
		}
		setVtStatInfo((ArrayList)_is.a_5(cache_vtStatInfo, 1, true));
		setIVersion(_is.a(iVersion, 2, true));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(stUserBase, "stUserBase");
		_ds.a(vtStatInfo, "vtStatInfo");
		_ds.a(iVersion, "iVersion");
	}

	public YiyaUserBase stUserBase;
	public ArrayList vtStatInfo;
	public int iVersion;
	static YiyaUserBase cache_stUserBase;
	static ArrayList cache_vtStatInfo;
}
