/*
 * Bundles three integers, a list of TrainBetweenTwoStationInfoNode entries and five strings for
 * JCE tagged serialization. writeTo emits tags 0 to 8 in ascending order: the integers always, and
 * the list and strings only when they are non-null. readFrom reads the same nine tags in the same
 * order through the setters, so changing a tag in one method requires the same change in the
 * other. The static cache_vecTrainInfo is a one-element prototype list, built on the first read
 * and shared by all instances, that tells the stream the element type for tag 1. equals compares
 * all nine fields, while hashCode gives every instance the same value.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class YiyaTrainSearchRsp extends JceStruct
	implements Cloneable
{

	public YiyaTrainSearchRsp()
	{
		iDefaultType = 0;
		vecTrainInfo = null;
		iSpecifiedTimePeroid = 0;
		iResult = 0;
		sFromCity = "";
		sToCity = "";
		sTimeStr = "";
		sBuyTicketUrl = "";
		sQiangPiaoUrl = "";
	}

	public YiyaTrainSearchRsp(int iDefaultType, ArrayList vecTrainInfo, int iSpecifiedTimePeroid, int iResult, String sFromCity, String sToCity, String sTimeStr, 
			String sBuyTicketUrl, String sQiangPiaoUrl)
	{
		this.iDefaultType = 0;
		this.vecTrainInfo = null;
		this.iSpecifiedTimePeroid = 0;
		this.iResult = 0;
		this.sFromCity = "";
		this.sToCity = "";
		this.sTimeStr = "";
		this.sBuyTicketUrl = "";
		this.sQiangPiaoUrl = "";
		setIDefaultType(iDefaultType);
		setVecTrainInfo(vecTrainInfo);
		setISpecifiedTimePeroid(iSpecifiedTimePeroid);
		setIResult(iResult);
		setSFromCity(sFromCity);
		setSToCity(sToCity);
		setSTimeStr(sTimeStr);
		setSBuyTicketUrl(sBuyTicketUrl);
		setSQiangPiaoUrl(sQiangPiaoUrl);
	}

	public final int getIDefaultType()
	{
		return iDefaultType;
	}

	public final void setIDefaultType(int iDefaultType)
	{
		this.iDefaultType = iDefaultType;
	}

	public final ArrayList getVecTrainInfo()
	{
		return vecTrainInfo;
	}

	public final void setVecTrainInfo(ArrayList vecTrainInfo)
	{
		this.vecTrainInfo = vecTrainInfo;
	}

	public final int getISpecifiedTimePeroid()
	{
		return iSpecifiedTimePeroid;
	}

	public final void setISpecifiedTimePeroid(int iSpecifiedTimePeroid)
	{
		this.iSpecifiedTimePeroid = iSpecifiedTimePeroid;
	}

	public final int getIResult()
	{
		return iResult;
	}

	public final void setIResult(int iResult)
	{
		this.iResult = iResult;
	}

	public final String getSFromCity()
	{
		return sFromCity;
	}

	public final void setSFromCity(String sFromCity)
	{
		this.sFromCity = sFromCity;
	}

	public final String getSToCity()
	{
		return sToCity;
	}

	public final void setSToCity(String sToCity)
	{
		this.sToCity = sToCity;
	}

	public final String getSTimeStr()
	{
		return sTimeStr;
	}

	public final void setSTimeStr(String sTimeStr)
	{
		this.sTimeStr = sTimeStr;
	}

	public final String getSBuyTicketUrl()
	{
		return sBuyTicketUrl;
	}

	public final void setSBuyTicketUrl(String sBuyTicketUrl)
	{
		this.sBuyTicketUrl = sBuyTicketUrl;
	}

	public final String getSQiangPiaoUrl()
	{
		return sQiangPiaoUrl;
	}

	public final void setSQiangPiaoUrl(String sQiangPiaoUrl)
	{
		this.sQiangPiaoUrl = sQiangPiaoUrl;
	}

	/**
	 * Checks the nine fields in declaration order and stops at the first mismatch; the list is
	 * compared through JceUtil rather than by reference.
	 */
	public final boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			YiyaTrainSearchRsp t = (YiyaTrainSearchRsp)obj;
			return JceUtil.equals(iDefaultType, t.iDefaultType) && JceUtil.equals(vecTrainInfo, t.vecTrainInfo) && JceUtil.equals(iSpecifiedTimePeroid, t.iSpecifiedTimePeroid) && JceUtil.equals(iResult, t.iResult) && JceUtil.equals(sFromCity, t.sFromCity) && JceUtil.equals(sToCity, t.sToCity) && JceUtil.equals(sTimeStr, t.sTimeStr) && JceUtil.equals(sBuyTicketUrl, t.sBuyTicketUrl) && JceUtil.equals(sQiangPiaoUrl, t.sQiangPiaoUrl);
		}
	}

	/**
	 * Returns 0 for every instance, after printing the stack trace of an exception it creates and
	 * catches itself.
	 */
	public final int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return 0;
	}

	/**
	 * If super.clone() throws and assertions are disabled, the method returns null.
	 */
	public final Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException clonenotsupportedexception)
		{
			assert false;
		}
		return o;
	}

	/**
	 * Tags 0, 2 and 3 are always present in the output, while tags 1 and 4 to 8 are left out
	 * whenever their field is null.
	 */
	public final void writeTo(JceOutputStream out)
	{
		out.write(iDefaultType, 0);
		if(vecTrainInfo != null)
		{
			out.write(vecTrainInfo, 1);
		}
		out.write(iSpecifiedTimePeroid, 2);
		out.write(iResult, 3);
		if(sFromCity != null)
		{
			out.write(sFromCity, 4);
		}
		if(sToCity != null)
		{
			out.write(sToCity, 5);
		}
		if(sTimeStr != null)
		{
			out.write(sTimeStr, 6);
		}
		if(sBuyTicketUrl != null)
		{
			out.write(sBuyTicketUrl, 7);
		}
		if(sQiangPiaoUrl != null)
		{
			out.write(sQiangPiaoUrl, 8);
		}
	}

	public final void readFrom(JceInputStream in)
	{
		// Integer tags are optional, and the current field value is passed as the fallback, so a
		// value set before readFrom survives a missing tag.
		setIDefaultType(in.read(iDefaultType, 0, false));
		// Created once and shared by every instance; its single empty node tells the stream how to
		// decode each element of tag 1.
		if(cache_vecTrainInfo == null)
		{
			cache_vecTrainInfo = new ArrayList();
			TrainBetweenTwoStationInfoNode t = new TrainBetweenTwoStationInfoNode();
			cache_vecTrainInfo.add(t);
		}
		setVecTrainInfo((ArrayList)in.read(cache_vecTrainInfo, 1, false));
		setISpecifiedTimePeroid(in.read(iSpecifiedTimePeroid, 2, false));
		setIResult(in.read(iResult, 3, false));
		// The string tags 4 to 8 are also read as optional, and the setters store whatever
		// readString yields for each one.
		setSFromCity(in.readString(4, false));
		setSToCity(in.readString(5, false));
		setSTimeStr(in.readString(6, false));
		setSBuyTicketUrl(in.readString(7, false));
		setSQiangPiaoUrl(in.readString(8, false));
	}

	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
		displayer.display(iDefaultType, "iDefaultType");
		displayer.display(vecTrainInfo, "vecTrainInfo");
		displayer.display(iSpecifiedTimePeroid, "iSpecifiedTimePeroid");
		displayer.display(iResult, "iResult");
		displayer.display(sFromCity, "sFromCity");
		displayer.display(sToCity, "sToCity");
		displayer.display(sTimeStr, "sTimeStr");
		displayer.display(sBuyTicketUrl, "sBuyTicketUrl");
		displayer.display(sQiangPiaoUrl, "sQiangPiaoUrl");
	}

	public final String className()
	{
		return "TIRI.YiyaTrainSearchRsp";
	}

	public final String fullClassName()
	{
		return "TIRI.YiyaTrainSearchRsp";
	}

	public int iDefaultType;
	public ArrayList vecTrainInfo;
	public int iSpecifiedTimePeroid;
	public int iResult;
	public String sFromCity;
	public String sToCity;
	public String sTimeStr;
	public String sBuyTicketUrl;
	public String sQiangPiaoUrl;
	static ArrayList cache_vecTrainInfo;
}
