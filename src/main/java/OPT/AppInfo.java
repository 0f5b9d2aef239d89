/*
 * Carries an application's package name, class name and icon bytes as a three-field Jce struct.
 * writeTo encodes them under tags 0, 1 and 2, skipping any that are null. readFrom decodes the
 * same tags, using the static cache_vIconData as the byte-array prototype for tag 2. Unlike
 * AppIconInfo, it has no size, density or version fields.
 */
package OPT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppInfo extends JceStruct implements Cloneable {

	/**
	 * 软件包名
	 */
	public String sPackageName = "";

	/**
	 * 应用名
	 */
	public String sClassName = "";

	/**
	 * 图标数据
	 */
	public byte[] vIconData = null;

	/**
	 * Re-applies the initializers through the setters, giving empty names and null icon data.
	 */
	public AppInfo() {
		this.setSPackageName(sPackageName);
		this.setSClassName(sClassName);
		this.setVIconData(vIconData);
	}
	
	/**
	 * 
	 * @param sPackageName 软件包名
	 * @param sClassName 应用名
	 * @param vIconData 图标数据
	 */
	public AppInfo(String sPackageName, String sClassName, byte[] vIconData) {
		this.setSPackageName(sPackageName);
		this.setSClassName(sClassName);
		this.setVIconData(vIconData);
	}

	/**
	 * Returns false for null; otherwise true only when package name, class name and icon data all
	 * match under JceUtil.equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		AppInfo t = (AppInfo) o;
		return (JceUtil.equals((Object) sPackageName, (Object) t.sPackageName)
				&& JceUtil.equals((Object) sClassName, (Object) t.sClassName) && JceUtil.equals(
				(Object) vIconData, (Object) t.vIconData));
	}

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
		return "OPT.AppInfo";
	}

	public String fullClassName() {
		return "OPT.AppInfo";
	}

	/**
	 * All three fields are optional on the wire: a null field writes no tag at all.
	 */
	@Override
	public void writeTo(JceOutputStream os) {
		if (null != sPackageName)
			os.write(sPackageName, 0);
		if (null != sClassName)
			os.write(sClassName, 1);
		if (null != vIconData)
			os.write(vIconData, 2);
	}


	/**
	 * All three tags are read with the required flag false, so an absent tag does not fail the
	 * decode.
	 */
	@Override
	public void readFrom(JceInputStream is) {
		this.setSPackageName(is.readString(0,
				false));
		this.setSClassName(is
				.readString(1, false));

		// The one-element array is created on the first read and then shared by all instances as
		// the type prototype for tag 2.
		if (null == cache_vIconData) {
			cache_vIconData = new byte[1];
			cache_vIconData[0] = 0;
		}
		this.setVIconData(
				(byte[]) is.read(cache_vIconData, 2, false));
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(this.sPackageName, "sPackageName");
		ds.display(this.sClassName, "sClassName");
		ds.display(this.vIconData, "vIconData");
	}

	static byte[] cache_vIconData;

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

	public byte[] getVIconData() {
		return vIconData;
	}

	public void setVIconData(byte[] vIconData) {
		this.vIconData = vIconData;
	}
}
