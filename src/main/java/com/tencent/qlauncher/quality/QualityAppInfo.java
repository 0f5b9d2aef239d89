/*
 * Holds one recommended app as a row of the quality_app table. fillContentValues writes its fields
 * under the column names that QualityAppManager.queryApps reads back. rowId is not written, so the
 * database assigns _id, and queryApps copies it back. The nine-argument constructor builds a
 * server entry with isDefault false. The six-argument one builds a default entry with no icon URL
 * and version 100.
 */
package com.tencent.qlauncher.quality;

import android.content.ContentValues;

public final class QualityAppInfo
{
	/**
	 * Stays -1 unless the record was filled from the _id column while loading.
	 */
	public int rowId = -1;
	public String title;
	public String packageName;
	public String className;
	public String downloadMsg;
	public String iconUrl;
	public String appUrl;
	public int appVersion;
	public int packageId;
	public boolean isDefault = false;
	
	public QualityAppInfo(){}
	
	public QualityAppInfo(String title, String pkgName, String actName,
			String msg, String iconUrl, String appUrl,
			int appVer, int pId, boolean b)
	{
		this.title = title;
		this.packageName = pkgName;
		this.className = actName;
		this.downloadMsg = msg;
		this.iconUrl = iconUrl;
		this.appUrl = appUrl;
		this.appVersion = appVer;
		this.packageId = pId;
		this.isDefault = false;
	}
	
	public QualityAppInfo(String title, String pkgName, String actName,
			String msg, String appUrl, int pId)
	{
		this.title = title;
		this.packageName = pkgName;
		this.className = actName;
		this.downloadMsg = msg;
		this.iconUrl = null;
		this.appUrl = appUrl;
		this.appVersion = 100;
		this.packageId = pId;
		this.isDefault = true;
	}

	public final void fillContentValues(ContentValues paramContentValues) {
		paramContentValues.put("title", this.title);
		paramContentValues.put("packageName", this.packageName);
		paramContentValues.put("className", this.className);
		paramContentValues.put("download_msg", this.downloadMsg);
		paramContentValues.put("icon_url", this.iconUrl);
		paramContentValues.put("app_url", this.appUrl);
		paramContentValues.put("app_version", Integer.valueOf(this.appVersion));
		paramContentValues.put("package_id", Integer.valueOf(this.packageId));
		// The Boolean goes in as a stored number; queryApps reads the column as an int and treats
		// any value above zero as true.
		paramContentValues.put("is_default", Boolean.valueOf(this.isDefault));
	}
}
