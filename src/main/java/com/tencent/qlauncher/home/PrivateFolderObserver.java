/*
 * Content observer that, on any change, posts a RefreshQuickSwitchRunnable to the controller's
 * handler instead of acting inside onChange; the selfChange flag is ignored.
 */
package com.tencent.qlauncher.home;

import android.database.ContentObserver;
import android.os.Handler;

final class PrivateFolderObserver extends ContentObserver {
    final HomeScreenController host;

    public PrivateFolderObserver(HomeScreenController homeScreenController, Handler handler) {
        super(handler);
        this.host = homeScreenController;
    }

    public final void onChange(boolean z) {
        this.host.handler.post(new RefreshQuickSwitchRunnable(this));
    }
}
