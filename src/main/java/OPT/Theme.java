/*
 * Carries the twenty fields of one theme entry and moves them to and from the stream objects
 * handed to writeTo and readFrom. writeTo passes each field to the g object with a fixed number
 * from 0 to 19, in declaration order, leaving out any String or list field that is null. readFrom
 * fills each field from the e object using the same numbers, so a field's number must be changed
 * in both methods together. display hands each field and its name to a new c made from the
 * caller's StringBuilder and level. The only state shared between instances is the static
 * cache_vtPreviewPicUrls list, which readFrom creates once and then reuses.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class Theme extends h implements Cloneable {

	public int iId;
	public String sName;
	public String sAuthor;
	public String sClass;
	public int iSize;
	public String sCover;
	/**
	 * The only collection field; it can be null, and the no-argument constructor leaves it null,
	 * in which case writeTo passes nothing under number 6.
	 */
	public ArrayList<String> vtPreviewPicUrls;
	public String sDetails;
	public int iVersionCode;
	public String sUrl;
	public int iWeight;
	/**
	 * The only long field, so the stream calls for it resolve to their long overloads rather than
	 * the int ones used by the other numeric fields.
	 */
	public long iUpdateTime;
	public int iBigVersion;
	public String sMD5;
	public int iThemeVersion;
	public int iQubeMinVersion;
	public int iQubeMaxVersion;
	public String sThemePackage;
	public String sDiffUrl;
	public int iDiffSize;

	public String className() {
		return "OPT.Theme";
	}

	public String fullClassName() {
		return "OPT.Theme";
	}

	/**
	 * Every String starts as "" and the list as null, so a fresh Theme given to writeTo passes
	 * nineteen fields: numbers 0 to 5 and 7 to 19, with 6 left out.
	 */
	public Theme() {
		this.iId = 0;

		this.sName = "";

		this.sAuthor = "";

		this.sClass = "";

		this.iSize = 0;

		this.sCover = "";

		this.vtPreviewPicUrls = null;

		this.sDetails = "";

		this.iVersionCode = 0;

		this.sUrl = "";

		this.iWeight = 0;

		this.iUpdateTime = 0L;

		this.iBigVersion = 0;

		this.sMD5 = "";

		this.iThemeVersion = 0;

		this.iQubeMinVersion = 0;

		this.iQubeMaxVersion = 0;

		this.sThemePackage = "";

		this.sDiffUrl = "";

		this.iDiffSize = 0;

	}

	/**
	 * Stores each argument as given, with no checks; a null String here is later skipped by
	 * writeTo, and the list is kept by reference, so the caller's later changes to it show in this
	 * Theme.
	 */
	public Theme(int iId, String sName, String sAuthor, String sClass,
			int iSize, String sCover, ArrayList<String> vtPreviewPicUrls,
			String sDetails, int iVersionCode, String sUrl, int iWeight,
			long iUpdateTime, int iBigVersion, String sMD5, int iThemeVersion,
			int iQubeMinVersion, int iQubeMaxVersion, String sThemePackage,
			String sDiffUrl, int iDiffSize) {
		this.iId = iId;
		this.sName = sName;
		this.sAuthor = sAuthor;
		this.sClass = sClass;
		this.iSize = iSize;
		this.sCover = sCover;
		this.vtPreviewPicUrls = vtPreviewPicUrls;
		this.sDetails = sDetails;
		this.iVersionCode = iVersionCode;
		this.sUrl = sUrl;
		this.iWeight = iWeight;
		this.iUpdateTime = iUpdateTime;
		this.iBigVersion = iBigVersion;
		this.sMD5 = sMD5;
		this.iThemeVersion = iThemeVersion;
		this.iQubeMinVersion = iQubeMinVersion;
		this.iQubeMaxVersion = iQubeMaxVersion;
		this.sThemePackage = sThemePackage;
		this.sDiffUrl = sDiffUrl;
		this.iDiffSize = iDiffSize;
	}

	public int getIId() {
		return this.iId;
	}

	public void setIId(int iId) {
		this.iId = iId;
	}

	public String getSName() {
		return this.sName;
	}

	public void setSName(String sName) {
		this.sName = sName;
	}

	public String getSAuthor() {
		return this.sAuthor;
	}

	public void setSAuthor(String sAuthor) {
		this.sAuthor = sAuthor;
	}

	public String getSClass() {
		return this.sClass;
	}

	public void setSClass(String sClass) {
		this.sClass = sClass;
	}

	public int getISize() {
		return this.iSize;
	}

	public void setISize(int iSize) {
		this.iSize = iSize;
	}

	public String getSCover() {
		return this.sCover;
	}

	public void setSCover(String sCover) {
		this.sCover = sCover;
	}

	/**
	 * Returns the held list object itself, so adding to or clearing the result changes this
	 * Theme's state as well.
	 */
	public ArrayList<String> getVtPreviewPicUrls() {
		return this.vtPreviewPicUrls;
	}

	public void setVtPreviewPicUrls(ArrayList<String> vtPreviewPicUrls) {
		this.vtPreviewPicUrls = vtPreviewPicUrls;
	}

	public String getSDetails() {
		return this.sDetails;
	}

	public void setSDetails(String sDetails) {
		this.sDetails = sDetails;
	}

	public int getIVersionCode() {
		return this.iVersionCode;
	}

	public void setIVersionCode(int iVersionCode) {
		this.iVersionCode = iVersionCode;
	}

	public String getSUrl() {
		return this.sUrl;
	}

	public void setSUrl(String sUrl) {
		this.sUrl = sUrl;
	}

	public int getIWeight() {
		return this.iWeight;
	}

	public void setIWeight(int iWeight) {
		this.iWeight = iWeight;
	}

	public long getIUpdateTime() {
		return this.iUpdateTime;
	}

	public void setIUpdateTime(long iUpdateTime) {
		this.iUpdateTime = iUpdateTime;
	}

	public int getIBigVersion() {
		return this.iBigVersion;
	}

	public void setIBigVersion(int iBigVersion) {
		this.iBigVersion = iBigVersion;
	}

	public String getSMD5() {
		return this.sMD5;
	}

	public void setSMD5(String sMD5) {
		this.sMD5 = sMD5;
	}

	public int getIThemeVersion() {
		return this.iThemeVersion;
	}

	public void setIThemeVersion(int iThemeVersion) {
		this.iThemeVersion = iThemeVersion;
	}

	public int getIQubeMinVersion() {
		return this.iQubeMinVersion;
	}

	public void setIQubeMinVersion(int iQubeMinVersion) {
		this.iQubeMinVersion = iQubeMinVersion;
	}

	public int getIQubeMaxVersion() {
		return this.iQubeMaxVersion;
	}

	public void setIQubeMaxVersion(int iQubeMaxVersion) {
		this.iQubeMaxVersion = iQubeMaxVersion;
	}

	public String getSThemePackage() {
		return this.sThemePackage;
	}

	public void setSThemePackage(String sThemePackage) {
		this.sThemePackage = sThemePackage;
	}

	public String getSDiffUrl() {
		return this.sDiffUrl;
	}

	public void setSDiffUrl(String sDiffUrl) {
		this.sDiffUrl = sDiffUrl;
	}

	public int getIDiffSize() {
		return this.iDiffSize;
	}

	public void setIDiffSize(int iDiffSize) {
		this.iDiffSize = iDiffSize;
	}

	/**
	 * Passes the twenty field pairs to i.a one by one in declaration order; && stops at the first
	 * pair for which i.a returns false.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;

		Theme t = (Theme) o;
		return (i.a(this.iId, t.iId) && i.a((Object) this.sName, (Object) t.sName)
				&& i.a((Object) this.sAuthor, (Object) t.sAuthor)
				&& i.a((Object) this.sClass, (Object) t.sClass)
				&& i.a(this.iSize, t.iSize)
				&& i.a((Object) this.sCover, (Object) t.sCover)
				&& i.a(this.vtPreviewPicUrls, t.vtPreviewPicUrls)
				&& i.a((Object) this.sDetails, (Object) t.sDetails)
				&& i.a(this.iVersionCode, t.iVersionCode)
				&& i.a((Object) this.sUrl, (Object) t.sUrl)
				&& i.a(this.iWeight, t.iWeight)
				&& i.a(this.iUpdateTime, t.iUpdateTime)
				&& i.a(this.iBigVersion, t.iBigVersion)
				&& i.a((Object) this.sMD5, (Object) t.sMD5)
				&& i.a(this.iThemeVersion, t.iThemeVersion)
				&& i.a(this.iQubeMinVersion, t.iQubeMinVersion)
				&& i.a(this.iQubeMaxVersion, t.iQubeMaxVersion)
				&& i.a((Object) this.sThemePackage, (Object) t.sThemePackage)
				&& i.a((Object) this.sDiffUrl, (Object) t.sDiffUrl)
				&& i.a(this.iDiffSize, t.iDiffSize));

	}

	public int hashCode() {
		int result = 0;
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Primitive fields are passed on every call, while String and list fields are passed only when
	 * non-null, so a null field produces nothing under its number.
	 */
	public void writeTo(g _os) {
		_os.a(this.iId, 0);
		// The check is for null only: an empty sName, as set by the no-argument constructor, is
		// still passed with number 1.
		if (this.sName != null)
			_os.a(this.sName, 1);
		if (this.sAuthor != null)
			_os.a(this.sAuthor, 2);
		if (this.sClass != null)
			_os.a(this.sClass, 3);
		_os.a(this.iSize, 4);
		if (this.sCover != null)
			_os.a(this.sCover, 5);
		if (this.vtPreviewPicUrls != null)
			_os.a(this.vtPreviewPicUrls, 6);
		if (this.sDetails != null)
			_os.a(this.sDetails, 7);
		_os.a(this.iVersionCode, 8);
		if (this.sUrl != null)
			_os.a(this.sUrl, 9);
		_os.a(this.iWeight, 10);
		_os.a(this.iUpdateTime, 11);
		_os.a(this.iBigVersion, 12);
		if (this.sMD5 != null)
			_os.a(this.sMD5, 13);
		_os.a(this.iThemeVersion, 14);
		_os.a(this.iQubeMinVersion, 15);
		_os.a(this.iQubeMaxVersion, 16);
		if (this.sThemePackage != null)
			_os.a(this.sThemePackage, 17);
		if (this.sDiffUrl != null)
			_os.a(this.sDiffUrl, 18);
		_os.a(this.iDiffSize, 19);
	}

	/**
	 * Each primitive's current value is handed in with its number, so whatever the field holds
	 * before the call, such as 0 after the no-argument constructor, is what the call receives;
	 * String fields pass only the number and the flag.
	 */
	public void readFrom(e _is) {
		this.iId = _is.a(this.iId, 0, false);
		this.sName = _is.a(1, false);
		this.sAuthor = _is.a(2, false);
		this.sClass = _is.a(3, false);
		this.iSize = _is.a(this.iSize, 4, false);
		this.sCover = _is.a(5, false);
		// sample element that tells the reader the list's element type
		if (cache_vtPreviewPicUrls == null) {
			cache_vtPreviewPicUrls = new ArrayList<String>();
			cache_vtPreviewPicUrls.add("");
		}
		// The static sample list is built on the first readFrom of any Theme and reused by every
		// later read; the result is cast to ArrayList<String> with no runtime check of its
		// elements.
		this.vtPreviewPicUrls = (ArrayList<String>) _is.a_5(
				cache_vtPreviewPicUrls, 6, false);
		this.sDetails = _is.a(7, false);
		this.iVersionCode = _is.a(this.iVersionCode, 8, false);
		this.sUrl = _is.a(9, false);
		this.iWeight = _is.a(this.iWeight, 10, false);
		this.iUpdateTime = _is.a(this.iUpdateTime, 11, false);
		this.iBigVersion = _is.a(this.iBigVersion, 12, false);
		this.sMD5 = _is.a(13, false);
		this.iThemeVersion = _is.a(this.iThemeVersion, 14, false);
		this.iQubeMinVersion = _is.a(this.iQubeMinVersion, 15, false);
		this.iQubeMaxVersion = _is.a(this.iQubeMaxVersion, 16, false);
		this.sThemePackage = _is.a(17, false);
		this.sDiffUrl = _is.a(18, false);
		this.iDiffSize = _is.a(this.iDiffSize, 19, false);
	}

	/**
	 * Fields go to the c in the same order as in writeTo, each with its field name as the label,
	 * and _level is passed straight to the c constructor.
	 */
	public void display(StringBuilder _os, int _level) {
		c _ds = new c(_os, _level);
		_ds.a(this.iId, "iId");
		_ds.a(this.sName, "sName");
		_ds.a(this.sAuthor, "sAuthor");
		_ds.a(this.sClass, "sClass");
		_ds.a(this.iSize, "iSize");
		_ds.a(this.sCover, "sCover");
		_ds.a(this.vtPreviewPicUrls, "vtPreviewPicUrls");
		_ds.a(this.sDetails, "sDetails");
		_ds.a(this.iVersionCode, "iVersionCode");
		_ds.a(this.sUrl, "sUrl");
		_ds.a(this.iWeight, "iWeight");
		_ds.a(this.iUpdateTime, "iUpdateTime");
		_ds.a(this.iBigVersion, "iBigVersion");
		_ds.a(this.sMD5, "sMD5");
		_ds.a(this.iThemeVersion, "iThemeVersion");
		_ds.a(this.iQubeMinVersion, "iQubeMinVersion");
		_ds.a(this.iQubeMaxVersion, "iQubeMaxVersion");
		_ds.a(this.sThemePackage, "sThemePackage");
		_ds.a(this.sDiffUrl, "sDiffUrl");
		_ds.a(this.iDiffSize, "iDiffSize");
	}

	/**
	 * Shared by every Theme instance; it stays null until the first readFrom call fills it.
	 */
	static ArrayList<String> cache_vtPreviewPicUrls;
}
