/*
 * Carries thirteen fields: two byte arrays, six strings and five ints. writeTo passes each field
 * to a g with a fixed number from 0 to 12. readFrom takes the fields back from an e with the same
 * numbers, in the same order. display passes every field with its name to a c built on a
 * StringBuilder. Both constructors route each value through setters that only assign, and readFrom
 * lazily fills two static byte arrays that every instance shares.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 用户信息
 */
public final class UserInfo extends h implements Cloneable
{
	/**
	 * guid，不可为空
	 */
	public byte[] vGUID = null;

	/**
	 * Unlike the other strings, sQUA is passed by writeTo with no null check, and readFrom
	 * requests its number 1 with true where every string after it passes false.
	 */
	public String  sQUA = "";

	/**
	 * imei
	 */
	public String  sIMEI = "";

	public String  sLC = "";

	/**
	 * readFrom sets this from _is.a, handing over the current value as the first argument together
	 * with number 4.
	 */
	public int iRomVersion = 0;

	public String  sUA = "";

	/**
	 * 客户端核心版本号
	 */
	public int iCoreVersion = 0;

	/**
	 * 屏幕宽度
	 */
	public int iScreenWidth = 0;

	/**
	 * 屏幕高度
	 */
	public int iScreenHeight = 0;

	/**
	 * qq的imei
	 */
	public String  sQIMEI = "";

	/**
	 * packagename
	 */
	public String  sPackageName = "";

	/**
	 * other guid
	 */
	public byte[] vOtherGUID = null;

	/**
	 * 语言
	 * @see QubeLanguage
	 */
	public int eQubeLang = QubeLanguage.ZH.getCode();

	/**
	 * Field initializers have already run, so each call stores the value the field already holds:
	 * vGUID and vOtherGUID stay null, strings stay empty, the ints stay 0 and eQubeLang keeps the
	 * code of QubeLanguage.ZH.
	 */
	public UserInfo()
	{
		this.setVGUID(this.vGUID);
		this.setSQUA(this.sQUA);
		this.setSIMEI(this.sIMEI);
		this.setSLC(this.sLC);
		this.setIRomVersion(this.iRomVersion);
		this.setSUA(this.sUA);
		this.setICoreVersion(this.iCoreVersion);
		this.setIScreenWidth(this.iScreenWidth);
		this.setIScreenHeight(this.iScreenHeight);
		this.setSQIMEI(this.sQIMEI);
		this.setSPackageName(this.sPackageName);
		this.setVOtherGUID(this.vOtherGUID);
		this.setEQubeLang(this.eQubeLang);
	}
	/**
	 * Each argument is stored through its setter as given; nothing is checked, so null arrays or
	 * strings go straight into the fields.
	 */
	public UserInfo(byte[] vGUID,String sQUA,String sIMEI,String sLC,int iRomVersion,String sUA,int iCoreVersion,int iScreenWidth,int iScreenHeight,String sQIMEI,String sPackageName,byte[] vOtherGUID,int eQubeLang)
	{
		this.setVGUID(vGUID);
		this.setSQUA(sQUA);
		this.setSIMEI(sIMEI);
		this.setSLC(sLC);
		this.setIRomVersion(iRomVersion);
		this.setSUA(sUA);
		this.setICoreVersion(iCoreVersion);
		this.setIScreenWidth(iScreenWidth);
		this.setIScreenHeight(iScreenHeight);
		this.setSQIMEI(sQIMEI);
		this.setSPackageName(sPackageName);
		this.setVOtherGUID(vOtherGUID);
		this.setEQubeLang(eQubeLang);
	}
	public final byte[] getVGUID()
	{
		return this.vGUID;
	}
	public final void setVGUID(byte[] vGUID)
	{
		this.vGUID = vGUID;
	}

	public final java.lang.String getSQUA()
	{
		return this.sQUA;
	}
	public final void setSQUA(java.lang.String sQUA)
	{
		this.sQUA = sQUA;
	}

	public final java.lang.String getSIMEI()
	{
		return this.sIMEI;
	}
	public final void setSIMEI(java.lang.String sIMEI)
	{
		this.sIMEI = sIMEI;
	}

	public final java.lang.String getSLC()
	{
		return this.sLC;
	}
	public final void setSLC(java.lang.String sLC)
	{
		this.sLC = sLC;
	}

	public final int getIRomVersion()
	{
		return this.iRomVersion;
	}
	public final void setIRomVersion(int iRomVersion)
	{
		this.iRomVersion = iRomVersion;
	}

	public final java.lang.String getSUA()
	{
		return this.sUA;
	}
	public final void setSUA(java.lang.String sUA)
	{
		this.sUA = sUA;
	}

	public final int getICoreVersion()
	{
		return this.iCoreVersion;
	}
	public final void setICoreVersion(int iCoreVersion)
	{
		this.iCoreVersion = iCoreVersion;
	}

	public final int getIScreenWidth()
	{
		return this.iScreenWidth;
	}
	public final void setIScreenWidth(int iScreenWidth)
	{
		this.iScreenWidth = iScreenWidth;
	}

	public final int getIScreenHeight()
	{
		return this.iScreenHeight;
	}
	public final void setIScreenHeight(int iScreenHeight)
	{
		this.iScreenHeight = iScreenHeight;
	}

	public final java.lang.String getSQIMEI()
	{
		return this.sQIMEI;
	}
	public final void setSQIMEI(java.lang.String sQIMEI)
	{
		this.sQIMEI = sQIMEI;
	}

	public final java.lang.String getSPackageName()
	{
		return this.sPackageName;
	}
	public final void setSPackageName(java.lang.String sPackageName)
	{
		this.sPackageName = sPackageName;
	}

