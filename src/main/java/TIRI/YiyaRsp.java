package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * Response with twelve fields numbered 0 to 11. writeTo, readFrom and display all follow that
 * order, and a field's number must match in writeTo and readFrom.
 */
public final class YiyaRsp
	extends h
	implements Cloneable
{

	public String className()
	{
		return "TIRI.YiyaRsp";
	}

	public String fullClassName()
	{
		return "TIRI.YiyaRsp";
	}

	public YiyaRsp()
	{
		iScene = 0;
		iOpCMD = 0;
		sOStr = "";
		sPrintStr = "";
		sReadStr = "";
		sSessionID = "";
		iSessionStatus = 0;
		vcRes = null;
		sPopStr = "";
		vcReserve = null;
		iSecretType = 0;
		vcOtherOption = null;
		setIScene(iScene);
		setIOpCMD(iOpCMD);
		setSOStr(sOStr);
		setSPrintStr(sPrintStr);
		setSReadStr(sReadStr);
		setSSessionID(sSessionID);
		setISessionStatus(iSessionStatus);
		setVcRes(vcRes);
		setSPopStr(sPopStr);
		setVcReserve(vcReserve);
		setISecretType(iSecretType);
		setVcOtherOption(vcOtherOption);
	}

	/**
	 * Arguments replace the defaults. A null string argument stays null instead of "", and arrays
	 * are kept by reference.
	 */
	public YiyaRsp(int iScene, int iOpCMD, String sOStr, String sPrintStr, String sReadStr, String sSessionID, int iSessionStatus, byte vcRes[], String sPopStr, 
			byte vcReserve[], int iSecretType, byte vcOtherOption[])
	{
		this.iScene = 0;
		this.iOpCMD = 0;
		this.sOStr = "";
		this.sPrintStr = "";
		this.sReadStr = "";
		this.sSessionID = "";
		this.iSessionStatus = 0;
		this.vcRes = null;
		this.sPopStr = "";
		this.vcReserve = null;
		this.iSecretType = 0;
		this.vcOtherOption = null;
		setIScene(iScene);
		setIOpCMD(iOpCMD);
		setSOStr(sOStr);
		setSPrintStr(sPrintStr);
		setSReadStr(sReadStr);
		setSSessionID(sSessionID);
		setISessionStatus(iSessionStatus);
		setVcRes(vcRes);
		setSPopStr(sPopStr);
		setVcReserve(vcReserve);
		setISecretType(iSecretType);
		setVcOtherOption(vcOtherOption);
	}

	public int getIScene()
	{
		return iScene;
	}

	public void setIScene(int iScene)
	{
		this.iScene = iScene;
	}

	public int getIOpCMD()
	{
		return iOpCMD;
	}

	public void setIOpCMD(int iOpCMD)
	{
		this.iOpCMD = iOpCMD;
	}

	public String getSOStr()
	{
		return sOStr;
	}

	public void setSOStr(String sOStr)
	{
		this.sOStr = sOStr;
	}

	public String getSPrintStr()
	{
		return sPrintStr;
	}

	public void setSPrintStr(String sPrintStr)
	{
		this.sPrintStr = sPrintStr;
	}

	public String getSReadStr()
	{
		return sReadStr;
	}

	public void setSReadStr(String sReadStr)
	{
		this.sReadStr = sReadStr;
	}

	public String getSSessionID()
	{
		return sSessionID;
	}

	public void setSSessionID(String sSessionID)
	{
		this.sSessionID = sSessionID;
	}

	public int getISessionStatus()
	{
		return iSessionStatus;
	}

	public void setISessionStatus(int iSessionStatus)
	{
		this.iSessionStatus = iSessionStatus;
	}

	/**
	 * Returns the stored array, not a copy. The same holds for vcReserve and vcOtherOption, and
	 * the setters keep the caller's array as is.
	 */
	public byte[] getVcRes()
	{
		return vcRes;
	}

	public void setVcRes(byte vcRes[])
	{
		this.vcRes = vcRes;
	}

	public String getSPopStr()
	{
		return sPopStr;
	}

	public void setSPopStr(String sPopStr)
	{
		this.sPopStr = sPopStr;
	}

	public byte[] getVcReserve()
	{
		return vcReserve;
	}

	public void setVcReserve(byte vcReserve[])
	{
		this.vcReserve = vcReserve;
	}

	public int getISecretType()
	{
		return iSecretType;
	}

	public void setISecretType(int iSecretType)
	{
		this.iSecretType = iSecretType;
	}

	public byte[] getVcOtherOption()
	{
		return vcOtherOption;
	}

	public void setVcOtherOption(byte vcOtherOption[])
	{
		this.vcOtherOption = vcOtherOption;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		} else
		{
			YiyaRsp t = (YiyaRsp)o;
			// Compares all twelve fields. A field added to the class counts toward equality only
			// once it is added here.
			return i.a(iScene, t.iScene) && i.a(iOpCMD, t.iOpCMD) && i.a((Object)sOStr, (Object)t.sOStr) && i.a((Object)sPrintStr, (Object)t.sPrintStr) && i.a((Object)sReadStr, (Object)t.sReadStr) && i.a((Object)sSessionID, (Object)t.sSessionID) && i.a(iSessionStatus, t.iSessionStatus) && i.a(vcRes, t.vcRes) && i.a((Object)sPopStr, (Object)t.sPopStr) && i.a(vcReserve, t.vcReserve) && i.a(iSecretType, t.iSecretType) && i.a(vcOtherOption, t.vcOtherOption);
		}
	}

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, so equal responses always share a hash. Each call also
		// prints a stack trace.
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
	public Object clone()
	{
		// If super.clone throws while assertions are off, this returns null.
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(g _os)
	{
		// The ints at 0, 1, 6 and 10 are always passed on. Strings and arrays are passed on only
		// when not null.
		_os.a(iScene, 0);
		_os.a(iOpCMD, 1);
		if(sOStr != null)
			_os.a(sOStr, 2);
		if(sPrintStr != null)
			_os.a(sPrintStr, 3);
		if(sReadStr != null)
			_os.a(sReadStr, 4);
		if(sSessionID != null)
			_os.a(sSessionID, 5);
		_os.a(iSessionStatus, 6);
		if(vcRes != null)
			_os.a(vcRes, 7);
		if(sPopStr != null)
			_os.a(sPopStr, 8);
		if(vcReserve != null)
			_os.a(vcReserve, 9);
		_os.a(iSecretType, 10);
		if(vcOtherOption != null)
			_os.a(vcOtherOption, 11);
	}

	@Override
	public void readFrom(e _is)
	{
		// Int reads pass the current field value first. On a fresh response that value is 0.
		setIScene(_is.a(iScene, 0, false));
		setIOpCMD(_is.a(iOpCMD, 1, false));
		setSOStr(_is.a(2, false));
		setSPrintStr(_is.a(3, false));
		setSReadStr(_is.a(4, false));
		setSSessionID(_is.a(5, false));
		setISessionStatus(_is.a(iSessionStatus, 6, false));
		// Each cache array is a single zero byte. It is created on the first read and shared by
		// every instance afterwards, and the field stores whatever the call returns.
		if(cache_vcRes == null)
		{
			cache_vcRes = new byte[1];
			cache_vcRes[0] = 0;
		}
		setVcRes((byte[])_is.a(cache_vcRes, 7, false));
		// sPopStr at 8 is read between the arrays at 7 and 9, keeping the same ascending order as
		// writeTo.
		setSPopStr(_is.a(8, false));
		if(cache_vcReserve == null)
		{
			cache_vcReserve = new byte[1];
			cache_vcReserve[0] = 0;
		}
		setVcReserve((byte[])_is.a(cache_vcReserve, 9, false));
		setISecretType(_is.a(iSecretType, 10, false));
		if(cache_vcOtherOption == null)
		{
			cache_vcOtherOption = new byte[1];
			cache_vcOtherOption[0] = 0;
		}
		setVcOtherOption((byte[])_is.a(cache_vcOtherOption, 11, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(iScene, "iScene");
		_ds.a(iOpCMD, "iOpCMD");
		_ds.a(sOStr, "sOStr");
		_ds.a(sPrintStr, "sPrintStr");
		_ds.a(sReadStr, "sReadStr");
		_ds.a(sSessionID, "sSessionID");
		_ds.a(iSessionStatus, "iSessionStatus");
		_ds.a(vcRes, "vcRes");
		_ds.a(sPopStr, "sPopStr");
		_ds.a(vcReserve, "vcReserve");
		_ds.a(iSecretType, "iSecretType");
		_ds.a(vcOtherOption, "vcOtherOption");
	}

	public int iScene;
	public int iOpCMD;
	public String sOStr;
	public String sPrintStr;
	public String sReadStr;
	public String sSessionID;
	public int iSessionStatus;
	public byte vcRes[];
	public String sPopStr;
	public byte vcReserve[];
	public int iSecretType;
	public byte vcOtherOption[];
	static byte cache_vcRes[];
	static byte cache_vcReserve[];
	static byte cache_vcOtherOption[];
}
