/*
 * Carries a result code, a package name and an optional embedded response payload as raw bytes
 * through the Jce stream classes under tags 1 to 3. The fields differ in how strictly they travel.
 * iRet is always written but read as optional. sPackageName is written unconditionally and read as
 * required. vRealRsp is skipped when null and read as optional.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SecureRsp extends JceStruct implements Cloneable
{

	public String className()
	{
		return "TRom.SecureRsp";
	}

	public String fullClassName()
	{
		return "TRom.SecureRsp";
	}

	public int iRet = 0;

	public String sPackageName = "";

	public byte[] vRealRsp = null;

	/**
	 * The setters reassign the initializer values, leaving iRet 0, an empty package name and a
	 * null payload.
	 */
	public SecureRsp()
	{
		this.setIRet(iRet);
		this.setSPackageName(sPackageName);
		this.setVRealRsp(vRealRsp);
	}

	public SecureRsp(int iRet, String sPackageName, byte[] vRealRsp)
	{
		this.setIRet(iRet);
		this.setSPackageName(sPackageName);
		this.setVRealRsp(vRealRsp);
	}

	public int getIRet()
	{
		return iRet;
	}

	public void setIRet(int iRet)
	{
		this.iRet = iRet;
	}

	public String getSPackageName()
	{
		return sPackageName;
	}

	public void setSPackageName(String sPackageName)
	{
		this.sPackageName = sPackageName;
	}

	public byte[] getVRealRsp()
	{
		return vRealRsp;
	}

	public void setVRealRsp(byte[] vRealRsp)
	{
		this.vRealRsp = vRealRsp;
	}

	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		SecureRsp t = (SecureRsp) o;
		return (JceUtil.equals(iRet, t.iRet) && JceUtil.equals(sPackageName, t.sPackageName) && JceUtil.equals(vRealRsp, t.vRealRsp));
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

	/**
	 * Tag numbers must match readFrom; only the payload has a null guard, so a null sPackageName
	 * is not filtered here.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(iRet, 1);
		_os.write(sPackageName, 2);
		if (null != vRealRsp)
		{
			_os.write(vRealRsp, 3);
		}
	}

	static byte[] cache_vRealRsp;

	public void readFrom(JceInputStream _is)
	{
		// iRet's current value is passed as the default for an absent tag 1. Tag 2 is the one
		// required read, so a stream without a package name is rejected.
		iRet = _is.read(iRet, 1, false);
		sPackageName = _is.readString(2, true);
		if (null == cache_vRealRsp)
		{
			cache_vRealRsp = new byte[] {0};
		}
		vRealRsp = (byte[])_is.read(cache_vRealRsp, 3, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iRet, "iRet");
		_ds.display(sPackageName, "sPackageName");
		_ds.display(vRealRsp, "vRealRsp");
	}

}
