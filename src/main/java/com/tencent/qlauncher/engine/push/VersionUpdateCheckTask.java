/*
 * On a worker thread, switches version_update_push off when the stored push_version differs from
 * the running app version (an unset value reads as "0"). It then posts the overall push state,
 * with a null key and value true, to the manager's main-thread handler.
 */
package com.tencent.qlauncher.engine.push;

import com.tencent.qrom.customized.BuildInfo;
import com.tencent.settings.SettingsManager;

final class VersionUpdateCheckTask implements Runnable {
    final LauncherPushManager manager;

    VersionUpdateCheckTask(LauncherPushManager launcherPushManager) {
        this.manager = launcherPushManager;
    }

    @Override
    public final void run() {
        SettingsManager sm = SettingsManager.getInstance();
        if ((!BuildInfo.getAppVn().equals(sm.updateModule.getString("push_version", "0")))) {
            sm.updateModule.setBoolean("version_update_push", false);
        }

        boolean bPush = LauncherPushManager.hasAnyPushEnabled();
        this.manager.sendSettingPushMessage(4, null, true, bPush);
    }
}