	public final byte[] getVOtherGUID()
	{
		return this.vOtherGUID;
	}
	public final void setVOtherGUID(byte[] vOtherGUID)
	{
		this.vOtherGUID = vOtherGUID;
	}

	public final int getEQubeLang()
	{
		return this.eQubeLang;
	}
	public final void setEQubeLang(int eQubeLang)
	{
		this.eQubeLang = eQubeLang;
	}

	public final boolean equals(final Object o)
	{
		if (o == null)
		{
			return false;
		}

		UserInfo t = (UserInfo) o;
		return (i.a(vGUID, t.vGUID)) && (i.a(this.sQUA, t.sQUA)) && (i.a(this.sIMEI, t.sIMEI)) && (i.a(this.sLC, t.sLC)) && (i.a(iRomVersion, t.iRomVersion)) && (i.a(this.sUA, t.sUA)) && (i.a(iCoreVersion, t.iCoreVersion)) && (i.a(iScreenWidth, t.iScreenWidth)) && (i.a(iScreenHeight, t.iScreenHeight)) && (i.a(this.sQIMEI, t.sQIMEI)) && (i.a(this.sPackageName, t.sPackageName)) && (i.a(vOtherGUID, t.vOtherGUID)) && (i.a(eQubeLang, t.eQubeLang));

	}
	public final int hashCode()
	{
		try
		{
			throw  new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
	public final Object clone()
	{
		Object o = null;
		try
		{
			o = (UserInfo) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}
	/**
	 * The numbers here match readFrom's pairing: vGUID is 0, sQUA is 1, and so on up to eQubeLang
	 * at 12. vGUID and sQUA are passed even when null, and every int is always passed. A null
	 * sIMEI, sLC, sUA, sQIMEI, sPackageName or vOtherGUID is skipped, so nothing goes out under
	 * its number.
	 */
	public final void writeTo(g _os)
	{
		_os.a(this.vGUID, 0);

		_os.a(this.sQUA, 1);
		if (null != this.sIMEI)
		{
		_os.a(this.sIMEI, 2);
		}
		if (null != this.sLC)
		{
		_os.a(this.sLC, 3);
		}

		_os.a(this.iRomVersion, 4);
		if (null != this.sUA)
		{
		_os.a(this.sUA, 5);
		}

		_os.a(this.iCoreVersion, 6);

		_os.a(this.iScreenWidth, 7);

		_os.a(this.iScreenHeight, 8);
		if (null != this.sQIMEI)
		{
		_os.a(this.sQIMEI, 9);
		}
		if (null != this.sPackageName)
		{
		_os.a(this.sPackageName, 10);
		}
		if (null != this.vOtherGUID)
		{

		_os.a(this.vOtherGUID, 11);
		}

		_os.a(this.eQubeLang, 12);

	}
	static int cache_eQubeLang;

	/**
	 * Created on the first readFrom call as a one-element array holding 0. Every later call, on
	 * this or any other instance, reuses that same array.
	 */
	static byte[] cache_vGUID;

	static byte[] cache_vOtherGUID;

	/**
	 * Reads fields in number order from 0 to 12, each through its setter. Only numbers 0 and 1 are
	 * requested with true; all later ones pass false. Each int read hands over the field's current
	 * value first, for example 0 for iRomVersion on a fresh object, while string reads pass only
	 * the number and the flag.
	 */
	public final void readFrom(e _is)
	{
		// The null check means the one-byte array is built once and then shared. It goes to _is.a
		// together with number 0.
		if (null == cache_vGUID)
		{
			cache_vGUID = new byte[1];
			cache_vGUID[0] = 0;
		}
		this.setVGUID((byte[])_is.a(cache_vGUID, 0, true));
		this.setSQUA(_is.a(1, true));
		this.setSIMEI(_is.a(2, false));
		this.setSLC(_is.a(3, false));
		this.setIRomVersion(_is.a(this.iRomVersion, 4, false));
		this.setSUA(_is.a(5, false));
		this.setICoreVersion(_is.a(this.iCoreVersion, 6, false));
		this.setIScreenWidth(_is.a(this.iScreenWidth, 7, false));
		this.setIScreenHeight(_is.a(this.iScreenHeight, 8, false));
		this.setSQIMEI(_is.a(9, false));
		this.setSPackageName(_is.a(10, false));
		if (null == cache_vOtherGUID)
		{
			cache_vOtherGUID = new byte[1];
			cache_vOtherGUID[0] = 0;
		}
		this.setVOtherGUID((byte[])_is.a(cache_vOtherGUID, 11, false));
		this.setEQubeLang(_is.a(this.eQubeLang, 12, false));
	}

	/**
	 * Passes the fields in writeTo's order, from vGUID to eQubeLang, each under its own field
	 * name.
	 */
	public final void display(StringBuilder _os, int _level)
	{
		c _ds = new c(_os, _level);
		_ds.a(this.vGUID, "vGUID");
		_ds.a(this.sQUA, "sQUA");
		_ds.a(this.sIMEI, "sIMEI");
		_ds.a(this.sLC, "sLC");
		_ds.a(this.iRomVersion, "iRomVersion");
		_ds.a(this.sUA, "sUA");
		_ds.a(this.iCoreVersion, "iCoreVersion");
		_ds.a(this.iScreenWidth, "iScreenWidth");
		_ds.a(this.iScreenHeight, "iScreenHeight");
		_ds.a(this.sQIMEI, "sQIMEI");
		_ds.a(this.sPackageName, "sPackageName");
		_ds.a(this.vOtherGUID, "vOtherGUID");
		_ds.a(this.eQubeLang, "eQubeLang");
	}
	/**
	 * Both name methods return the same package-qualified literal.
	 */
	public final String className()
	{
		return "OPT.UserInfo";
	}
	public final String fullClassName()
	{
		return "OPT.UserInfo";
	}
}
