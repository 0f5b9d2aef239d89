/*
 * Switches the launcher to the given theme unless the theme marked as used already has that id.
 * The theme list is reloaded from the given path and the id is stored as used. Then either a
 * detail flow runs, by broadcast or by a launcher reload, or the used theme is loaded directly.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.controller.ThemeDataWorker;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.ui.ThemeDetailFrame;

import qrom.component.log.QRomLog;

final class ThemeApplyTask extends LauncherTask {
    private boolean showDetail = false;
    private int themeId = 0;
    private String themePath = null;

    public ThemeApplyTask(LauncherManagerRefined lm, LauncherManagerCallback callback, int themeId, boolean showDetail,
            String themePath) {
        super(lm, callback);
        this.themeId = themeId;
        this.showDetail = showDetail;
        this.themePath = themePath;
    }

    @Override
    public final void run() {
        ThemeInfo tmpTheme = ThemeDataWorker.queryTheme(LauncherApp.getInstance(), "theme_used = 1");
        if (tmpTheme == null || tmpTheme.themeId != this.themeId) {
            ThemeDataWorker.reloadThemes(this.manager.context, this.themePath);
            QRomLog.e("inter", "1111111111111111111111111111");
            ThemeDataWorker.setUsedThemeId(this.manager.context, this.themeId);
            // With showDetail the id is kept as expectedThemeId. A non-empty path broadcasts
            // ACTION_APPLY_THEME with the id and skips the reload; an empty or null path reloads
            // the launcher instead.
            if (this.showDetail) {
                this.manager.expectedThemeId = this.themeId;
                if (this.themePath != null && this.themePath.length() > 0) {
                    Intent broadIntent = new Intent(ThemeDetailFrame.ACTION_APPLY_THEME);
                    broadIntent.putExtra("apply_theme_id", this.themeId);
                    this.manager.context.sendBroadcast(broadIntent);
                    return;
                }
                this.manager.reload(true);
            } else {
                ThemeLoader.getInstance().loadUsedTheme(this.manager.context, true);
            }
        }
    }
}
