package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

/** Drops the cached icon of an item and has the home screen show it again. */
final class RefreshItemInfoTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo itemInfo;

    RefreshItemInfoTask(LauncherManagerRefined lm, ItemInfo itemInfo) {
        this.manager = lm;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void run() {
        this.itemInfo.reset();
        final LauncherManagerCallback callback = this.manager.getCallbacks();
        if (callback != null) {
            this.manager.callbackQueue.post(new RefreshCallbackRunnable(this.manager, callback, this.itemInfo));
        }
    }
}
