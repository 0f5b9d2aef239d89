/*
 * Bundles an AppBasicInfo with three strings and moves them through writeTo and readFrom under
 * numbers 0 to 3. readFrom decodes stInfo through a static AppBasicInfo template made on first
 * use, then reads the three strings. Null fields are skipped on write, and the setters store
 * references as given.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;

public final class AppDownInfo extends h implements Cloneable
{
	public String className() {
		return "OPT.AppDownInfo";
	}

	public String fullClassName() {
		return "OPT.AppDownInfo";
	}

	/**
	 * APP信息
	 */
	public AppBasicInfo stInfo = null;
	public final AppBasicInfo getStInfo() {
		return this.stInfo;
	}
	public final void setStInfo(AppBasicInfo stInfo)
	{
		this.stInfo = stInfo;
	}
	public String sDownUrl = "";
	public final String getSDownUrl() {
		return this.sDownUrl;
	}
	public final void setSDownUrl(String sDownUrl)
	{
		this.sDownUrl = sDownUrl;
	}
	public String sAppName = "";
	public final String getSAppName() {
		return this.sAppName;
	}
	public final void setSAppName(String sAppName)
	{
		this.sAppName = sAppName;
	}
	public String sVersion = "";
	public final String getSVersion() {
		return this.sVersion;
	}
	public final void setSVersion(String sVersion)
	{
		this.sVersion = sVersion;
	}

	/**
	 * Each setter receives the field's initializer value, leaving stInfo null and the strings
	 * empty.
	 */
	public AppDownInfo() {
		this.setStInfo(this.stInfo);
		this.setSDownUrl(this.sDownUrl);
		this.setSAppName(this.sAppName);
		this.setSVersion(this.sVersion);
	}
	
	public AppDownInfo(AppBasicInfo stInfo, String sDownUrl, String sAppName, String sVersion)
	{
		this.setStInfo(stInfo);
		this.setSDownUrl(sDownUrl);
		this.setSAppName(sAppName);
		this.setSVersion(sVersion);
	}
	

	/**
	 * Null gives false, and any non-AppDownInfo argument throws ClassCastException. True needs all
	 * four i.a checks to pass, checked in field order.
	 */
	public boolean equals(Object myObj) {
		if (null == myObj) return false;
		AppDownInfo t = (AppDownInfo) myObj;
		return

		i.a(this.stInfo, t.stInfo)
		&& i.a((Object) this.sDownUrl, (Object) t.sDownUrl)
		&& i.a((Object) this.sAppName, (Object) t.sAppName)
		&& i.a((Object) this.sVersion, (Object) t.sVersion)
		;
	}
	/**
	 * Prints a stack trace and returns 0 on every call.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
		}
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * The numbers must match readFrom: stInfo 0, sDownUrl 1, sAppName 2, sVersion 3.
	 */
	public void writeTo(g os) {
		if (null != this.stInfo)
		os.a(this.stInfo, 0);
		if (null != this.sDownUrl)
		os.a(this.sDownUrl, 1);
		if (null != this.sAppName)
		os.a(this.sAppName, 2);
		if (null != this.sVersion)
		os.a(this.sVersion, 3);
	}

	/**
	 * Static template shared across instances, created by the first readFrom that finds it null.
	 */
	static AppBasicInfo cache_stInfo;

	public void readFrom(e is) {
		if (null == cache_stInfo) {
			cache_stInfo = new AppBasicInfo();
		}
		this.setStInfo( ((AppBasicInfo) is.a(cache_stInfo, 0, false)) );
		this.setSDownUrl( ((String)is.a(1, false)) );
		this.setSAppName( ((String)is.a(2, false)) );
		this.setSVersion( ((String)is.a(3, false)) );
	}

	public void display(StringBuilder sb, int level) {
		c ds = new c(sb, level);
		ds.a(this.stInfo, "stInfo");
		ds.a(this.sDownUrl, "sDownUrl");
		ds.a(this.sAppName, "sAppName");
		ds.a(this.sVersion, "sVersion");
	}

}
