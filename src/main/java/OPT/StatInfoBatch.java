/*
 * Groups a UserBase, a list of StatInfo reports and a network type for one upload, serialized as
 * JCE tags 0, 1 and 2. On decode, the list elements are read as StatInfo, using a static
 * one-element list as the element template. The user base and list tags are required; the network
 * type is optional.
 */
package OPT;

import MTT.UserBase;

import java.util.ArrayList;

public final class StatInfoBatch extends com.qq.taf.jce.JceStruct implements Cloneable
{
	//请求基础信息
	public UserBase stUserBase = null;

	//上报统计信息
	public ArrayList vtStatInfo = null;

	//网络类型
	public int iNetType = 0;

	/**
	 * Both references start null and iNetType starts at 0.
	 */
	public StatInfoBatch()
	{
		setStUserBase(this.stUserBase);
		setVtStatInfo(this.vtStatInfo);
		setINetType(this.iNetType);
	}

	public StatInfoBatch(UserBase stUserBase, ArrayList vtStatInfo, int iNetType)
	{
		setStUserBase(stUserBase);
		setVtStatInfo(vtStatInfo);
		setINetType(iNetType);
	}

	public final String className()
	{
		return "OPT.StatInfoBatch";
	}

	public final String fullClassName()
	{
		return "OPT.StatInfoBatch";
	}

	public final UserBase getStUserBase()
	{
		return this.stUserBase;
	}

	public final void setStUserBase(UserBase stUserBase_)
	{
		this.stUserBase = stUserBase_;
	}

	public final ArrayList getVtStatInfo()
	{
		return this.vtStatInfo;
	}

	public final void setVtStatInfo(ArrayList vtStatInfo_)
	{
		this.vtStatInfo = vtStatInfo_;
	}

	public final int getINetType()
	{
		return this.iNetType;
	}

	public final void setINetType(int iNetType_)
	{
		this.iNetType = iNetType_;
	}

	@Override
	public final boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}

		StatInfoBatch t = (StatInfoBatch)o;

		return 	  (com.qq.taf.jce.JceUtil.equals(this.stUserBase, t.stUserBase))
				&&(com.qq.taf.jce.JceUtil.equals(this.vtStatInfo, t.vtStatInfo))
				&&(com.qq.taf.jce.JceUtil.equals(this.iNetType, t.iNetType));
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
			o = (StatInfoBatch)super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	/**
	 * Writes the fields in tag order 0 to 2, with no null checks.
	 */
	@Override
	public final void writeTo(com.qq.taf.jce.JceOutputStream _os)
	{
		_os.write(this.stUserBase, 0);
		_os.write(this.vtStatInfo, 1);
		_os.write(this.iNetType, 2);
	}

	/**
	 * Static decode templates, created on the first readFrom call and then reused by every
	 * instance.
	 */
	static UserBase cache_stUserBase;
	static ArrayList cache_vtStatInfo;

	@Override
	public final void readFrom(com.qq.taf.jce.JceInputStream _is)
	{
		if (null == cache_stUserBase) {
			cache_stUserBase = new UserBase();
		}

		// Tag 0 is required, so input without a user base is rejected before the list is read.
		setStUserBase((UserBase) _is.read(cache_stUserBase, 0, true));
		// The single StatInfo element tells the stream to decode each entry of tag 1 as a
		// StatInfo.
		if (null == cache_vtStatInfo) {
			cache_vtStatInfo = new ArrayList();
			StatInfo _tmp_cache_vtStatInfo = new StatInfo();
			cache_vtStatInfo.add(_tmp_cache_vtStatInfo);
		}

		setVtStatInfo((ArrayList)_is.read(cache_vtStatInfo, 1, true));
		// Optional: when tag 2 is missing, the current iNetType is kept, 0 on a new instance.
		setINetType(_is.read(this.iNetType, 2, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level)
	{
		com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.stUserBase, "stUserBase");
		_ds.display(this.vtStatInfo, "vtStatInfo");
		_ds.display(this.iNetType, "iNetType");
	}
}
