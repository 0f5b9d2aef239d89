/*
 * Holds one cinema record as public fields (strings, two doubles, an int and a raw list) with
 * matching getters and setters, and fills in the h hooks writeTo, readFrom and display. writeTo
 * hands each field to _os.a with a fixed number from 0 to 12 and skips null strings and a null
 * list. readFrom asks _is for the same numbers in the same order and stores each result through
 * its setter. The static cacheVcMovieIntro list is shared by every instance's readFrom, and
 * display prints the fields by name in that same order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

/**
 * 影厅信息
 */
public final class CinemaInfo extends h implements Cloneable
{
	/**
	 * 影厅ID
	 */
	public String sID = "";

	/**
	 * 影厅名称
	 */
	public String sName = "";

	/**
	 * 影厅公共价格描述
	 */
	public String sCommPrice = "";

	/**
	 * 影厅所在区域
	 */
	public String sArea = "";

	/**
	 * 影厅logo url
	 */
	public String sLogoUrl = "";

	/**
	 * 影厅地址
	 */
	public String sAddr = "";

	/**
	 * 影厅所在城区
	 */
	public String sAreaName = "";

	/**
	 * 影厅电话
	 */
	public String sTelephone = "";

	/**
	 * 经度
	 */
	public double fLongitude = 0;

	/**
	 * 纬度
	 */
	public double fLatitude = 0;

	/**
	 * 最低价格
	 */
	public String fLowest = "";

	/**
	 * 距当前用户的距离
	 */
	public int iDistance = 0;

	/**
	 * 影厅可播放电影列表
	 */
	public ArrayList vcMovieIntro = null;

	/**
	 * Both name methods return the same hard-coded literal, so a rename or package move has to
	 * update each string by hand.
	 */
	public String className()
	{
		return "TIRI.CinemaInfo";
	}
	public String fullClassName()
	{
		return "TIRI.CinemaInfo";
	}

	/**
	 * Field initializers run before this body, so each setter receives its own field's initial
	 * value and the object ends up unchanged; the calls only route those values through the
	 * setters.
	 */
	public CinemaInfo()
	{
		setSID(sID);
		setSName(sName);
		setSCommPrice(sCommPrice);
		setSArea(sArea);
		setSLogoUrl(sLogoUrl);
		setSAddr(sAddr);
		setSAreaName(sAreaName);
		setSTelephone(sTelephone);
		setFLongitude(fLongitude);
		setFLatitude(fLatitude);
		setFLowest(fLowest);
		setIDistance(iDistance);
		setVcMovieIntro(vcMovieIntro);
	}

	/**
	 * Stores every argument as given, nulls included; the list reference is kept, not copied, so
	 * later edits to the caller's list show through vcMovieIntro.
	 */
	public CinemaInfo(String sID, String sName, String sCommPrice, String sArea, String sLogoUrl, String sAddr, String sAreaName, String sTelephone, double fLongitude, double fLatitude, String fLowest, int iDistance, ArrayList vcMovieIntro)
	{
		setSID(sID);
		setSName(sName);
		setSCommPrice(sCommPrice);
		setSArea(sArea);
		setSLogoUrl(sLogoUrl);
		setSAddr(sAddr);
		setSAreaName(sAreaName);
		setSTelephone(sTelephone);
		setFLongitude(fLongitude);
		setFLatitude(fLatitude);
		setFLowest(fLowest);
		setIDistance(iDistance);
		setVcMovieIntro(vcMovieIntro);
	}

	public String getSID()
	{
		return this.sID;
	}

	public void setSID(String sID)
	{
		this.sID = sID;
	}

	public String getSName()
	{
		return this.sName;
	}

	public void setSName(String sName)
	{
		this.sName = sName;
	}

	public String getSCommPrice()
	{
		return this.sCommPrice;
	}

	public void setSCommPrice(String sCommPrice)
	{
		this.sCommPrice = sCommPrice;
	}

	public String getSArea()
	{
		return this.sArea;
	}

	public void setSArea(String sArea)
	{
		this.sArea = sArea;
	}

	public String getSLogoUrl()
	{
		return this.sLogoUrl;
	}

	public void setSLogoUrl(String sLogoUrl)
	{
		this.sLogoUrl = sLogoUrl;
	}

	public String getSAddr()
	{
		return this.sAddr;
	}

	public void setSAddr(String sAddr)
	{
		this.sAddr = sAddr;
	}

	public String getSAreaName()
	{
		return this.sAreaName;
	}

	public void setSAreaName(String sAreaName)
	{
		this.sAreaName = sAreaName;
	}

	public String getSTelephone()
	{
		return this.sTelephone;
	}

	public void setSTelephone(String sTelephone)
	{
		this.sTelephone = sTelephone;
	}

	public double getFLongitude()
	{
		return this.fLongitude;
	}

	public void setFLongitude(double fLongitude)
	{
		this.fLongitude = fLongitude;
	}

	public double getFLatitude()
	{
		return this.fLatitude;
	}

	public void setFLatitude(double fLatitude)
	{
		this.fLatitude = fLatitude;
	}

	public String getFLowest()
	{
		return this.fLowest;
	}

	public void setFLowest(String fLowest)
	{
		this.fLowest = fLowest;
	}

	public int getIDistance()
	{
		return this.iDistance;
	}

	public void setIDistance(int iDistance)
	{
		this.iDistance = iDistance;
	}

