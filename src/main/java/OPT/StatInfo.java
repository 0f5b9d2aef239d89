/*
 * Holds one statistics report as JCE tags 0 to 4: a list of per-key entries, a StatTime, a Total,
 * a long date and an int type. readFrom relies on static prototype objects to tell the stream
 * which element and struct types to decode. They are built on the first call and shared by all
 * instances. writeTo and readFrom must agree on the tag numbers. Tags 0 and 1 are required on
 * read; the rest are optional.
 */
package OPT;

import java.util.ArrayList;

public final class StatInfo extends com.qq.taf.jce.JceStruct implements Cloneable
{
	//每个key的信息
	public ArrayList eKeyInfos = null;

	//统计各种用时
	public StatTime sTime = null;

	//统计总数
	public Total stTotal = null;

	//统计时间
	public long iDate = 0L;

	//统计类型
	public int iType = 0;

	public StatInfo()
	{
		setEKeyInfos(this.eKeyInfos);
		setSTime(this.sTime);
		setStTotal(this.stTotal);
		setIDate(this.iDate);
		setIType(this.iType);
	}

	/**
	 * Stores the given references as they are, including nulls.
	 */
	public StatInfo(ArrayList eKeyInfos, StatTime sTime, Total stTotal, long iDate, int iType)
	{
		setEKeyInfos(eKeyInfos);
		setSTime(sTime);
		setStTotal(stTotal);
		setIDate(iDate);
		setIType(iType);
	}

	public final String className()
	{
		return "OPT.StatInfo";
	}

	public final String fullClassName()
	{
		return "OPT.StatInfo";
	}

	public final ArrayList getEKeyInfos()
	{
		return this.eKeyInfos;
	}

	public final void setEKeyInfos(ArrayList eKeyInfos_)
	{
		this.eKeyInfos = eKeyInfos_;
	}

	public final StatTime getSTime()
	{
		return this.sTime;
	}

	public final void setSTime(StatTime sTime_)
	{
		this.sTime = sTime_;
	}

	public final Total getStTotal()
	{
		return this.stTotal;
	}

	public final void setStTotal(Total stTotal_)
	{
		this.stTotal = stTotal_;
	}

	public final long getIDate()
	{
		return this.iDate;
	}

	public final void setIDate(long iDate_)
	{
		this.iDate = iDate_;
	}

	public final int getIType()
	{
		return this.iType;
	}

	public final void setIType(int iType_)
	{
		this.iType = iType_;
	}

	@Override
	public final boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}

		StatInfo t = (StatInfo)o;

		return 	  (com.qq.taf.jce.JceUtil.equals(this.eKeyInfos, t.eKeyInfos))
				&&(com.qq.taf.jce.JceUtil.equals(this.sTime, t.sTime))
				&&(com.qq.taf.jce.JceUtil.equals(this.stTotal, t.stTotal))
				&&(com.qq.taf.jce.JceUtil.equals(this.iDate, t.iDate))
				&&(com.qq.taf.jce.JceUtil.equals(this.iType, t.iType));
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
			o = (StatInfo)super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	/**
	 * Of the reference fields, only stTotal is guarded by a null check, matching its optional read
	 * as tag 2.
	 */
	@Override
	public final void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.eKeyInfos, 0);
		_os.write(this.sTime, 1);
		if (this.stTotal != null) {
			_os.write(this.stTotal, 2);
		}
		_os.write(this.iDate, 3);
		_os.write(this.iType, 4);
	}

	/**
	 * Decode templates, created lazily in readFrom and shared across all instances.
	 */
	static ArrayList cache_eKeyInfos;
	static StatTime cache_sTime;
	static Total cache_stTotal;

	@Override
	public final void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		// The single FKInfo element gives the stream the element type for the list in tag 0.
		if (null == cache_eKeyInfos) {
			cache_eKeyInfos = new ArrayList();
			FKInfo _tmp_cache_eKeyInfos = new FKInfo();
			cache_eKeyInfos.add(_tmp_cache_eKeyInfos);
		}

		// Tags 0 and 1 are read as required (true), so the stream rejects input lacking either
		// one; tags 2 to 4 are optional.
		setEKeyInfos((ArrayList)_is.read(cache_eKeyInfos, 0, true));
		if (null == cache_sTime) {
			cache_sTime = new StatTime();
		}

		setSTime((StatTime) _is.read(cache_sTime, 1, true));
		if (null == cache_stTotal) {
			cache_stTotal = new Total();
		}

		setStTotal((Total)_is.read(cache_stTotal, 2, false));
		// When tags 3 or 4 are absent, iDate and iType keep their current values, 0 on a fresh
		// instance.
		setIDate(_is.read(this.iDate, 3, false));
		setIType(_is.read(this.iType, 4, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.eKeyInfos, "eKeyInfos");
		_ds.display(this.sTime, "sTime");
		_ds.display(this.stTotal, "stTotal");
		_ds.display(this.iDate, "iDate");
		_ds.display(this.iType, "iType");
	}
}
