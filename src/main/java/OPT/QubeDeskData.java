/*
 * Bundles a list of QubeItemDetail items with eight scalar and string settings, and moves them
 * through the com.qq.taf.a streams under numbers 0 to 8 in field order. writeTo always passes the
 * four ints and the boolean, and passes the list and the three strings only when they are not
 * null. readFrom reads the same numbers in the same order, builds a shared prototype list for
 * number 0 on first use, and stores every result through its setter. clone is shallow, and display
 * passes the fields by name.
 */
package OPT;

import java.util.ArrayList;

public final class QubeDeskData extends com.qq.taf.a.h implements Cloneable {
	public String className() {
		return "OPT.QubeDeskData";
	}

	public String fullClassName() {
		return "OPT.QubeDeskData";
	}

	public ArrayList vQubeItemDetail = null;

	public int eLayoutType = 0;

	/**
	 * Strings default to empty rather than null, so a new object passes numbers 2, 3 and 7 in
	 * writeTo until a setter stores null.
	 */
	public String sMd5 = "";

	public String sVersionKey = "";

	public boolean bVacant = false;

	public int iThemeId = 0;

	public int iScreenTotal = 0;

	public String sPassWord = "";

	public int iDefaultScreen = 0;

	/**
	 * Runs each default through its setter, leaving a null list, zeros, false and empty strings.
	 */
	public QubeDeskData() {
		setVQubeItemDetail(vQubeItemDetail);
		setELayoutType(eLayoutType);
		setSMd5(sMd5);
		setSVersionKey(sVersionKey);
		setBVacant(bVacant);
		setIThemeId(iThemeId);
		setIScreenTotal(iScreenTotal);
		setSPassWord(sPassWord);
		setIDefaultScreen(iDefaultScreen);
	}

	/**
	 * Arguments follow field order, which is also the order of numbers 0 to 8 used by writeTo and
	 * readFrom.
	 */
	public QubeDeskData(ArrayList vQubeItemDetail, int eLayoutType,
			String sMd5, String sVersionKey, boolean bVacant, int iThemeId,
			int iScreenTotal, String sPassWord, int iDefaultScreen) {
		setVQubeItemDetail(vQubeItemDetail);
		setELayoutType(eLayoutType);
		setSMd5(sMd5);
		setSVersionKey(sVersionKey);
		setBVacant(bVacant);
		setIThemeId(iThemeId);
		setIScreenTotal(iScreenTotal);
		setSPassWord(sPassWord);
		setIDefaultScreen(iDefaultScreen);
	}

	public ArrayList getVQubeItemDetail() {
		return vQubeItemDetail;
	}

	public void setVQubeItemDetail(ArrayList vQubeItemDetail) {
		this.vQubeItemDetail = vQubeItemDetail;
	}

	public int getELayoutType() {
		return eLayoutType;
	}

	public void setELayoutType(int eLayoutType) {
		this.eLayoutType = eLayoutType;
	}

	public String getSMd5() {
		return sMd5;
	}

	public void setSMd5(String sMd5) {
		this.sMd5 = sMd5;
	}

	public String getSVersionKey() {
		return sVersionKey;
	}

	public void setSVersionKey(String sVersionKey) {
		this.sVersionKey = sVersionKey;
	}

	public boolean getBVacant() {
		return bVacant;
	}

	public void setBVacant(boolean bVacant) {
		this.bVacant = bVacant;
	}

	public int getIThemeId() {
		return iThemeId;
	}

	public void setIThemeId(int iThemeId) {
		this.iThemeId = iThemeId;
	}

	public int getIScreenTotal() {
		return iScreenTotal;
	}

	public void setIScreenTotal(int iScreenTotal) {
		this.iScreenTotal = iScreenTotal;
	}

	public String getSPassWord() {
		return sPassWord;
	}

	public void setSPassWord(String sPassWord) {
		this.sPassWord = sPassWord;
	}

	public int getIDefaultScreen() {
		return iDefaultScreen;
	}

