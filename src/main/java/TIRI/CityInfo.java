/*
 * Holds a city identifier and three place-name strings as public fields with getters and setters.
 * writeTo hands each non-null string to _os.a with numbers 0 to 3. readFrom asks _is for those
 * same numbers in order and stores the results through the setters, and display prints the four
 * fields by name. CityInfoVec places one instance in its sample list for reading.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 地理位置信息，省、市、区、县
 */
public final class CityInfo extends h implements Cloneable
{
	/**
	 * 城市ID
	 */
	public String sCityID = "";

	/**
	 * 省级
	 */
	public String sProvince = "";

	/**
	 * 地级市
	 */
	public String sDistrict = "";

	/**
	 * 县级市或区
	 */
	public String sCounty = "";

	/**
	 * Both name methods return a hard-coded literal that must be edited by hand if the class moves
	 * or is renamed.
	 */
	public String className()
	{
		return "TIRI.CityInfo";
	}
	public String fullClassName()
	{
		return "TIRI.CityInfo";
	}

	/**
	 * Initializers have already run, so these calls pass each field its own initial value and
	 * change nothing.
	 */
	public CityInfo()
	{
		setSCityID(sCityID);
		setSProvince(sProvince);
		setSDistrict(sDistrict);
		setSCounty(sCounty);
	}

	/**
	 * Arguments are stored unchanged, null included; writeTo later skips any null string.
	 */
	public CityInfo(String sCityID, String sProvince, String sDistrict, String sCounty)
	{
		setSCityID(sCityID);
		setSProvince(sProvince);
		setSDistrict(sDistrict);
		setSCounty(sCounty);
	}

	public String getSCityID()
	{
		return this.sCityID;
	}

	public void setSCityID(String sCityID)
	{
		this.sCityID = sCityID;
	}

	public String getSProvince()
	{
		return this.sProvince;
	}

	public void setSProvince(String sProvince)
	{
		this.sProvince = sProvince;
	}

	public String getSDistrict()
	{
		return this.sDistrict;
	}

	public void setSDistrict(String sDistrict)
	{
		this.sDistrict = sDistrict;
	}

	public String getSCounty()
	{
		return this.sCounty;
	}

	public void setSCounty(String sCounty)
	{
		this.sCounty = sCounty;
	}

	@Override
	public boolean equals(Object o)
	{
		// Null gives false; other arguments are compared across the four fields through i.a,
		// stopping at the first mismatch.
		if (o == null)
			return false;
		CityInfo t = (CityInfo) o;
		return (
		        i.a(sCityID, t.sCityID) && 
		        i.a(sProvince, t.sProvince) && 
		        i.a(sDistrict, t.sDistrict) && 
		        i.a(sCounty, t.sCounty));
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
		// Each string is passed only if non-null, and its number must match the one readFrom asks
		// for.
		if (null != this.sCityID)
		{
			_os.a(this.sCityID, 0);
		}
		if (null != this.sProvince)
		{
			_os.a(this.sProvince, 1);
		}
		if (null != this.sDistrict)
		{
			_os.a(this.sDistrict, 2);
		}
		if (null != this.sCounty)
		{
			_os.a(this.sCounty, 3);
		}
	}

	@Override
	public  void readFrom(e _is)
	{
		// Every field is a String, so each read uses the two-argument form with false and no
		// current value.
		this.setSCityID(_is.a(0, false));
		this.setSProvince(_is.a(1, false));
		this.setSDistrict(_is.a(2, false));
		this.setSCounty(_is.a(3, false));
	}
	@Override
	public void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(this.sCityID, "sCityID");
		_ds.a(this.sProvince, "sProvince");
		_ds.a(this.sDistrict, "sDistrict");
		_ds.a(this.sCounty, "sCounty");
	}

}
