/*
 * Carries one report record of nine fields: a session id, two strings, an operation command, a
 * good flag, a match type with its match string, a GUID and a scene number. writeTo passes them
 * under indexes 0 to 8 in declaration order, leaving out any null string. readFrom reads the same
 * nine indexes back through the setters with false each, passing the current value into the int
 * and boolean reads. equals requires all nine fields to match via i.a, and display lists them in
 * the same order.
 */
package TIRI;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

/**
 * 上报包
 */
public final class TiriReportInfo extends h implements Cloneable {

	public final String className() {
		return "TIRI.TiriReportInfo";
	}

	public final String fullClassName() {
		return "TIRI.TiriReportInfo";
	}

	/**
	 * Defaults are empty strings, zero numbers and bIsGood true, so a fresh record passes all nine
	 * indexes, with bIsGood as true.
	 */
	public TiriReportInfo() {
		sSessionID = "";
		setSSessionID(sSessionID);
		sOStr = "";
		setSOStr(sOStr);
		sDst = "";
		setSDst(sDst);
		iOpCMD = 0;
		setIOpCMD(iOpCMD);
		bIsGood = true;
		setBIsGood(bIsGood);
		eMatchType = 0;
		setEMatchType(eMatchType);
		sMatchStr = "";
		setSMatchStr(sMatchStr);
		sGUID = "";
		setSGUID(sGUID);
		iScene = 0;
		setIScene(iScene);
	}

	/**
	 * Each argument overwrites its default through the setter; null strings are kept here and make
	 * writeTo skip their indexes.
	 */
	public TiriReportInfo(String sSessionID, String sOStr, String sDst,
			int iOpCMD, boolean bIsGood, int eMatchType, String sMatchStr,
			String sGUID, int iScene) {
		this.sSessionID = "";
		setSSessionID(sSessionID);
		this.sOStr = "";
		setSOStr(sOStr);
		this.sDst = "";
		setSDst(sDst);
		this.iOpCMD = 0;
		setIOpCMD(iOpCMD);
		this.bIsGood = true;
		setBIsGood(bIsGood);
		this.eMatchType = 0;
		setEMatchType(eMatchType);
		this.sMatchStr = "";
		setSMatchStr(sMatchStr);
		this.sGUID = "";
		setSGUID(sGUID);
		this.iScene = 0;
		setIScene(iScene);
	}

	public final String getSSessionID() {
		return this.sSessionID;
	}

	public final void setSSessionID(String sSessionID) {
		this.sSessionID = sSessionID;
	}

	public String sSessionID;

	public final String getSOStr() {
		return this.sOStr;
	}

	public final void setSOStr(String sOStr) {
		this.sOStr = sOStr;
	}

	public String sOStr;

	public final String getSDst() {
		return this.sDst;
	}

	public final void setSDst(String sDst) {
		this.sDst = sDst;
	}

	public String sDst;

	public final int getIOpCMD() {
		return this.iOpCMD;
	}

	public final void setIOpCMD(int iOpCMD) {
		this.iOpCMD = iOpCMD;
	}

	public int iOpCMD;

	public final boolean getBIsGood() {
		return this.bIsGood;
	}

	public final void setBIsGood(boolean bIsGood) {
		this.bIsGood = bIsGood;
	}

	public boolean bIsGood;

	public final int getEMatchType() {
		return this.eMatchType;
	}

	public final void setEMatchType(int eMatchType) {
		this.eMatchType = eMatchType;
	}

	public int eMatchType;

	public final String getSMatchStr() {
		return this.sMatchStr;
	}

	public final void setSMatchStr(String sMatchStr) {
		this.sMatchStr = sMatchStr;
	}

	public String sMatchStr;

	public final String getSGUID() {
		return this.sGUID;
	}

	public final void setSGUID(String sGUID) {
		this.sGUID = sGUID;
	}

	public String sGUID;

	public final int getIScene() {
		return this.iScene;
	}

	public final void setIScene(int iScene) {
		this.iScene = iScene;
	}

	public int iScene;

	/**
	 * Null yields false; any other object is cast to TiriReportInfo, and the chain of i.a calls
	 * stops at the first field that does not match.
	 */
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		TiriReportInfo t = (TiriReportInfo) o;
		return (i.a((Object) this.sSessionID, (Object) t.sSessionID)
				&& i.a((Object) this.sOStr, (Object) t.sOStr)
				&& i.a((Object) this.sDst, (Object) t.sDst)
				&& i.a(this.iOpCMD, t.iOpCMD)
				&& i.a(this.bIsGood, t.bIsGood)
				&& i.a(this.eMatchType, t.eMatchType)
				&& i.a((Object) this.sMatchStr, (Object) t.sMatchStr)
				&& i.a((Object) this.sGUID, (Object) t.sGUID) && i.a(this.iScene, t.iScene));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * Only the five string fields are null-checked; iOpCMD, bIsGood, eMatchType and iScene, at
	 * indexes 3, 4, 5 and 8, are always passed. For example, a record with a null sDst and a null
	 * sGUID passes indexes 0, 1, 3, 4, 5, 6 and 8.
	 */
	public final void writeTo(g jceos) {
		if (null != sSessionID) {
			jceos.a(sSessionID, 0);
		}
		if (null != sOStr) {
			jceos.a(sOStr, 1);
		}
		if (null != sDst) {
			jceos.a(sDst, 2);
		}
		jceos.a(iOpCMD, 3);
		jceos.a(bIsGood, 4);
		jceos.a(eMatchType, 5);
		if (null != sMatchStr) {
			jceos.a(sMatchStr, 6);
		}
		if (null != sGUID) {
			jceos.a(sGUID, 7);
		}
		jceos.a(iScene, 8);
	}

	static int cache_eMatchType;

	/**
	 * Reads follow writeTo's order from index 0 to 8, and each result is stored through its
	 * setter; eMatchType is read as a plain int with its current value passed in.
	 */
	public final void readFrom(e jceis) {
		this.setSSessionID(jceis
				.a(0, false));
		this.setSOStr(jceis
				.a(1, false));
		this.setSDst(jceis
				.a(2, false));
		this.setIOpCMD(jceis
				.a(iOpCMD, 3, false));
		this.setBIsGood(jceis.a(bIsGood,
				4, false));
		this.setEMatchType(jceis.a(
				eMatchType, 5, false));
		this.setSMatchStr(jceis
				.a(6, false));
		this.setSGUID(jceis.a(7, false));
		this.setIScene(jceis.a(iScene, 8, false));
	}

	public final void display(StringBuilder sb, int level) {
		c _os = new c(sb, level);
		_os.a(sSessionID, "sSessionID");
		_os.a(sOStr, "sOStr");
		_os.a(sDst, "sDst");
		_os.a(iOpCMD, "iOpCMD");
		_os.a(bIsGood, "bIsGood");
		_os.a(eMatchType, "eMatchType");
		_os.a(sMatchStr, "sMatchStr");
		_os.a(sGUID, "sGUID");
		_os.a(iScene, "iScene");
	}

}
