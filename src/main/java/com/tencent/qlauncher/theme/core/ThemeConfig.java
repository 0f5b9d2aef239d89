/*
 * Holds theme constants: two external-storage theme directories that differ only in the case of
 * "Tencent", and a default theme id read from CustomizedConfig with 259 passed as the fallback.
 */
package com.tencent.qlauncher.theme.core;

import android.os.Environment;

import com.tencent.qlauncher.thirdpartycoop.animation.CustomizedConfig;

public final class ThemeConfig
{
	public static final String themeDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() 
			+ "/tencent/qlauncher_themes/";
	
	public static final int defaultThemeId = CustomizedConfig
			.getInt("customized_integer_theme_default_id", 259);
	
	/**
	 * With id 259 this gives "com.tencent.qlauncher.theme259".
	 */
	public static final String defaultThemePackage = "com.tencent.qlauncher.theme" + defaultThemeId;

	public static final String alternateThemeDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() 
			+ "/Tencent/qlauncher_themes/";
}
