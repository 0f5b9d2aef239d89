/*
 * Carries a four-field request through the Jce stream classes under tags 1 to 4: a session id
 * string, GUID bytes, a package name and an embedded request payload as raw bytes. Unlike the
 * optional structs alongside it, readFrom treats each tag as required, and writeTo writes every
 * field without a null guard. display renders all four fields with their names.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SecureReq extends JceStruct implements Cloneable
{

	public String className()
	{
		return "TRom.SecureReq";
	}

	public String fullClassName()
	{
		return "TRom.SecureReq";
	}

	public String sSessionId = "";

	public byte[] vGUID = null;

	public String sPackageName = "";

	public byte[] vRealReq = null;

	/**
	 * Each setter reassigns the field its own initializer value, so a new instance holds two empty
	 * strings and two null arrays.
	 */
	public SecureReq()
	{
		this.setSSessionId(sSessionId);
		this.setVGUID(vGUID);
		this.setSPackageName(sPackageName);
		this.setVRealReq(vRealReq);
	}

	public SecureReq(String sSessionId, byte[] vGUID, String sPackageName, byte[] vRealReq)
	{
		this.setSSessionId(sSessionId);
		this.setVGUID(vGUID);
		this.setSPackageName(sPackageName);
		this.setVRealReq(vRealReq);
	}

	public String getSSessionId()
	{
		return sSessionId;
	}

	public void setSSessionId(String sSessionId)
	{
		this.sSessionId = sSessionId;
	}

	public byte[] getVGUID()
	{
		return vGUID;
	}

	public void setVGUID(byte[] vGUID)
	{
		this.vGUID = vGUID;
	}

	public String getSPackageName()
	{
		return sPackageName;
	}

	public void setSPackageName(String sPackageName)
	{
		this.sPackageName = sPackageName;
	}

	public byte[] getVRealReq()
	{
		return vRealReq;
	}

	public void setVRealReq(byte[] vRealReq)
	{
		this.vRealReq = vRealReq;
	}

	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		SecureReq t = (SecureReq) o;
		return (JceUtil.equals(sSessionId, t.sSessionId) && JceUtil.equals(vGUID, t.vGUID) && JceUtil.equals(sPackageName, t.sPackageName) && JceUtil.equals(
				vRealReq, t.vRealReq));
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
	 * Tags begin at 1, not 0, and must match readFrom. vGUID and vRealReq start null, so set them
	 * before writing.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(sSessionId, 1);
		_os.write(vGUID, 2);
		_os.write(sPackageName, 3);
		_os.write(vRealReq, 4);
	}

	/**
	 * Shared byte-array templates for readFrom, each built once on first use and only used to
	 * select the byte-array read.
	 */
	static byte[] cache_vGUID;

	static byte[] cache_vRealReq;

	public void readFrom(JceInputStream _is)
	{
		// All four reads pass require=true, so a stream lacking any of tags 1 to 4 is rejected
		// instead of leaving a default in place.
		sSessionId = _is.readString(1, true);
		if (null == cache_vGUID)
		{
			cache_vGUID = new byte[] {0};
		}
		vGUID = (byte[])_is.read(cache_vGUID, 2, true);
		sPackageName = _is.readString(3, true);
		if (null == cache_vRealReq)
		{
			cache_vRealReq = new byte[] {0};
		}
		vRealReq = (byte[])_is.read(cache_vRealReq, 4, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sSessionId, "sSessionId");
		_ds.display(vGUID, "vGUID");
		_ds.display(sPackageName, "sPackageName");
		_ds.display(vRealReq, "vRealReq");
	}

}
