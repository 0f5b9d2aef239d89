/*
 * Carries one app detail record made of strings, an int, two longs, a RatingInfo and a list of
 * SnapshotsPic. writeTo sends the fields in declaration order under numbers 0 to 14, and readFrom
 * reads them back under the same numbers, so a new field needs a fresh number used in both. Nested
 * values are decoded through static template objects that the first readFrom builds. Fields are
 * public, and the getters and setters store and return references as given.
 */
package OPT;

import com.qq.taf.a.c;
import com.qq.taf.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;
import com.qq.taf.a.i;
import java.util.ArrayList;

public final class AppDetail extends h implements Cloneable
{
	public String className() {
		return "OPT.AppDetail";
	}

	public String fullClassName() {
		return "OPT.AppDetail";
	}

	public String sPkgName = "";
	public final String getSPkgName() {
		return this.sPkgName;
	}
	public final void setSPkgName(String sPkgName)
	{
		this.sPkgName = sPkgName;
	}
	public String sAppName = "";
	public final String getSAppName() {
		return this.sAppName;
	}
	public final void setSAppName(String sAppName)
	{
		this.sAppName = sAppName;
	}
	public String sIconUrl = "";
	public final String getSIconUrl() {
		return this.sIconUrl;
	}
	public final void setSIconUrl(String sIconUrl)
	{
		this.sIconUrl = sIconUrl;
	}
	public String sApkUrl = "";
	public final String getSApkUrl() {
		return this.sApkUrl;
	}
	public final void setSApkUrl(String sApkUrl)
	{
		this.sApkUrl = sApkUrl;
	}
	public String sFileSize = "";
	public final String getSFileSize() {
		return this.sFileSize;
	}
	public final void setSFileSize(String sFileSize)
	{
		this.sFileSize = sFileSize;
	}
	/**
	 * Written on every writeTo even when 0, unlike the String fields, which are skipped when null.
	 */
	public int iVersionCode = 0;
	public final int getIVersionCode() {
		return this.iVersionCode;
	}
	public final void setIVersionCode(int iVersionCode)
	{
		this.iVersionCode = iVersionCode;
	}
	public String sVersionName = "";
	public final String getSVersionName() {
		return this.sVersionName;
	}
	public final void setSVersionName(String sVersionName)
	{
		this.sVersionName = sVersionName;
	}
	/**
	 *下载量
	 */
	public String sAppDownCount = "";
	public final String getSAppDownCount() {
		return this.sAppDownCount;
	}
	public final void setSAppDownCount(String sAppDownCount)
	{
		this.sAppDownCount = sAppDownCount;
	}
	/**
	 * 评分
	 */
	public RatingInfo stRating = null;
	public final RatingInfo getStRating() {
		return this.stRating;
	}
	public final void setStRating(RatingInfo stRating)
	{
		this.stRating = stRating;
	}
	/**
	 * Always written under number 9, even when 0.
	 */
	public long lFlag = 0L;
	public final long getLFlag() {
		return this.lFlag;
	}
	public final void setLFlag(long lFlag)
	{
		this.lFlag = lFlag;
	}
	/**
	 *简介
	 */
	public String sDescription = "";
	public final String getSDescription() {
		return this.sDescription;
	}
	public final void setSDescription(String sDescription)
	{
		this.sDescription = sDescription;
	}
	/**
	 *新特性
	 */
	public String sNewFeature = "";
	public final String getSNewFeature() {
		return this.sNewFeature;
	}
	public final void setSNewFeature(String sNewFeature)
	{
		this.sNewFeature = sNewFeature;
	}
	
	/**
	 * The field is declared with element type SnapshotsPic, but the getter and setter use a raw
	 * ArrayList, so a list of another element type can be stored without a compile error.
	 */
	public ArrayList<SnapshotsPic> vtSnapshotsUrl = null;
	public final ArrayList getVtSnapshotsUrl() {
		return this.vtSnapshotsUrl;
	}
	public final void setVtSnapshotsUrl(ArrayList vtSnapshotsUrl)
	{
		this.vtSnapshotsUrl = vtSnapshotsUrl;
	}
	/**
	 *作者
	 */
	public String sAuthorName = "";
	public final String getSAuthorName() {
		return this.sAuthorName;
	}
	public final void setSAuthorName(String sAuthorName)
	{
		this.sAuthorName = sAuthorName;
	}
	/**
	 *日期
	 */
	public long unPublishTime = 0L;
	public final long getUnPublishTime() {
		return this.unPublishTime;
	}
	public final void setUnPublishTime(long unPublishTime)
	{
		this.unPublishTime = unPublishTime;
	}

