/*
 * Groups seven values, two ints, four strings and a byte array, into one record with the display,
 * equality, copy and stream handling shared by the TIRI types. writeTo passes the fields in
 * declaration order with the numbers 0 through 6, and readFrom reads them back with the same
 * numbers in the same order. Each constructor sets defaults first and then routes every value
 * through its setter, so all assignment goes through one path.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class LBSInfo extends h implements Cloneable {

	/**
	 * Static and shared by every instance. readFrom creates it on first use as a single zero byte
	 * and passes it to _is.a for field 5.
	 */
	static byte cache_vLBSKeyData[];
	public int iScene;
	public String sGUID;
	public String sSessionID;
	public int iOpCmd;
	public String sOStr;
	public byte vLBSKeyData[];
	public String sParam;

	public final String className() {
		return "TIRI.LBSInfo";
	}

	public final String fullClassName() {
		return "TIRI.LBSInfo";
	}

	public LBSInfo() {
		iScene = 0;
		sGUID = "";
		sSessionID = "";
		iOpCmd = 0;
		sOStr = "";
		vLBSKeyData = null;
		sParam = "";
		setIScene(iScene);
		setSGUID(sGUID);
		setSSessionID(sSessionID);
		setIOpCmd(iOpCmd);
		setSOStr(sOStr);
		setVLBSKeyData(vLBSKeyData);
		setSParam(sParam);
	}

	public LBSInfo(int iScene, String sGUID, String sSessionID, int iOpCmd, String sOStr, byte vLBSKeyData[],
			String sParam) {
		// Defaults are written first and then overwritten by the setters, so a null argument ends
		// up as null, not as an empty string.
		this.iScene = 0;
		this.sGUID = "";
		this.sSessionID = "";
		this.iOpCmd = 0;
		this.sOStr = "";
		this.vLBSKeyData = null;
		this.sParam = "";
		setIScene(iScene);
		setSGUID(sGUID);
		setSSessionID(sSessionID);
		setIOpCmd(iOpCmd);
		setSOStr(sOStr);
		setVLBSKeyData(vLBSKeyData);
		setSParam(sParam);
	}

	@Override
	public final void display(StringBuilder sb, int iLevel) {
		c repWriter = new c(sb, iLevel);
		repWriter.a(iScene, "iScene");
		repWriter.a(sGUID, "sGUID");
		repWriter.a(sSessionID, "sSessionID");
		repWriter.a(iOpCmd, "iOpCmd");
		repWriter.a(sOStr, "sOStr");
		repWriter.a(vLBSKeyData, "vLBSKeyData");
		repWriter.a(sParam, "sParam");
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		LBSInfo tmpObj = (LBSInfo) obj;
		// Fields are compared one by one in declaration order, and the && chain stops at the first
		// mismatch. A non-LBSInfo argument makes the cast throw ClassCastException.
		return i.a(iScene, tmpObj.iScene) && i.a((Object) sGUID, (Object) tmpObj.sGUID)
				&& i.a((Object) sSessionID, (Object) tmpObj.sSessionID) && i.a(iOpCmd, tmpObj.iOpCmd)
				&& i.a((Object) sOStr, (Object) tmpObj.sOStr) && i.a(vLBSKeyData, tmpObj.vLBSKeyData)
				&& i.a((Object) sParam, (Object) tmpObj.sParam);
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException cloneNotSupportedException) {
			assert false;
		}
		return o;
	}

	public final int getIScene() {
		return iScene;
	}

	public final void setIScene(int iScene) {
		this.iScene = iScene;
	}

	public final String getSGUID() {
		return sGUID;
	}

	public final void setSGUID(String sGUID) {
		this.sGUID = sGUID;
	}

	public final String getSSessionID() {
		return sSessionID;
	}

	public final void setSSessionID(String sSessionID) {
		this.sSessionID = sSessionID;
	}

	public final int getIOpCmd() {
		return iOpCmd;
	}

	public final void setIOpCmd(int iOpCmd) {
		this.iOpCmd = iOpCmd;
	}

	public final String getSOStr() {
		return sOStr;
	}

	public final void setSOStr(String sOStr) {
		this.sOStr = sOStr;
	}

	public final byte[] getVLBSKeyData() {
		return vLBSKeyData;
	}

	public final void setVLBSKeyData(byte vLBSKeyData[]) {
		this.vLBSKeyData = vLBSKeyData;
	}

	public final String getSParam() {
		return sParam;
	}

	public final void setSParam(String sParam) {
		this.sParam = sParam;
	}

	@Override
	public final void writeTo(g _os) {
		// The two ints, iScene and iOpCmd, are always passed. The four strings and the byte array
		// are passed only when not null, so a record whose strings and array are all null hands
		// _os only the numbers 0 and 3.
		_os.a(iScene, 0);
		if (sGUID != null)
			_os.a(sGUID, 1);
		if (sSessionID != null)
			_os.a(sSessionID, 2);
		_os.a(iOpCmd, 3);
		if (sOStr != null)
			_os.a(sOStr, 4);
		if (vLBSKeyData != null) {
			_os.a(vLBSKeyData, 5);
		}
		if (sParam != null)
			_os.a(sParam, 6);
	}

	@Override
	public final void readFrom(e _is) {
		setIScene(_is.a(iScene, 0, false));
		setSGUID(_is.a(1, false));
		setSSessionID(_is.a(2, false));
		setIOpCmd(_is.a(iOpCmd, 3, false));
		setSOStr(_is.a(4, false));
		if (cache_vLBSKeyData == null) {
			cache_vLBSKeyData = new byte[1];
			cache_vLBSKeyData[0] = 0;
		}
		setVLBSKeyData((byte[]) (byte[]) _is.a(cache_vLBSKeyData, 5, false));
		setSParam(_is.a(6, false));
	}
}
