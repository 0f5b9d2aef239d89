/*
 * Wraps one raw ArrayList of city entries, passed to _os.a under number 0 only when it is
 * non-null. readFrom builds a static sample list holding one CityInfo on first use, passes it with
 * number 0 to _is.a_5 and casts the result back to ArrayList. display prints the list by name.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

/**
 * 城市列表
 */
public final class CityInfoVec extends h implements Cloneable
{
	/**
	 * 城市列表
	 */
	public ArrayList vcCityInfo = null;

	public String className()
	{
		return "TIRI.CityInfoVec";
	}
	public String fullClassName()
	{
		return "TIRI.CityInfoVec";
	}

	/**
	 * vcCityInfo starts null and this call keeps it null, so writeTo on a default instance passes
	 * nothing to _os.
	 */
	public CityInfoVec()
	{
		setVcCityInfo(vcCityInfo);
	}

	public CityInfoVec(ArrayList vcCityInfo)
	{
		setVcCityInfo(vcCityInfo);
	}

	public ArrayList getVcCityInfo()
	{
		return this.vcCityInfo;
	}

	public void setVcCityInfo(ArrayList vcCityInfo)
	{
		this.vcCityInfo = vcCityInfo;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		CityInfoVec t = (CityInfoVec) o;
		return (
		        i.a(vcCityInfo, t.vcCityInfo));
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
	public java.lang.Object clone()
	{
		java.lang.Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			assert false; // should not happen
		}
		return o;
	}

	@Override
	public void writeTo(g _os)
	{
		if (null != this.vcCityInfo)
		{
			_os.a(this.vcCityInfo, 0);
		}
	}

	/**
	 * Shared by every instance; created on the first readFrom and never replaced afterwards.
	 */
	static ArrayList cacheVcCityInfo;
	@Override
	public  void readFrom(e _is)
	{
		if (null == cacheVcCityInfo)
		{
			cacheVcCityInfo = new ArrayList();
			CityInfo tmp = new CityInfo();
			cacheVcCityInfo.add(tmp);
		}
		// Whatever a_5 returns is cast and stored, replacing any list set earlier.
		this.setVcCityInfo((ArrayList) _is.a_5(cacheVcCityInfo, 0, false));
	}
	@Override
	public void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(this.vcCityInfo, "vcCityInfo");
	}

}
