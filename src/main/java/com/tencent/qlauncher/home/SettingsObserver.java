/*
 * On any settings change, reposts refreshRunnable2 to the launcher worker, removing it first so
 * repeated changes do not queue duplicate runs.
 */
package com.tencent.qlauncher.home;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver extends ContentObserver {
    final HomeScreenController host;

    public SettingsObserver(HomeScreenController homeScreenController, Handler handler) {
        super(handler);
        this.host = homeScreenController;
    }

    public final void onChange(boolean selfChange) {
        LauncherManagerRefined.removeFromWorker(this.host.refreshRunnable2);
        LauncherManagerRefined.postToWorker(this.host.refreshRunnable2);
    }
}