	/**
	 * Each setter receives the field's own initializer value, so a new instance keeps empty
	 * strings, zero numbers, and null stRating and vtSnapshotsUrl.
	 */
	public AppDetail() {
		this.setSPkgName(this.sPkgName);
		this.setSAppName(this.sAppName);
		this.setSIconUrl(this.sIconUrl);
		this.setSApkUrl(this.sApkUrl);
		this.setSFileSize(this.sFileSize);
		this.setIVersionCode(this.iVersionCode);
		this.setSVersionName(this.sVersionName);
		this.setSAppDownCount(this.sAppDownCount);
		this.setStRating(this.stRating);
		this.setLFlag(this.lFlag);
		this.setSDescription(this.sDescription);
		this.setSNewFeature(this.sNewFeature);
		this.setVtSnapshotsUrl(this.vtSnapshotsUrl);
		this.setSAuthorName(this.sAuthorName);
		this.setUnPublishTime(this.unPublishTime);
	}
	
	/**
	 * Arguments are stored as given, including null; writeTo later skips a String or object field
	 * that is null.
	 */
	public AppDetail(String sPkgName, String sAppName, String sIconUrl, String sApkUrl, String sFileSize, int iVersionCode, String sVersionName, String sAppDownCount, RatingInfo stRating, long lFlag, String sDescription,String sNewFeature,ArrayList vtSnapshotsUrl, String sAuthorName, long unPublishTime )
	{
		this.setSPkgName(sPkgName);
		this.setSAppName(sAppName);
		this.setSIconUrl(sIconUrl);
		this.setSApkUrl(sApkUrl);
		this.setSFileSize(sFileSize);
		this.setIVersionCode(iVersionCode);
		this.setSVersionName(sVersionName);
		this.setSAppDownCount(sAppDownCount);
		this.setStRating(stRating);
		this.setLFlag(lFlag);
		this.setSDescription(sDescription);
		this.setSNewFeature(sNewFeature);
		this.setVtSnapshotsUrl(vtSnapshotsUrl);
		this.setSAuthorName(sAuthorName);
		this.setUnPublishTime(unPublishTime);
	}
	

	/**
	 * Null gives false, and any other non-AppDetail argument throws ClassCastException at the
	 * cast. The result is true only if all fifteen i.a checks pass, and the && chain stops at the
	 * first check that fails.
	 */
	public boolean equals(Object myObj) {
		if (null == myObj) return false;
		AppDetail t = (AppDetail) myObj;
		return

		i.a((Object) this.sPkgName, (Object) t.sPkgName)
		&& i.a((Object) this.sAppName, (Object) t.sAppName)
		&& i.a((Object) this.sIconUrl, (Object) t.sIconUrl)
		&& i.a((Object) this.sApkUrl, (Object) t.sApkUrl)
		&& i.a((Object) this.sFileSize, (Object) t.sFileSize)
		&& i.a(this.iVersionCode, t.iVersionCode)
		&& i.a((Object) this.sVersionName, (Object) t.sVersionName)
		&& i.a((Object) this.sAppDownCount, (Object) t.sAppDownCount)
		&& i.a(this.stRating, t.stRating)
		&& i.a(this.lFlag, t.lFlag)
		&& i.a((Object) this.sDescription, (Object) t.sDescription)
		&& i.a((Object) this.sNewFeature, (Object) t.sNewFeature)
		&& i.a(this.vtSnapshotsUrl, t.vtSnapshotsUrl)
		&& i.a((Object) this.sAuthorName, (Object) t.sAuthorName)
		&& i.a(this.unPublishTime, t.unPublishTime)
		;
	}
	/**
	 * Prints a stack trace on each call and returns 0 for every instance.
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
	 * If super.clone throws CloneNotSupportedException, the assertion fails when assertions are
	 * enabled; otherwise o stays null and null is returned.
	 */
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
	 * The numbers follow field order from 0 to 14. A number changed or reused here must be changed
	 * to match in readFrom, or the fields will be read into the wrong members.
	 */
	public void writeTo(g os) {
		if (null != this.sPkgName)
		os.a(this.sPkgName, 0);
		if (null != this.sAppName)
		os.a(this.sAppName, 1);
		if (null != this.sIconUrl)
		os.a(this.sIconUrl, 2);
		if (null != this.sApkUrl)
		os.a(this.sApkUrl, 3);
		if (null != this.sFileSize)
		os.a(this.sFileSize, 4);
		// Primitive fields such as this one have no null check and are always written.
		os.a(this.iVersionCode, 5);
		if (null != this.sVersionName)
		os.a(this.sVersionName, 6);
		if (null != this.sAppDownCount)
		os.a(this.sAppDownCount, 7);
		if (null != this.stRating)
		os.a(this.stRating, 8);
		os.a(this.lFlag, 9);
		if (null != this.sDescription)
		os.a(this.sDescription, 10);
		if (null != this.sNewFeature)
		os.a(this.sNewFeature, 11);
		if (null != this.vtSnapshotsUrl)
		os.a(this.vtSnapshotsUrl, 12);
		if (null != this.sAuthorName)
		os.a(this.sAuthorName, 13);
		os.a(this.unPublishTime, 14);
	}

