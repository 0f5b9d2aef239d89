/*
 * Holds one application icon entry as a Jce struct: package and class names, icon bytes with
 * height, width, type and density, an item type, intent, title, URI and version. writeTo encodes
 * the fields under tags 0 to 12, and readFrom decodes the same tags in the same order, so the tag
 * numbers are the wire contract and the two methods must change together. AppInfoReq and
 * AppInfoRsp carry lists of these entries, and each uses a default AppIconInfo as the element
 * prototype when reading. The static cache_vIconData is shared by every instance.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppIconInfo extends JceStruct implements Cloneable {

	/**
	 * 软件包名
	 */
	public String sPackageName = "";

	/**
	 * 应用名
	 */
	public String sClassName = "";

	/**
	 * 图标的高
	 */
	public int iHeight = 0;

	/**
	 * 图标的宽
	 */
	public int iWidth = 0;

	/**
	 * 图标数据
	 */
	public byte[] vIconData = null;

	/**
	 * 图标类型
	 */
	public int eIconType = 0;

	/**
	 * 像素密度，可以没有
	 */
	public float fDensity = -1.0f;

	/**
	 * 条目类型
	 */
	public int eItemType = ItemType.APPLICATION.getCode();

	/**
	 * 桌面源intent
	 */
	public String sIntent = "";

	/**
	 * 桌面源名称
	 */
	public String sTitle = "";

	/**
	 * 图片URI
	 */
	public String sURI = "";

	/**
	 * Written under tag 11 only when non-null, like the other String fields.
	 */
	public String sVersionName = "";

	/**
	 * Always written under tag 12, even when it is still the default 0.
	 */
	public int iVersionCode = 0;

	/**
	 * Passes each field's initializer value back through its setter, so a fresh instance holds the
	 * defaults declared above, for example fDensity -1.0f, vIconData null and eItemType set to the
	 * APPLICATION code.
	 */
	public AppIconInfo() {
		this.setSPackageName(sPackageName);
		this.setSClassName(sClassName);
		this.setIHeight(iHeight);
		this.setIWidth(iWidth);
		this.setVIconData(vIconData);
		this.setEIconType(eIconType);
		this.setFDensity(fDensity);
		this.setEItemType(eItemType);
		this.setSIntent(sIntent);
		this.setSTitle(sTitle);
		this.setSURI(sURI);
		this.setSVersionName(sVersionName);
		this.setIVersionCode(iVersionCode);
	}

	/**
	 * Assigns all thirteen values through the setters without checks; null Strings or a null
	 * vIconData are accepted, and writeTo then leaves out their tags.
	 */
	public AppIconInfo(String sPackageName, String sClassName, int iHeight,
			int iWidth, byte[] vIconData, int eIconType, float fDensity,
			int eItemType, String sIntent, String sTitle, String sURI,
			String sVersionName, int iVersionCode) {
		this.setSPackageName(sPackageName);
		this.setSClassName(sClassName);
		this.setIHeight(iHeight);
		this.setIWidth(iWidth);
		this.setVIconData(vIconData);
		this.setEIconType(eIconType);
		this.setFDensity(fDensity);
		this.setEItemType(eItemType);
		this.setSIntent(sIntent);
		this.setSTitle(sTitle);
		this.setSURI(sURI);
		this.setSVersionName(sVersionName);
		this.setIVersionCode(iVersionCode);
	}

	/**
	 * Returns false for null; otherwise compares the thirteen fields pairwise with JceUtil.equals
	 * in tag order and is true only when every pair matches.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		AppIconInfo t = (AppIconInfo) o;
		return (JceUtil.equals((Object) sPackageName, (Object) t.sPackageName)
				&& JceUtil.equals((Object) sClassName, (Object) t.sClassName)
				&& JceUtil.equals(iHeight, t.iHeight)
				&& JceUtil.equals(iWidth, t.iWidth)
				&& JceUtil.equals((Object) vIconData, (Object) t.vIconData)
				&& JceUtil.equals(eIconType, t.eIconType)
				&& JceUtil.equals(fDensity, t.fDensity)
				&& JceUtil.equals(eItemType, t.eItemType)
				&& JceUtil.equals((Object) sIntent, (Object) t.sIntent)
				&& JceUtil.equals((Object) sTitle, (Object) t.sTitle)
				&& JceUtil.equals((Object) sURI, (Object) t.sURI)
				&& JceUtil.equals((Object) sVersionName, (Object) t.sVersionName) && JceUtil
					.equals(iVersionCode, t.iVersionCode));
	}

	/**
	 * Returns 0 for every instance, after printing the stack trace of an exception it throws and
	 * catches itself.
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

	/**
	 * Delegates to super.clone(); if that throws CloneNotSupportedException, the assert fires when
	 * assertions are enabled, and otherwise null is returned.
	 */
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

	/**
	 * className and fullClassName return the same package-qualified name.
	 */
	public String className() {
		return "OPT.AppIconInfo";
	}

	public String fullClassName() {
		return "OPT.AppIconInfo";
	}

	/**
	 * A null reference field is skipped, so its tag is absent from the output, while the int and
	 * float fields are always written; fDensity goes out as -1.0f when never set.
	 */
	@Override
	public void writeTo(JceOutputStream os) {
		if (null != sPackageName)
			os.write(sPackageName, 0);
		if (null != sClassName)
			os.write(sClassName, 1);
		os.write(iHeight, 2);
		os.write(iWidth, 3);
		if (null != vIconData)
			os.write(vIconData, 4);
		os.write(eIconType, 5);
		os.write(fDensity, 6);
		os.write(eItemType, 7);
		if (null != sIntent)
			os.write(sIntent, 8);
		if (null != sTitle)
			os.write(sTitle, 9);
		if (null != sURI)
			os.write(sURI, 10);
		if (null != sVersionName)
			os.write(sVersionName, 11);
		os.write(iVersionCode, 12);
	}

	static int cache_eIconType;

	static int cache_eItemType;

	/**
	 * One-element byte array used only as the type prototype for tag 4, created on the first
	 * readFrom and then shared by every instance.
	 */
	static byte[] cache_vIconData;

	/**
	 * Every read passes false as the required flag, so a missing tag does not fail the decode; the
	 * int and float reads pass the current field value, which the stream returns when the tag is
	 * absent.
	 */
	@Override
	public void readFrom(JceInputStream is) {
		this.setSPackageName(is.readString(0, false));
		this.setSClassName(is.readString(1, false));
		this.setIHeight(is.read(this.iHeight, 2, false));
		this.setIWidth(is.read(this.iWidth, 3, false));

		// Built only once; later reads from any instance reuse the same prototype.
		if (null == cache_vIconData) {
			cache_vIconData = new byte[1];
			cache_vIconData[0] = 0;
		}
		// The prototype tells the stream to decode tag 4 as a byte array, and the array it returns
		// becomes vIconData.
		this.setVIconData((byte[]) is.read(cache_vIconData, 4, false));
		this.setEIconType(is.read(this.eIconType, 5, false));
		this.setFDensity(is.read(this.fDensity, 6, false));
		this.setEItemType(is.read(this.eItemType, 7, false));
		this.setSIntent(is.readString(8, false));
		this.setSTitle(is.readString(9, false));
		this.setSURI(is.readString(10, false));
		this.setSVersionName(is.readString(11, false));
		this.setIVersionCode(is.read(this.iVersionCode, 12, false));
	}

	/**
	 * Appends each field with its name through JceDisplayer at the given indent level, in tag
	 * order.
	 */
	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(this.sPackageName, "sPackageName");
		ds.display(this.sClassName, "sClassName");
		ds.display(this.iHeight, "iHeight");
		ds.display(this.iWidth, "iWidth");
		ds.display(this.vIconData, "vIconData");
		ds.display(this.eIconType, "eIconType");
		ds.display(this.fDensity, "fDensity");
		ds.display(this.eItemType, "eItemType");
		ds.display(this.sIntent, "sIntent");
		ds.display(this.sTitle, "sTitle");
		ds.display(this.sURI, "sURI");
		ds.display(this.sVersionName, "sVersionName");
		ds.display(this.iVersionCode, "iVersionCode");

	}

	public String getSPackageName() {
		return sPackageName;
	}

	public void setSPackageName(String sPackageName) {
		this.sPackageName = sPackageName;
	}

	public String getSClassName() {
		return sClassName;
	}

	public void setSClassName(String sClassName) {
		this.sClassName = sClassName;
	}

	public int getIHeight() {
		return iHeight;
	}

	public void setIHeight(int iHeight) {
		this.iHeight = iHeight;
	}

	public int getIWidth() {
		return iWidth;
	}

	public void setIWidth(int iWidth) {
		this.iWidth = iWidth;
	}

	public byte[] getVIconData() {
		return vIconData;
	}

	/**
	 * Stores the reference as given without copying, so later changes the caller makes to the
	 * array show up in this struct.
	 */
	public void setVIconData(byte[] vIconData) {
		this.vIconData = vIconData;
	}

	public int getEIconType() {
		return eIconType;
	}

	public void setEIconType(int eIconType) {
		this.eIconType = eIconType;
	}

	public float getFDensity() {
		return fDensity;
	}

	public void setFDensity(float fDensity) {
		this.fDensity = fDensity;
	}

	public int getEItemType() {
		return eItemType;
	}

	public void setEItemType(int eItemType) {
		this.eItemType = eItemType;
	}

	public String getSIntent() {
		return sIntent;
	}

	public void setSIntent(String sIntent) {
		this.sIntent = sIntent;
	}

	public String getSTitle() {
		return sTitle;
	}

	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getSURI() {
		return sURI;
	}

	public void setSURI(String sURI) {
		this.sURI = sURI;
	}

	public String getSVersionName() {
		return sVersionName;
	}

	public void setSVersionName(String sVersionName) {
		this.sVersionName = sVersionName;
	}

	public int getIVersionCode() {
		return iVersionCode;
	}

	public void setIVersionCode(int iVersionCode) {
		this.iVersionCode = iVersionCode;
	}

}
