/*
 * Describes an installed application for an update check: package name, version code and name,
 * manifest and signature MD5 strings, and an application type byte. writeTo encodes them under
 * tags 0 to 5, and readFrom reads them back in that order, so the two must change together. No
 * static prototypes are needed because every field is a String or a primitive.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用于更新的软件信息
 */
public final class AppInfo4Update extends JceStruct implements Cloneable {

	/**
	 * 软件包名
	 */
	public String sPkgName = "";

	/**
	 * 软件版本号
	 */
	public int iVersionCode = 0;

	/**
	 * 软件manifest md5
	 */
	public String sManifestMd5 = "";

	/**
	 * 软件类型
	 */
	public byte bAppType = 1;

	/**
	 * 软件版本名
	 */
	public String sVersionName = "";

	/**
	 * 软件签名md5
	 */
	public String sSignatureMd5 = "";

	/**
	 * Runs each initializer value back through its setter, so the defaults are empty strings,
	 * version code 0 and app type 1 rather than 0.
	 */
	public AppInfo4Update() {
		this.setSPkgName(sPkgName);
		this.setIVersionCode(iVersionCode);
		this.setSManifestMd5(sManifestMd5);
		this.setBAppType(bAppType);
		this.setSVersionName(sVersionName);
		this.setSSignatureMd5(sSignatureMd5);
	}

	/**
	 * Takes the six fields in tag order without validation; null Strings are accepted and simply
	 * omitted when written.
	 */
	public AppInfo4Update(String sPkgName, int iVersionCode,
			String sManifestMd5, byte bAppType, String sVersionName,
			String sSignatureMd5) {
		this.setSPkgName(sPkgName);
		this.setIVersionCode(iVersionCode);
		this.setSManifestMd5(sManifestMd5);
		this.setBAppType(bAppType);
		this.setSVersionName(sVersionName);
		this.setSSignatureMd5(sSignatureMd5);
	}

	/**
	 * Returns false for null; otherwise all six fields must match under JceUtil.equals for the
	 * result to be true.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		AppInfo4Update t = (AppInfo4Update) o;
		return (JceUtil.equals((Object) sPkgName, (Object) t.sPkgName)
				&& JceUtil.equals(iVersionCode, t.iVersionCode)
				&& JceUtil.equals((Object) sManifestMd5, (Object) t.sManifestMd5)
				&& JceUtil.equals(bAppType, t.bAppType)
				&& JceUtil.equals((Object) sVersionName, (Object) t.sVersionName) && JceUtil
					.equals((Object) sSignatureMd5, (Object) t.sSignatureMd5));
	}

	/**
	 * Returns 0 for every instance, after printing the stack trace of a self-thrown exception.
	 */
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public String className() {
		return "OPT.AppInfo4Update";
	}

	public String fullClassName() {
		return "OPT.AppInfo4Update";
	}

	/**
	 * The version code and app type are always written, while each String is written only when
	 * non-null; a fresh instance therefore sends 0 under tag 1 and 1 under tag 3.
	 */
	@Override
	public void writeTo(JceOutputStream os) {
		if (null != sPkgName)
			os.write(sPkgName, 0);
		os.write(iVersionCode, 1);
		if (null != sManifestMd5)
			os.write(sManifestMd5, 2);
		os.write(bAppType, 3);
		if (null != sVersionName)
			os.write(sVersionName, 4);
		if (null != sSignatureMd5)
			os.write(sSignatureMd5, 5);
	}

	/**
	 * Reads tags 0 to 5 with the required flag false; the int and byte reads pass the current
	 * value as the fallback, so on a fresh instance a missing tag 3 leaves bAppType at 1.
	 */
	@Override
	public void readFrom(JceInputStream is) {
		this.setSPkgName(is.readString(0, false));
		this.setIVersionCode(is.read(this.iVersionCode, 1, false));
		this.setSManifestMd5(is.readString(2, false));
		this.setBAppType(is.read(this.bAppType, 3, false));
		this.setSVersionName(is.readString(4, false));
		this.setSSignatureMd5(is.readString(5, false));
	}

	/**
	 * Lists the six fields with their names at the given indent level, in tag order.
	 */
	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(this.sPkgName, "sPkgName");
		ds.display(this.iVersionCode, "iVersionCode");
		ds.display(this.sManifestMd5, "sManifestMd5");
		ds.display(this.bAppType, "bAppType");
		ds.display(this.sVersionName, "sVersionName");
		ds.display(this.sSignatureMd5, "sSignatureMd5");
	}

	public String getSPkgName() {
		return sPkgName;
	}

	public void setSPkgName(String sPkgName) {
		this.sPkgName = sPkgName;
	}

	public int getIVersionCode() {
		return iVersionCode;
	}

	public void setIVersionCode(int iVersionCode) {
		this.iVersionCode = iVersionCode;
	}

	public String getSManifestMd5() {
		return sManifestMd5;
	}

	public void setSManifestMd5(String sManifestMd5) {
		this.sManifestMd5 = sManifestMd5;
	}

	public byte getBAppType() {
		return bAppType;
	}

	public void setBAppType(byte bAppType) {
		this.bAppType = bAppType;
	}

	public String getSVersionName() {
		return sVersionName;
	}

	public void setSVersionName(String sVersionName) {
		this.sVersionName = sVersionName;
	}

	public String getSSignatureMd5() {
		return sSignatureMd5;
	}

	public void setSSignatureMd5(String sSignatureMd5) {
		this.sSignatureMd5 = sSignatureMd5;
	}
}
