/*
 * Five fields travel under tags 0 to 4: writeTo passes them to the writer, and readFrom reads them
 * back by the same numbers, so both methods must change together. cRtnCode, iLinkCtl and cReqId
 * are always written, while vMsgData and vCookie are written only when non-null. readFrom passes
 * true for tags 0 and 1 and false for the rest, and it lazily builds shared static values for the
 * list and the cookie.
 */
package TRom;

public final class PushRsp extends com.qq.taf.a.h implements java.lang.Cloneable
{
	public byte cRtnCode;
	public int iLinkCtl;
	public java.util.ArrayList vMsgData;
	public byte vCookie[];
	public byte cReqId;

	public final java.lang.String className()
	{
		return "TRom.PushRsp";
	}

	public final java.lang.String fullClassName()
	{
		return "TRom.PushRsp";
	}

	/**
	 * Because vMsgData and vCookie start null, a fresh response writes only tags 0, 1 and 4.
	 */
	public PushRsp()
	{
		cRtnCode = ((byte) (0));
		iLinkCtl = 0;
		vMsgData = null;
		vCookie = null;
		cReqId = ((byte) (0));
	}

	public PushRsp(byte cRtnCode, int iLinkCtl, java.util.ArrayList vMsgData, byte vCookie[], byte cReqId)
	{
		this.cRtnCode = cRtnCode;
		this.iLinkCtl = iLinkCtl;
		this.vMsgData = vMsgData;
		this.vCookie = vCookie;
		this.cReqId = cReqId;
	}

	public final byte getCRtnCode()
	{
		return cRtnCode;
	}

	public final void setCRtnCode(byte cRtnCode)
	{
		this.cRtnCode = cRtnCode;
	}

	public final int getILinkCtl()
	{
		return iLinkCtl;
	}

	public final void setILinkCtl(int iLinkCtl)
	{
		this.iLinkCtl = iLinkCtl;
	}

	public final java.util.ArrayList getVMsgData()
	{
		return vMsgData;
	}

	public final void setVMsgData(java.util.ArrayList vMsgData)
	{
		this.vMsgData = vMsgData;
	}

	public final byte[] getVCookie()
	{
		return vCookie;
	}

	public final void setVCookie(byte vCookie[])
	{
		this.vCookie = vCookie;
	}

	public final byte getCReqId()
	{
		return cReqId;
	}

	public final void setCReqId(byte cReqId)
	{
		this.cReqId = cReqId;
	}

	@Override
	public final boolean equals(java.lang.Object o)
	{
		// Null returns false; other arguments are cast, and the five field pairs are checked in
		// order until one fails.
		if (o == null)
		{
			return false;
		}

		PushRsp t = (PushRsp) o;
		return (
		com.qq.taf.a.i.a(cRtnCode, t.cRtnCode)
		&& com.qq.taf.a.i.a(iLinkCtl, t.iLinkCtl)
		&& com.qq.taf.a.i.a(vMsgData, t.vMsgData)
		&& com.qq.taf.a.i.a(vCookie, t.vCookie)
		&& com.qq.taf.a.i.a(cReqId, t.cReqId)
		);
	}

	@Override
	public final int hashCode()
	{
		// Each call prints a stack trace and returns 0, giving every response the same hash.
		try
		{
			throw new Exception ("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public final java.lang.Object clone()
	{
		java.lang.Object o = null;
		// A CloneNotSupportedException yields null when assertions are off and the assert is
		// skipped.
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;	// 不会执行到这里
		}
		return o;
	}

	@Override
	public final void writeTo(com.qq.taf.a.g _os)
	{
		_os.a(cRtnCode, 0);
		_os.a(iLinkCtl, 1);
		if (null != vMsgData)
		{
			_os.a(vMsgData, 2);
		}
		if (null != vCookie)
		{
			_os.a(vCookie, 3);
		}
		_os.a(cReqId, 4);
	}

	static java.util.ArrayList cache_vMsgData;
	static byte cache_vCookie[];

	@Override
	public final void readFrom(com.qq.taf.a.e _is)
	{
		cRtnCode = (byte) _is.a(cRtnCode, 0, true);
		iLinkCtl = (int) _is.a(iLinkCtl, 1, true);
		// The one-element list holding a PushData is built on the first read, then shared through
		// the static field by every later read of any instance.
		if (cache_vMsgData == null)
		{
			cache_vMsgData = new java.util.ArrayList();
			PushData data = new PushData();
			cache_vMsgData.add(data);
		}
		vMsgData = (java.util.ArrayList) _is.a_5(cache_vMsgData, 2, false);
		// Likewise built once and shared: a single-byte array passed with tag 3.
		if (cache_vCookie == null)
		{
			cache_vCookie = (new byte[]
			{0
			});
		}
		vCookie = (byte[]) _is.a(cache_vCookie, 3, false);
		cReqId = (byte) _is.a(cReqId, 4, false);
	}

    @Override
    public final void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(cRtnCode, "cRtnCode");
        _ds.a(iLinkCtl, "iLinkCtl");
        _ds.a(vMsgData, "vMsgData");
        _ds.a(vCookie, "vCookie");
        _ds.a(cReqId, "cReqId");
    }
    @Override
    public final void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
        _ds.a(cRtnCode, true);
        _ds.a(iLinkCtl, true);
        _ds.a(vMsgData, true);
        _ds.a(vCookie, true);
        _ds.a(cReqId, false);
    }

}