	public ArrayList getVcMovieIntro()
	{
		return this.vcMovieIntro;
	}

	/**
	 * Accepts null, in which case writeTo leaves number 12 out.
	 */
	public void setVcMovieIntro(ArrayList vcMovieIntro)
	{
		this.vcMovieIntro = vcMovieIntro;
	}

	@Override
	public boolean equals(Object o)
	{
		// A null argument gives false before the cast; otherwise fields are compared pairwise
		// through i.a in declaration order, and && stops at the first pair it rejects.
		if (o == null)
			return false;
		CinemaInfo t = (CinemaInfo) o;
		return (
		        i.a(sID, t.sID) && 
		        i.a(sName, t.sName) && 
		        i.a(sCommPrice, t.sCommPrice) && 
		        i.a(sArea, t.sArea) && 
		        i.a(sLogoUrl, t.sLogoUrl) && 
		        i.a(sAddr, t.sAddr) && 
		        i.a(sAreaName, t.sAreaName) && 
		        i.a(sTelephone, t.sTelephone) && 
		        i.a(fLongitude, t.fLongitude) && 
		        i.a(fLatitude, t.fLatitude) && 
		        i.a(fLowest, t.fLowest) && 
		        i.a(iDistance, t.iDistance) && 
		        i.a(vcMovieIntro, t.vcMovieIntro));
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
		// o stays null unless super.clone() returns; a CloneNotSupportedException trips the
		// assertion only when assertions are enabled, and otherwise null is returned.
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
		// Strings and the list go to _os only when non-null, so a null field never reaches it; the
		// two doubles and iDistance cannot be null and are always passed.
		if (null != this.sID)
		{
			_os.a(this.sID, 0);
		}
		if (null != this.sName)
		{
			_os.a(this.sName, 1);
		}
		if (null != this.sCommPrice)
		{
			_os.a(this.sCommPrice, 2);
		}
		if (null != this.sArea)
		{
			_os.a(this.sArea, 3);
		}
		if (null != this.sLogoUrl)
		{
			_os.a(this.sLogoUrl, 4);
		}
		if (null != this.sAddr)
		{
			_os.a(this.sAddr, 5);
		}
		if (null != this.sAreaName)
		{
			_os.a(this.sAreaName, 6);
		}
		if (null != this.sTelephone)
		{
			_os.a(this.sTelephone, 7);
		}
		// Numbers 8, 9 and 11 are passed unconditionally; readFrom asks for the same numbers, so
		// renumbering either side alone breaks the pairing between them.
		_os.a(this.fLongitude, 8);
		_os.a(this.fLatitude, 9);
		if (null != this.fLowest)
		{
			_os.a(this.fLowest, 10);
		}
		_os.a(this.iDistance, 11);
		if (null != this.vcMovieIntro)
		{
			_os.a(this.vcMovieIntro, 12);
		}
	}

	/**
	 * Built on the first readFrom of any instance and reused by all later calls; its one
	 * MovieIntro is the only place the code names the element type of vcMovieIntro.
	 */
	static ArrayList cacheVcMovieIntro;
	@Override
	public  void readFrom(e _is)
	{
		// Each read asks _is for one number, 0 to 12 in writeTo's order, always with false, and
		// string results go straight to the setters.
		this.setSID(_is.a(0, false));
		this.setSName(_is.a(1, false));
		this.setSCommPrice(_is.a(2, false));
		this.setSArea(_is.a(3, false));
		this.setSLogoUrl(_is.a(4, false));
		this.setSAddr(_is.a(5, false));
		this.setSAreaName(_is.a(6, false));
		this.setSTelephone(_is.a(7, false));
		// For numeric fields the current value goes in alongside the number, so a fresh object
		// passes 0 here.
		this.setFLongitude(_is.a(this.fLongitude, 8, false));
		this.setFLatitude(_is.a(this.fLatitude, 9, false));
		this.setFLowest(_is.a(10, false));
		this.setIDistance(_is.a(this.iDistance, 11, false));
		// Checked on every read, but the list is created once: a second readFrom finds it non-null
		// and goes straight to the a_5 call.
		if (null == cacheVcMovieIntro)
		{
			cacheVcMovieIntro = new ArrayList();
			MovieIntro tmp = new MovieIntro();
			cacheVcMovieIntro.add(tmp);
		}
		// The sample list and number 12 are the inputs to a_5, whose result is cast to ArrayList
		// and replaces vcMovieIntro.
		this.setVcMovieIntro((ArrayList) _is.a_5(cacheVcMovieIntro, 12, false));
	}
	@Override
	public void display(StringBuilder _os, int _level)
	{
		// One c is built over _os and _level, and each field is passed with its own name in
		// writeTo's order.
		c _ds = new c(_os, _level);
		_ds.a(this.sID, "sID");
		_ds.a(this.sName, "sName");
		_ds.a(this.sCommPrice, "sCommPrice");
		_ds.a(this.sArea, "sArea");
		_ds.a(this.sLogoUrl, "sLogoUrl");
		_ds.a(this.sAddr, "sAddr");
		_ds.a(this.sAreaName, "sAreaName");
		_ds.a(this.sTelephone, "sTelephone");
		_ds.a(this.fLongitude, "fLongitude");
		_ds.a(this.fLatitude, "fLatitude");
		_ds.a(this.fLowest, "fLowest");
		_ds.a(this.iDistance, "iDistance");
		_ds.a(this.vcMovieIntro, "vcMovieIntro");
	}

}
