/*
 * Holds five optional strings that travel through JCE serialization under tags 0 to 4, with
 * readFrom reading the same tags that writeTo emits. Instances also have a total order and a hash
 * that both agree with equals: equals checks the same five fields that compareTo and hashCode use.
 * A null string is left out on write, so a reader sees that tag as absent. Unlike the other
 * structs here, instances can be ordered and kept in hashed collections by content.
 */
package TIRI;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

public final class YiyaTrailerInfo extends JceStruct
	implements Cloneable, Comparable
{

	public YiyaTrailerInfo()
	{
		sDate = "";
		sWeekPrint = "";
		sChannel = "";
		sTime = "";
		sTVName = "";
	}

	public YiyaTrailerInfo(String sDate, String sWeekPrint, String sChannel, String sTime, String sTVName)
	{
		this.sDate = "";
		this.sWeekPrint = "";
		this.sChannel = "";
		this.sTime = "";
		this.sTVName = "";
		setSDate(sDate);
		setSWeekPrint(sWeekPrint);
		setSChannel(sChannel);
		setSTime(sTime);
		setSTVName(sTVName);
	}

	public final String getSDate()
	{
		return sDate;
	}

	public final void setSDate(String sDate)
	{
		this.sDate = sDate;
	}

	public final String getSWeekPrint()
	{
		return sWeekPrint;
	}

	public final void setSWeekPrint(String sWeekPrint)
	{
		this.sWeekPrint = sWeekPrint;
	}

	public final String getSChannel()
	{
		return sChannel;
	}

	public final void setSChannel(String sChannel)
	{
		this.sChannel = sChannel;
	}

	public final String getSTime()
	{
		return sTime;
	}

	public final void setSTime(String sTime)
	{
		this.sTime = sTime;
	}

	public final String getSTVName()
	{
		return sTVName;
	}

	public final void setSTVName(String sTVName)
	{
		this.sTVName = sTVName;
	}

	/**
	 * Untyped entry point for Comparable; it casts and delegates, so passing anything other than a
	 * YiyaTrailerInfo throws ClassCastException.
	 */
	public final int compareTo(Object obj)
	{
		return compareTo((YiyaTrailerInfo)obj);
	}

	/**
	 * Compares field by field and returns the first nonzero result, in the order date, week print,
	 * time, channel, name, which is not tag order. For example, two entries with equal sDate and
	 * sWeekPrint but different sTime are ordered by sTime whatever their channels are. Only when
	 * all five fields are equal does it return 0.
	 */
	public final int compareTo(YiyaTrailerInfo t)
	{
		int results[] = new int[5];
		results[0] = JceUtil.compareTo(sDate, t.sDate);
		results[1] = JceUtil.compareTo(sWeekPrint, t.sWeekPrint);
		results[2] = JceUtil.compareTo(sTime, t.sTime);
		results[3] = JceUtil.compareTo(sChannel, t.sChannel);
		results[4] = JceUtil.compareTo(sTVName, t.sTVName);
		for(int j = 0; j < results.length; j++)
		{
			if(results[j] != 0)
			{
				return results[j];
			}
		}

		return 0;
	}

	public final boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			YiyaTrailerInfo t = (YiyaTrailerInfo)obj;
			return JceUtil.equals(sDate, t.sDate) && JceUtil.equals(sWeekPrint, t.sWeekPrint) && JceUtil.equals(sTime, t.sTime) && JceUtil.equals(sChannel, t.sChannel) && JceUtil.equals(sTVName, t.sTVName);
		}
	}

	/**
	 * Combines the five per-field hashes in the same order compareTo uses; since equals checks the
	 * same fields, equal instances get equal hashes.
	 */
	public final int hashCode()
	{
		int hashes[] = new int[5];
		hashes[0] = JceUtil.hashCode(sDate);
		hashes[1] = JceUtil.hashCode(sWeekPrint);
		hashes[2] = JceUtil.hashCode(sTime);
		hashes[3] = JceUtil.hashCode(sChannel);
		hashes[4] = JceUtil.hashCode(sTVName);
		return Arrays.hashCode(hashes);
	}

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

	public final void writeTo(JceOutputStream out)
	{
		if(sDate != null)
		{
			out.write(sDate, 0);
		}
		if(sWeekPrint != null)
		{
			out.write(sWeekPrint, 1);
		}
		if(sChannel != null)
		{
			out.write(sChannel, 2);
		}
		if(sTime != null)
		{
			out.write(sTime, 3);
		}
		if(sTVName != null)
		{
			out.write(sTVName, 4);
		}
	}

	/**
	 * Every tag is read as optional, and the setters store whatever readString yields for each
	 * tag, missing ones included.
	 */
	public final void readFrom(JceInputStream in)
	{
		setSDate(in.readString(0, false));
		setSWeekPrint(in.readString(1, false));
		setSChannel(in.readString(2, false));
		setSTime(in.readString(3, false));
		setSTVName(in.readString(4, false));
	}

	public final void display(StringBuilder stringbuilder, int i)
	{
		JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
		displayer.display(sDate, "sDate");
		displayer.display(sWeekPrint, "sWeekPrint");
		displayer.display(sChannel, "sChannel");
		displayer.display(sTime, "sTime");
		displayer.display(sTVName, "sTVName");
	}

	public final String className()
	{
		return "TIRI.YiyaTrailerInfo";
	}

	public final String fullClassName()
	{
		return "TIRI.YiyaTrailerInfo";
	}

	public String sDate;
	public String sWeekPrint;
	public String sChannel;
	public String sTime;
	public String sTVName;
}
