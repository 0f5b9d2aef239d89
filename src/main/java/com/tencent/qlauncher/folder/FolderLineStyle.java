/*
 * Paints a view's background with the theme color launcher_theme_folder_line_bgcolor, with the
 * bundled color resource as fallback; a null view is ignored.
 */
package com.tencent.qlauncher.folder;

import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.ThemeLoader;

/**
 * 文件夹样式风格
 */
public final class FolderLineStyle {
    
	public static void applyLineBackground(View view) {
		if (view != null) {
			view.setBackgroundColor(ThemeLoader.getInstance()
					.getThemeResources(LauncherApp.getInstance())
					.getColor2("launcher_theme_folder_line_bgcolor",
							R.color.launcher_theme_folder_line_bgcolor, true));
		}
	}
}
