/*
 * Holds an app name, a link string, an int total and a raw list of app entries under numbers 0 to
 * 3. writeTo skips the two strings and the list when they are null but always passes iTotal.
 * readFrom asks for the same numbers in order and uses a static sample list holding one
 * HainaAppInfo for the list read. display prints all four fields by name.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

import java.util.ArrayList;

/**
 * 应用下载响应
 */
public final class DownLoadAppRsp extends h implements Cloneable
{
	/**
	 * 应用名
	 */
	public String sAppName = "";

	/**
	 * Haina下载页跳转url
	 */
	public String sHainaUrl = "";

	/**
	 * 总数
	 */
	public int iTotal = 0;

	/**
	 * 应用信息列表
	 */
	public ArrayList vcAppInfo = null;

	public String className()
	{
		return "TIRI.DownLoadAppRsp";
	}
	public String fullClassName()
	{
		return "TIRI.DownLoadAppRsp";
	}

	/**
	 * Every field keeps its initial value, and vcAppInfo stays null until set.
	 */
	public DownLoadAppRsp()
	{
		setSAppName(sAppName);
		setSHainaUrl(sHainaUrl);
		setITotal(iTotal);
		setVcAppInfo(vcAppInfo);
	}

	/**
	 * iTotal is stored as given and is not checked against the size of vcAppInfo.
	 */
	public DownLoadAppRsp(String sAppName, String sHainaUrl, int iTotal, ArrayList vcAppInfo)
	{
		setSAppName(sAppName);
		setSHainaUrl(sHainaUrl);
		setITotal(iTotal);
		setVcAppInfo(vcAppInfo);
	}

	public String getSAppName()
	{
		return this.sAppName;
	}

	public void setSAppName(String sAppName)
	{
		this.sAppName = sAppName;
	}

	public String getSHainaUrl()
	{
		return this.sHainaUrl;
	}

	public void setSHainaUrl(String sHainaUrl)
	{
		this.sHainaUrl = sHainaUrl;
	}

	public int getITotal()
	{
		return this.iTotal;
	}

	public void setITotal(int iTotal)
	{
		this.iTotal = iTotal;
	}

	public ArrayList getVcAppInfo()
	{
		return this.vcAppInfo;
	}

	public void setVcAppInfo(ArrayList vcAppInfo)
	{
		this.vcAppInfo = vcAppInfo;
	}

	@Override
	public boolean equals(Object o)
	{
		// Null gives false; other arguments are compared field by field through i.a, stopping at
		// the first pair it rejects.
		if (o == null)
			return false;
		DownLoadAppRsp t = (DownLoadAppRsp) o;
		return (
		        i.a(sAppName, t.sAppName) && 
		        i.a(sHainaUrl, t.sHainaUrl) && 
		        i.a(iTotal, t.iTotal) && 
		        i.a(vcAppInfo, t.vcAppInfo));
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
		// A null sAppName or sHainaUrl never reaches _os, while iTotal at number 2 always does.
		if (null != this.sAppName)
		{
			_os.a(this.sAppName, 0);
		}
		if (null != this.sHainaUrl)
		{
			_os.a(this.sHainaUrl, 1);
		}
		_os.a(this.iTotal, 2);
		if (null != this.vcAppInfo)
		{
			_os.a(this.vcAppInfo, 3);
		}
	}

	/**
	 * Created once, on the first readFrom of any instance, and shared by all later reads.
	 */
	static ArrayList cacheVcAppInfo;
	@Override
	public  void readFrom(e _is)
	{
		this.setSAppName(_is.a(0, false));
		this.setSHainaUrl(_is.a(1, false));
		// The current iTotal, 0 on a fresh object, is passed with number 2.
		this.setITotal(_is.a(this.iTotal, 2, false));
		if (null == cacheVcAppInfo)
		{
			cacheVcAppInfo = new ArrayList();
			HainaAppInfo tmp = new HainaAppInfo();
			cacheVcAppInfo.add(tmp);
		}
		// The a_5 result, cast to ArrayList, replaces vcAppInfo outright.
		this.setVcAppInfo((ArrayList) _is.a_5(cacheVcAppInfo, 3, false));
	}
	@Override
	public void display(StringBuilder _os, int _level)
	{
		// Prints in writeTo's order, numbers 0 to 3, each with its field name.
		c _ds = new c(_os, _level);
		_ds.a(this.sAppName, "sAppName");
		_ds.a(this.sHainaUrl, "sHainaUrl");
		_ds.a(this.iTotal, "iTotal");
		_ds.a(this.vcAppInfo, "vcAppInfo");
	}

}
