/*
 * Reads the stored new-theme count, which is 0 when unset, logs it, and sends it as a string to
 * the manager's dispatchFastlink for the theme entry.
 */
package com.tencent.qlauncher.home;

import com.tencent.settings.SettingsManager;

import qrom.component.log.QRomLog;

final class ThemeCountUpdater implements Runnable {
    final LauncherManagerRefined manager;

    ThemeCountUpdater(LauncherManagerRefined lm) {
        this.manager = lm;
    }

    @Override
    public final void run() {
        int count = SettingsManager.getInstance().launcherModule.getInt("key_new_theme_count", 0);
        QRomLog.i("LauncherManagerRefined", "updateThemeFastlinkPushMessage() newThemeCount: " + count);
        this.manager.dispatchFastlink("qlauncher://launcher_app_theme", String.valueOf(count));
    }
}
