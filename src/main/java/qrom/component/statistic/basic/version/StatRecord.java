/*
 * Holds the values that map a host package to a TMS version string plus a spare field, and copies
 * them into ContentValues for a database write.
 */
package qrom.component.statistic.basic.version;

import android.content.ContentValues;

/**
 * 存储TMS版本号的数据结构
 */
public final class StatRecord {
	private long recordId;
	// 宿主包名
	private String appPackage;
	// 宿主包对应的TMS包的版本号
	private String tmsVersion;
	// 备用字段
	private String extraData;
	
	public final long getRecordId() {
		return recordId;
	}

	public final void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public final String getAppPackage() {
		return appPackage;
	}

	public final void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public final String getTmsVersion() {
		return tmsVersion;
	}

	public final void setTmsVersion(String tmsVersion) {
		this.tmsVersion = tmsVersion;
	}

	public final void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	/**
	 * Only the three text columns are put; recordId is not written into cv.
	 */
	public final void fillContentValues(ContentValues cv) {
		cv.put("app_package", appPackage);
		cv.put("tms_version", tmsVersion);
		cv.put("extra_data", extraData);
	}
	
}