	/**
	 * Static templates shared by all instances; each is built once, by the first readFrom that
	 * finds it null, and is never replaced afterwards.
	 */
	static RatingInfo cache_stRating;
	static ArrayList cache_vtSnapshotsUrl;

	public void readFrom(e is) {
		this.setSPkgName( ((String)is.a(0, false)) );
		this.setSAppName( ((String)is.a(1, false)) );
		this.setSIconUrl( ((String)is.a(2, false)) );
		this.setSApkUrl( ((String)is.a(3, false)) );
		this.setSFileSize( ((String)is.a(4, false)) );
		// The current field value is passed along with number 5. The Integer result is unboxed for
		// setIVersionCode, which throws NullPointerException if the call returns null.
		this.setIVersionCode( ((Integer)is.a(this.iVersionCode, 5, false)) );
		this.setSVersionName( ((String)is.a(6, false)) );
		this.setSAppDownCount( ((String)is.a(7, false)) );
		// Built lazily, so the RatingInfo template is created only when decoding first happens.
		if (null == cache_stRating) {
			cache_stRating = new RatingInfo();
		}
		this.setStRating( ((RatingInfo) is.a(cache_stRating, 8, false)) );
		this.setLFlag( ((Long)is.a(this.lFlag, 9, false)) );
		this.setSDescription( ((String)is.a(10, false)) );
		this.setSNewFeature( ((String)is.a(11, false)) );
		// The template list holds a single SnapshotsPic and is passed to is.a_5 rather than is.a.
		if (null == cache_vtSnapshotsUrl) {
			cache_vtSnapshotsUrl = new ArrayList();
			SnapshotsPic pic = new SnapshotsPic();
			cache_vtSnapshotsUrl.add(pic);
		}
		this.setVtSnapshotsUrl( ((ArrayList)is.a_5(cache_vtSnapshotsUrl, 12, false)) );
		this.setSAuthorName( ((String)is.a(13, false)) );
		// Same pattern as lFlag: the current value and number 14 are passed, and the Long result
		// is unboxed by the setter.
		this.setUnPublishTime( ((Long)is.a(this.unPublishTime, 14, false)) );
	}

	/**
	 * Each field is passed with its own name, in the same order writeTo uses. sb and level go only
	 * to the constructor of c.
	 */
	public void display(StringBuilder sb, int level) {
		c ds = new c(sb, level);
		ds.a(this.sPkgName, "sPkgName");
		ds.a(this.sAppName, "sAppName");
		ds.a(this.sIconUrl, "sIconUrl");
		ds.a(this.sApkUrl, "sApkUrl");
		ds.a(this.sFileSize, "sFileSize");
		ds.a(this.iVersionCode, "iVersionCode");
		ds.a(this.sVersionName, "sVersionName");
		ds.a(this.sAppDownCount, "sAppDownCount");
		ds.a(this.stRating, "stRating");
		ds.a(this.lFlag, "lFlag");
		ds.a(this.sDescription, "sDescription");
		ds.a(this.sNewFeature, "sNewFeature");
		ds.a(this.vtSnapshotsUrl, "vtSnapshotsUrl");
		ds.a(this.sAuthorName, "sAuthorName");
		ds.a(this.unPublishTime, "unPublishTime");
	}

}
