/*
 * Pairs a destination type id with a list of per-key FKInfo entries, encoded as JCE tags 0 and 1.
 * The id is required when reading. The list is written only when non-null and is read as optional.
 */
package OPT;

import java.util.ArrayList;

public final class StatTypeInfo extends com.qq.taf.jce.JceStruct implements Cloneable
{
	//目标类型ID
	public int iDestId = 0;

	//每个key的信息
	public ArrayList eKeyInfos = null;

	/**
	 * A new instance starts with id 0 and a null list.
	 */
	public StatTypeInfo()
	{
		setIDestId(this.iDestId);
		setEKeyInfos(this.eKeyInfos);
	}

	public StatTypeInfo(int iDestId, ArrayList eKeyInfos)
	{
		setIDestId(iDestId);
		setEKeyInfos(eKeyInfos);
	}

	public final String className()
	{
		return "OPT.StatTypeInfo";
	}

	public final String fullClassName()
	{
		return "OPT.StatTypeInfo";
	}

	public final int getIDestId()
	{
		return this.iDestId;
	}

	public final void setIDestId(int iDestId_)
	{
		this.iDestId = iDestId_;
	}

	public final ArrayList getEKeyInfos()
	{
		return this.eKeyInfos;
	}

	public final void setEKeyInfos(ArrayList eKeyInfos_)
	{
		this.eKeyInfos = eKeyInfos_;
	}

	@Override
	public final boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}

		StatTypeInfo t = (StatTypeInfo)o;

		return 	  (com.qq.taf.jce.JceUtil.equals(this.iDestId, t.iDestId))
				&&(com.qq.taf.jce.JceUtil.equals(this.eKeyInfos, t.eKeyInfos));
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
			o = (StatTypeInfo)super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	@Override
	public final void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.iDestId, 0);
		// The null check keeps a missing list out of the output entirely, which the optional read
		// of tag 1 accepts.
		if (this.eKeyInfos != null) {
			_os.write(this.eKeyInfos, 1);
		}
	}

	/**
	 * Static template shared by all instances; its one FKInfo element fixes the element type for
	 * decoding tag 1.
	 */
	static ArrayList cache_eKeyInfos;

	@Override
	public final void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		// The id must be present, because this read is required.
		setIDestId(_is.read(this.iDestId, 0, true));
		if (null == cache_eKeyInfos) {
			cache_eKeyInfos = new ArrayList();
			FKInfo _tmp_cache_eKeyInfos = new FKInfo();
			cache_eKeyInfos.add(_tmp_cache_eKeyInfos);
		}

		setEKeyInfos((ArrayList)_is.read(cache_eKeyInfos, 1, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.iDestId, "iDestId");
		_ds.display(this.eKeyInfos, "eKeyInfos");
	}
}
