/*
 * Holds what a list row shows for an app; AppItem.equals and hashCode fall back on
 * apkInfo.packageName.
 */
package com.tencent.qlauncher.appstore.item;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.tencent.apkupdate.logic.data.PackageUpdate;

public final class ItemDisplayInfo {
	public Drawable icon;
	public CharSequence title;
	public SpannableStringBuilder keyword;
	public String summary;
	public String description;
	
	public PackageUpdate apkInfo;
}