	public void setIDefaultScreen(int iDefaultScreen) {
		this.iDefaultScreen = iDefaultScreen;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;

		QubeDeskData t = (QubeDeskData) o;
		// Returns true only when the helper reports a match for all nine fields, checked in field
		// order; the && chain stops at the first false.
		return (com.qq.taf.a.i.a(vQubeItemDetail, t.vQubeItemDetail)
				&& com.qq.taf.a.i.a(eLayoutType, t.eLayoutType)
				&& com.qq.taf.a.i.a(sMd5, t.sMd5)
				&& com.qq.taf.a.i.a(sVersionKey, t.sVersionKey)
				&& com.qq.taf.a.i.a(bVacant, t.bVacant)
				&& com.qq.taf.a.i.a(iThemeId, t.iThemeId)
				&& com.qq.taf.a.i.a(iScreenTotal, t.iScreenTotal)
				&& com.qq.taf.a.i.a(sPassWord, t.sPassWord) && com.qq.taf.a.i
				.a(iDefaultScreen, t.iDefaultScreen));

	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			// Shallow copy: the list object is shared between this object and its clone, and the
			// strings are shared as well, which is harmless since strings are immutable.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible

		}

		return o;
	}

	public void writeTo(com.qq.taf.a.g _os) {
		if (null != vQubeItemDetail) {
			_os.a(vQubeItemDetail, 0);

		}
		// Primitive fields have no null case, so numbers 1, 4, 5, 6 and 8 are passed on every
		// call.
		_os.a(eLayoutType, 1);

		if (null != sMd5) {
			_os.a(sMd5, 2);

		}
		if (null != sVersionKey) {
			_os.a(sVersionKey, 3);

		}
		_os.a(bVacant, 4);

		_os.a(iThemeId, 5);

		_os.a(iScreenTotal, 6);

		if (null != sPassWord) {
			_os.a(sPassWord, 7);

		}
		_os.a(iDefaultScreen, 8);

	}

	static ArrayList cache_vQubeItemDetail;

	static int cache_eLayoutType;

	public void readFrom(com.qq.taf.a.e _is) {
		// lazily built prototype list handed to the decoder
		if (cache_vQubeItemDetail == null) {
			// Built once and shared by all instances; its single default QubeItemDetail serves as
			// the element prototype for number 0.
			cache_vQubeItemDetail = new ArrayList();
			QubeItemDetail item;
			item = new QubeItemDetail();
			cache_vQubeItemDetail.add(item);
		}
		setVQubeItemDetail((ArrayList) _is.a_5(cache_vQubeItemDetail, 0,
				false));
		setELayoutType(_is.a(eLayoutType, 1, false));
		// Strings are read by number alone, with no current value passed in, unlike the primitive
		// reads around them.
		setSMd5(_is.a(2, false));
		setSVersionKey(_is.a(3, false));
		// Each primitive read passes the field's current value along with its number; for example,
		// bVacant is false on a new object.
		setBVacant(_is.a(bVacant, 4, false));
		setIThemeId(_is.a(iThemeId, 5, false));
		setIScreenTotal(_is.a(iScreenTotal, 6, false));
		setSPassWord(_is.a(7, false));
		setIDefaultScreen(_is.a(iDefaultScreen, 8, false));
	}

	public void display(StringBuilder _os, int _level) {
		// Fields are passed with their names in the same order as numbers 0 to 8 in writeTo and
		// readFrom.
		com.qq.taf.a.c _ds = new com.qq.taf.a.c(_os, _level);
		_ds.a(vQubeItemDetail, "vQubeItemDetail");
		_ds.a(eLayoutType, "eLayoutType");
		_ds.a(sMd5, "sMd5");
		_ds.a(sVersionKey, "sVersionKey");
		_ds.a(bVacant, "bVacant");
		_ds.a(iThemeId, "iThemeId");
		_ds.a(iScreenTotal, "iScreenTotal");
		_ds.a(sPassWord, "sPassWord");
		_ds.a(iDefaultScreen, "iDefaultScreen");
	}

}
