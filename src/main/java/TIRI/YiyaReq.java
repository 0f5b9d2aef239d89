package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * Request with eleven fields numbered 0 to 10. A field's number must be the same in writeTo and
 * readFrom, and display lists the fields in that order.
 */
public final class YiyaReq
	extends h
	implements Cloneable
{

	public String className()
	{
		return "TIRI.YiyaReq";
	}

	public String fullClassName()
	{
		return "TIRI.YiyaReq";
	}

	public YiyaReq()
	{
		vcGUID = null;
		iVersion = 0;
		ePrecision = 0;
		eRate = 0;
		eCompressCode = 0;
		vcData = null;
		vcParam = null;
		stTermReq = null;
		sQUA = "";
		sIMEI = "";
		sPkgName = "";
		setVcGUID(vcGUID);
		setIVersion(iVersion);
		setEPrecision(ePrecision);
		setERate(eRate);
		setECompressCode(eCompressCode);
		setVcData(vcData);
		setVcParam(vcParam);
		setStTermReq(stTermReq);
		setSQUA(sQUA);
		setSIMEI(sIMEI);
		setSPkgName(sPkgName);
	}

	/**
	 * Each "" or 0 default is overwritten by the matching argument, so a null string or array
	 * argument stays null.
	 */
	public YiyaReq(byte vcGUID[], int iVersion, int ePrecision, int eRate, int eCompressCode, byte vcData[], byte vcParam[], YiyaTerminalReq stTermReq, String sQUA, String sIMEI, 
			String sPkgName)
	{
		this.vcGUID = null;
		this.iVersion = 0;
		this.ePrecision = 0;
		this.eRate = 0;
		this.eCompressCode = 0;
		this.vcData = null;
		this.vcParam = null;
		this.stTermReq = null;
		this.sQUA = "";
		this.sIMEI = "";
		this.sPkgName = "";
		setVcGUID(vcGUID);
		setIVersion(iVersion);
		setEPrecision(ePrecision);
		setERate(eRate);
		setECompressCode(eCompressCode);
		setVcData(vcData);
		setVcParam(vcParam);
		setStTermReq(stTermReq);
		setSQUA(sQUA);
		setSIMEI(sIMEI);
		setSPkgName(sPkgName);
	}

	/**
	 * Returns the stored array itself, not a copy, so changing its bytes changes this request. The
	 * same holds for vcData and vcParam, and the setters keep the caller's array.
	 */
	public byte[] getVcGUID()
	{
		return vcGUID;
	}

	public void setVcGUID(byte vcGUID[])
	{
		this.vcGUID = vcGUID;
	}

	public int getIVersion()
	{
		return iVersion;
	}

	public void setIVersion(int iVersion)
	{
		this.iVersion = iVersion;
	}

	public int getEPrecision()
	{
		return ePrecision;
	}

	public void setEPrecision(int ePrecision)
	{
		this.ePrecision = ePrecision;
	}

	public int getERate()
	{
		return eRate;
	}

	public void setERate(int eRate)
	{
		this.eRate = eRate;
	}

	public int getECompressCode()
	{
		return eCompressCode;
	}

	public void setECompressCode(int eCompressCode)
	{
		this.eCompressCode = eCompressCode;
	}

	public byte[] getVcData()
	{
		return vcData;
	}

	public void setVcData(byte vcData[])
	{
		this.vcData = vcData;
	}

	public byte[] getVcParam()
	{
		return vcParam;
	}

	public void setVcParam(byte vcParam[])
	{
		this.vcParam = vcParam;
	}

	public YiyaTerminalReq getStTermReq()
	{
		return stTermReq;
	}

	public void setStTermReq(YiyaTerminalReq stTermReq)
	{
		this.stTermReq = stTermReq;
	}

	public String getSQUA()
	{
		return sQUA;
	}

	public void setSQUA(String sQUA)
	{
		this.sQUA = sQUA;
	}

	public String getSIMEI()
	{
		return sIMEI;
	}

	public void setSIMEI(String sIMEI)
	{
		this.sIMEI = sIMEI;
	}

	public String getSPkgName()
	{
		return sPkgName;
	}

	public void setSPkgName(String sPkgName)
	{
		this.sPkgName = sPkgName;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		} else
		{
			YiyaReq t = (YiyaReq)o;
			// Compares all eleven fields. A field added to the class counts toward equality only
			// once it is added here.
			return i.a(vcGUID, t.vcGUID) && i.a(iVersion, t.iVersion) && i.a(ePrecision, t.ePrecision) && i.a(eRate, t.eRate) && i.a(eCompressCode, t.eCompressCode) && i.a(vcData, t.vcData) && i.a(vcParam, t.vcParam) && i.a(stTermReq, t.stTermReq) && i.a((Object)sQUA, (Object)t.sQUA) && i.a((Object)sIMEI, (Object)t.sIMEI) && i.a((Object)sPkgName, (Object)t.sPkgName);
		}
	}

	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, which keeps equal requests at equal hashes. Each call also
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
		// Null arrays, a null stTermReq and null strings are skipped. The four ints at 1 to 4 are
		// always passed on.
		if(vcGUID != null)
			_os.a(vcGUID, 0);
		_os.a(iVersion, 1);
		_os.a(ePrecision, 2);
		_os.a(eRate, 3);
		_os.a(eCompressCode, 4);
		if(vcData != null)
			_os.a(vcData, 5);
		if(vcParam != null)
			_os.a(vcParam, 6);
		if(stTermReq != null)
			_os.a(stTermReq, 7);
		if(sQUA != null)
			_os.a(sQUA, 8);
		if(sIMEI != null)
			_os.a(sIMEI, 9);
		if(sPkgName != null)
			_os.a(sPkgName, 10);
	}

	@Override
	public void readFrom(e _is)
	{
		// Each one-element cache array is built on the first read and then shared by all
		// instances. The field takes the call's return value.
		if(cache_vcGUID == null)
		{
			cache_vcGUID = new byte[1];
			cache_vcGUID[0] = 0;
		}
		setVcGUID((byte[])_is.a(cache_vcGUID, 0, false));
		// The int reads pass the current field value first. On a newly built request that value is
		// 0.
		setIVersion(_is.a(iVersion, 1, false));
		setEPrecision(_is.a(ePrecision, 2, false));
		setERate(_is.a(eRate, 3, false));
		setECompressCode(_is.a(eCompressCode, 4, false));
		if(cache_vcData == null)
		{
			cache_vcData = new byte[1];
			cache_vcData[0] = 0;
		}
		setVcData((byte[])_is.a(cache_vcData, 5, false));
		if(cache_vcParam == null)
		{
			cache_vcParam = new byte[1];
			cache_vcParam[0] = 0;
		}
		setVcParam((byte[])_is.a(cache_vcParam, 6, false));
		if(cache_stTermReq == null)
			cache_stTermReq = new YiyaTerminalReq();
		setStTermReq((YiyaTerminalReq)_is.a(cache_stTermReq, 7, false));
		// Strings are read with no cache argument.
		setSQUA(_is.a(8, false));
		setSIMEI(_is.a(9, false));
		setSPkgName(_is.a(10, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(vcGUID, "vcGUID");
		_ds.a(iVersion, "iVersion");
		_ds.a(ePrecision, "ePrecision");
		_ds.a(eRate, "eRate");
		_ds.a(eCompressCode, "eCompressCode");
		_ds.a(vcData, "vcData");
		_ds.a(vcParam, "vcParam");
		_ds.a(stTermReq, "stTermReq");
		_ds.a(sQUA, "sQUA");
		_ds.a(sIMEI, "sIMEI");
		_ds.a(sPkgName, "sPkgName");
	}

	public byte vcGUID[];
	public int iVersion;
	public int ePrecision;
	public int eRate;
	public int eCompressCode;
	public byte vcData[];
	public byte vcParam[];
	public YiyaTerminalReq stTermReq;
	public String sQUA;
	public String sIMEI;
	public String sPkgName;
	static byte cache_vcGUID[];
	static int cache_ePrecision;
	static int cache_eRate;
	static int cache_eCompressCode;
	static byte cache_vcData[];
	static byte cache_vcParam[];
	static YiyaTerminalReq cache_stTermReq;
}
