/*
 * Carries the fields of an upgrade-check reply through the Jce stream classes: full-package and
 * patch download addresses, their sizes and MD5 strings, a version number, a title, descriptive
 * text and a release time. writeTo emits each field under a fixed tag from 0 to 9, and readFrom
 * reads the same tags back, so the two methods must keep their tag numbers paired. Every field is
 * optional on read. On write, null strings are left out, while the three int fields are always
 * written. display and displaySimple render the same fields in the same tag order, for logging or
 * debugging.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 
 * 检查有无升级的响应包
 * 
 */
public final class QubeCheckUpgradeRsp extends JceStruct implements Cloneable {

	/**
	 * Both name methods return the same package-qualified string; keep them in step with the
	 * package and class name if either is renamed.
	 */
	public String className() {
		return "TRom.QubeCheckUpgradeRsp";
	}

	public String fullClassName() {
		return "TRom.QubeCheckUpgradeRsp";
	}

	/**
	 * 升级包的下载地址
	 */
	public String sPackageURL = "";

	/**
	 * 升级内容描述
	 */
	public String sText = "";

	/**
	 * 升级包的大小
	 */
	public int iPackageSize = 0;

	/**
	 * 升级包发布的时间
	 */
	public String sReleaseTime = "";

	/**
	 * 标题
	 */
	public String sTitle = "";

	/**
	 * 升级包的md5
	 */
	public String sPackageMd5 = "";

	/**
	 * 升级包的版本号
	 */
	public int iVersion = 0;

	/**
	 * 差分升级包下载地址
	 */
	public String sPatchURL = "";

	/**
	 * 差分升级包大小
	 */
	public int iPatchSize = 0;

	/**
	 * 差分升级包md5
	 */
	public String sPatchMd5 = "";

	public QubeCheckUpgradeRsp() {

	}

	/**
	 * Assigns each argument as given, with no null check; a null string stays null and is then
	 * omitted by writeTo.
	 */
	public QubeCheckUpgradeRsp(String sPackageURL, String sText,
			int iPackageSize, String sReleaseTime, String sTitle,
			String sPackageMd5, int iVersion, String sPatchURL,
			int iPatchSize, String sPatchMd5) {
		this.sPackageURL = sPackageURL;
		this.sText = sText;
		this.iPackageSize = iPackageSize;
		this.sReleaseTime = sReleaseTime;
		this.sTitle = sTitle;
		this.sPackageMd5 = sPackageMd5;
		this.iVersion = iVersion;
		this.sPatchURL = sPatchURL;
		this.iPatchSize = iPatchSize;
		this.sPatchMd5 = sPatchMd5;
	}

	public String getSPackageURL() {
		return sPackageURL;
	}

	public void setSPackageURL(String sPackageURL) {
		this.sPackageURL = sPackageURL;
	}

	public String getSText() {
		return sText;
	}

	public void setSText(String sText) {
		this.sText = sText;
	}

	public int getIPackageSize() {
		return iPackageSize;
	}

	public void setIPackageSize(int iPackageSize) {
		this.iPackageSize = iPackageSize;
	}

	public String getSReleaseTime() {
		return sReleaseTime;
	}

	public void setSReleaseTime(String sReleaseTime) {
		this.sReleaseTime = sReleaseTime;
	}

	public String getSTitle() {
		return sTitle;
	}

	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getSPackageMd5() {
		return sPackageMd5;
	}

	public void setSPackageMd5(String sPackageMd5) {
		this.sPackageMd5 = sPackageMd5;
	}

	public int getIVersion() {
		return iVersion;
	}

	public void setIVersion(int iVersion) {
		this.iVersion = iVersion;
	}

	public String getSPatchURL() {
		return sPatchURL;
	}

	public void setSPatchURL(String sPatchURL) {
		this.sPatchURL = sPatchURL;
	}

	public int getIPatchSize() {
		return iPatchSize;
	}

	public void setIPatchSize(int iPatchSize) {
		this.iPatchSize = iPatchSize;
	}

	public String getSPatchMd5() {
		return sPatchMd5;
	}

