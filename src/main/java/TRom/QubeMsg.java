/*
 * Wraps one opaque byte array for transport through the Jce stream classes. writeTo emits it under
 * tag 0 when it is non-null, readFrom reads tag 0 back as optional, and the display methods render
 * it.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QubeMsg extends JceStruct implements Cloneable
{

	public String className()
	{
		return "TRom.QubeMsg";
	}

	public String fullClassName()
	{
		return "TRom.QubeMsg";
	}

	/**
	 * 
	 * 透穿包qube数据
	 * 
	 */
	public byte[] vQubeData = null;

	public QubeMsg()
	{

	}

	public QubeMsg(byte[] vQubeData)
	{
		this.vQubeData = vQubeData;
	}

	public byte[] getVQubeData()
	{
		return vQubeData;
	}

	public void setVQubeData(byte[] vQubeData)
	{
		this.vQubeData = vQubeData;
	}

	/**
	 * Equal when both arrays match under JceUtil.equals; the argument is cast unchecked, so it
	 * must be null or a QubeMsg.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		QubeMsg t = (QubeMsg) o;
		return (JceUtil.equals(vQubeData, t.vQubeData));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert(false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != vQubeData)
		{
			_os.write(vQubeData, 0);
		}
	}

	/**
	 * Template array shared by all instances and created by readFrom on first use; it tells the
	 * stream to decode a byte array and is not itself the result.
	 */
	static byte[] cache_vQubeData;

	public void readFrom(JceInputStream _is)
	{
		if (null == cache_vQubeData)
		{
			cache_vQubeData = new byte[] {0};
		}
		// The returned object is cast back to byte[]; an absent tag 0 is allowed because require
		// is false.
		vQubeData = (byte[])_is.read(cache_vQubeData, 0, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vQubeData, "vQubeData");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vQubeData, false);
	}

}
