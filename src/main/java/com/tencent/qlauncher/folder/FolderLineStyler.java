/*
 * Paints a view with the current theme's folder line color.
 */
package com.tencent.qlauncher.folder;

import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;

public final class FolderLineStyler {
    public static void applyLineStyle(View folder) {
        if (folder != null) {
            // A null view is ignored; otherwise the color is looked up by theme key, with a
            // fallback color resource.
            ThemeResources theme = ThemeLoader.getInstance().getThemeResources(LauncherApp.getInstance());
            int color = theme.getColor2("launcher_theme_folder_line_bgcolor", R.color.launcher_theme_folder_line_bgcolor, true);
            folder.setBackgroundColor(color);
        }
    }
}