	public void setSPatchMd5(String sPatchMd5) {
		this.sPatchMd5 = sPatchMd5;
	}

	/**
	 * Compares all ten fields through JceUtil.equals. Only null is rejected up front; the argument
	 * is cast without a type check, so callers must pass an instance of this class.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		QubeCheckUpgradeRsp t = (QubeCheckUpgradeRsp) o;
		return (JceUtil.equals(sPackageURL, t.sPackageURL)
				&& JceUtil.equals(sText, t.sText) && JceUtil.equals(iPackageSize,
				t.iPackageSize) && JceUtil.equals(sReleaseTime, t.sReleaseTime)
				&& JceUtil.equals(sTitle, t.sTitle) && JceUtil.equals(sPackageMd5, t.sPackageMd5)
				&& JceUtil.equals(iVersion, t.iVersion)
				&& JceUtil.equals(sPatchURL, t.sPatchURL)
				&& JceUtil.equals(iPatchSize, t.iPatchSize) && JceUtil.equals(sPatchMd5, t.sPatchMd5));
	}

	/**
	 * Every instance hashes to 0, and each call prints a stack trace to standard error, so
	 * hash-based collections fall back on equals for every lookup.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * If CloneNotSupportedException is thrown, the assert only fires when assertions are enabled;
	 * otherwise the method returns null.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert(false);
		}
		return o;
	}

	/**
	 * Tags 0 to 9 follow declaration order and must match readFrom. Strings are skipped when null;
	 * the ints at tags 2, 6 and 8 are always written, zero included.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != sPackageURL) {
			_os.write(sPackageURL, 0);
		}
		if (null != sText) {
			_os.write(sText, 1);
		}
		_os.write(iPackageSize, 2);
		if (null != sReleaseTime) {
			_os.write(sReleaseTime, 3);
		}
		if (null != sTitle) {
			_os.write(sTitle, 4);
		}
		if (null != sPackageMd5) {
			_os.write(sPackageMd5, 5);
		}
		_os.write(iVersion, 6);
		if (null != sPatchURL) {
			_os.write(sPatchURL, 7);
		}
		_os.write(iPatchSize, 8);
		if (null != sPatchMd5) {
			_os.write(sPatchMd5, 9);
		}
	}

	public void readFrom(JceInputStream _is) {
		// Every tag is read with require=false, so a stream that lacks any of them does not fail
		// the decode.
		sPackageURL = _is.readString(0, false);
		sText = _is.readString(1, false);
		// The field's current value is passed in as the default for an absent tag, so a missing
		// tag 2 leaves iPackageSize as it was.
		iPackageSize = _is.read(iPackageSize, 2, false);
		sReleaseTime = _is.readString(3, false);
		sTitle = _is.readString(4, false);
		sPackageMd5 = _is.readString(5, false);
		iVersion = _is.read(iVersion, 6, false);
		sPatchURL = _is.readString(7, false);
		iPatchSize = _is.read(iPatchSize, 8, false);
		sPatchMd5 = _is.readString(9, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sPackageURL, "sPackageURL");
		_ds.display(sText, "sText");
		_ds.display(iPackageSize, "iPackageSize");
		_ds.display(sReleaseTime, "sReleaseTime");
		_ds.display(sTitle, "sTitle");
		_ds.display(sPackageMd5, "sPackageMd5");
		_ds.display(iVersion, "iVersion");
		_ds.display(sPatchURL, "sPatchURL");
		_ds.display(iPatchSize, "iPatchSize");
		_ds.display(sPatchMd5, "sPatchMd5");
	}

	/**
	 * Writes values only, without field names, in tag order; the flag is true for the first nine
	 * fields and false for the last.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(sPackageURL, true);
		_ds.displaySimple(sText, true);
		_ds.displaySimple(iPackageSize, true);
		_ds.displaySimple(sReleaseTime, true);
		_ds.displaySimple(sTitle, true);
		_ds.displaySimple(sPackageMd5, true);
		_ds.displaySimple(iVersion, true);
		_ds.displaySimple(sPatchURL, true);
		_ds.displaySimple(iPatchSize, true);
		_ds.displaySimple(sPatchMd5, false);
	}

}
