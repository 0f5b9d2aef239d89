/*
 * Plain holder of one theme's catalog details, with untyped lists of previews, categories and
 * related themes.
 */
package com.tencent.qlauncher.theme.download;

import java.util.List;

public final class ThemeData {

	public String name;
	public byte type;
	public boolean free;
	public float rating;
	public int versionCode;
	public String packageName;
	public int themeId;
	public String summary;
	public List previewImages;
	public List categories;
	public List relatedThemes;
}
