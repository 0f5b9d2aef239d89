/*
 * An async task whose doInBackground calls the launcher push manager to update the settings push
 * icon. It passes false and the key "version_update_push", and the result is always null. The
 * UpdateManager reference is stored but not read.
 */
package com.tencent.qlauncher.preference;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class VersionUpdatePushTask extends CompatAsyncTask {
    final UpdateManager updateManager;

    VersionUpdatePushTask(UpdateManager pushSettingsManager) {
        this.updateManager = pushSettingsManager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return pushVersionUpdate((Void[]) params);
    }

    private static Void pushVersionUpdate(Void... params) {
        LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "version_update_push");
        return null;
    }
}
