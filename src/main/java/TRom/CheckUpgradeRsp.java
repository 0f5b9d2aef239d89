/*
 * Holds a response of two ints, a string and a byte array as a JCE struct, with iRet, iType,
 * sUpgradeInfo and vData on tags 0 to 3 in that order. writeTo and readFrom must keep the same tag
 * for each field. display and displaySimple render all four fields, and equals compares each one
 * through JceUtil.equals.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckUpgradeRsp extends JceStruct implements Cloneable
{
	public int iRet = 0;

	public int iType = 0;

	public String sUpgradeInfo = "";

	public byte[] vData = null;

	public final String className() {
		return "TRom.CheckUpgradeRsp";
	}

	public final String fullClassName() {
		return "TRom.CheckUpgradeRsp";
	}

	public CheckUpgradeRsp() {
	}

	public CheckUpgradeRsp(int iRet, int iType, String sUpgradeInfo,
			byte[] vData) {
		this.iRet = iRet;
		this.iType = iType;
		this.sUpgradeInfo = sUpgradeInfo;
		this.vData = vData;
	}

	public final int getIRet() {
		return this.iRet;
	}

	public final void setIRet(int iRet) {
		this.iRet = iRet;
	}

	public final int getIType() {
		return this.iType;
	}

	public final void setIType(int iType) {
		this.iType = iType;
	}

	public final String getSUpgradeInfo() {
		return this.sUpgradeInfo;
	}

	public final void setSUpgradeInfo(String sUpgradeInfo) {
		this.sUpgradeInfo = sUpgradeInfo;
	}

	public final byte[] getVData() {
		return this.vData;
	}

	public final void setVData(byte[] vData) {
		this.vData = vData;
	}

	/**
	 * Fields are compared in tag order, and the chain stops at the first mismatch; a null argument
	 * yields false.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj != null) {
			CheckUpgradeRsp t = (CheckUpgradeRsp) obj;
			return (JceUtil.equals(this.iRet, t.iRet))
					&& (JceUtil.equals(this.iType, t.iType))
					&& (JceUtil.equals(this.sUpgradeInfo, t.sUpgradeInfo))
					&& (JceUtil.equals(this.vData, t.vData));
		}
		return false;
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies fields shallowly, so the clone shares vData's array; if the call ever
	 * threw, the method would return null when assertions are off.
	 */
	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public final void writeTo(JceOutputStream _os) {
		// Both ints are always written, even when 0; the string and the array are skipped when
		// null, so a decoder then sees only tags 0 and 1.
		_os.write(this.iRet, 0);
		_os.write(this.iType, 1);
		if (null != this.sUpgradeInfo)
			_os.write(this.sUpgradeInfo, 2);
		if (null != this.vData)
			_os.write(this.vData, 3);
	}

	static int cache_iType;

	static byte[] cache_vData;

	@Override
	public final void readFrom(JceInputStream _is) {
		// Each int read passes the field's current value, which stays when its tag is missing;
		// sUpgradeInfo comes from readString, which is given no such default.
		this.iRet = _is.read(this.iRet, 0, false);
		this.iType = _is.read(this.iType, 1, false);
		this.sUpgradeInfo = _is.readString(2, false);

		// Lazily creates the one-byte prototype shared by all instances; it only selects
		// byte-array decoding for tag 3, and the array the stream returns becomes vData.
		if (cache_vData == null) {
			cache_vData = (new byte[1]);
			byte[] tmp_cache_vData = (byte[]) null;
			tmp_cache_vData = (new byte[1]);
			tmp_cache_vData[0] = 0;
			cache_vData = tmp_cache_vData;
		}

		this.vData = ((byte[]) _is.read(cache_vData, 3, false));
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iRet, "iRet");
		_ds.display(this.iType, "iType");
		_ds.display(this.sUpgradeInfo, "sUpgradeInfo");
		_ds.display(this.vData, "vData");
	}

	@Override
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iRet, true);
		_ds.displaySimple(this.iType, true);
		_ds.displaySimple(this.sUpgradeInfo, true);
		_ds.displaySimple(this.vData, false);
	}
}
