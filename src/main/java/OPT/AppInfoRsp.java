/*
 * Response holding a single list of AppIconInfo entries under tag 0. writeTo omits the tag when
 * the list is null. readFrom decodes it using a static one-element list whose AppIconInfo marks
 * the element type.
 */
package OPT;

import java.util.ArrayList;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppInfoRsp extends JceStruct implements Cloneable {

	/**
	 * 图标信息，包括图标数据、高宽、像素密度、图标类型
	 */
	public ArrayList vAppIconInfo = null;

	/**
	 * Starts with a null list, so an unfilled response writes no tags.
	 */
	public AppInfoRsp() {
		this.setVAppIconInfo(vAppIconInfo);
	}

	public AppInfoRsp(ArrayList vAppIconInfo) {
		this.setVAppIconInfo(vAppIconInfo);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		// Returns false for null; otherwise the lists are compared with JceUtil.equals.
		AppInfoRsp t = (AppInfoRsp) o;
		return (JceUtil.equals((Object) vAppIconInfo, (Object) t.vAppIconInfo));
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
		return "OPT.AppInfoRsp";
	}

	public String fullClassName() {
		return "OPT.AppInfoRsp";
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (null != vAppIconInfo)
			os.write(vAppIconInfo, 0);
	}

	/**
	 * The prototype list is built on first use and shared by all instances; the required flag
	 * false lets tag 0 be missing.
	 */
	@Override
	public void readFrom(JceInputStream is) {
		if (cache_vAppIconInfo == null) {
			cache_vAppIconInfo = new ArrayList();
			AppIconInfo iconInfo = new AppIconInfo();
			cache_vAppIconInfo.add(iconInfo);
		}
		this.setVAppIconInfo((ArrayList) is.read(cache_vAppIconInfo, 0, false));
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer ds = new JceDisplayer(sb, level);
		ds.display(this.vAppIconInfo, "vAppIconInfo");
	}

	static ArrayList cache_vAppIconInfo;

	public ArrayList getVAppIconInfo() {
		return vAppIconInfo;
	}

	public void setVAppIconInfo(ArrayList vAppIconInfo) {
		this.vAppIconInfo = vAppIconInfo;
	}
}
