/*
 * On a worker thread, saves one push setting's new value. When version_update_push is being turned
 * on, it switches that flag back off unless the stored push_version matches the running app
 * version and AppLaunchChecker reports an upgrade. It then recomputes whether any push flag is on
 * and posts the result to the manager's main-thread handler so the badge is updated.
 */
package com.tencent.qlauncher.engine.push;

import com.tencent.qrom.customized.BuildInfo;
import com.tencent.settings.SettingsManager;

final class CheckSettingPushTask implements Runnable {
    final String pushTag;
    final boolean showPush;
    final LauncherPushManager manager;

    CheckSettingPushTask(LauncherPushManager launcherPushManager, String str, boolean z) {
        this.manager = launcherPushManager;
        this.pushTag = str;
        this.showPush = z;
    }

    @Override
    public final void run() {
        SettingsManager sm = SettingsManager.getInstance();
        sm.updateModule.setBoolean(this.pushTag, this.showPush);
        boolean bPush = this.showPush;
        if ((this.showPush) && (this.pushTag.equals("version_update_push"))) {
            if ((!BuildInfo.getAppVn().equals(sm
                .updateModule.getString("push_version", "0")))
                || (!com.tencent.qlauncher.launch.AppLaunchChecker
                    .isUpgraded())) {
                sm.updateModule.setBoolean("version_update_push", false);
            }
        }

        bPush = LauncherPushManager.hasAnyPushEnabled();
        this.manager.sendSettingPushMessage(4, this.pushTag, this.showPush, bPush);
    }
}
