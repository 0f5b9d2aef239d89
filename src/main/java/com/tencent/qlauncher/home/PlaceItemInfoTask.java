package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

/** Stores an item just put on the desktop: inserted when new, else its place is updated. */
final class PlaceItemInfoTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo itemInfo;

    PlaceItemInfoTask(LauncherManagerRefined lm, ItemInfo itemInfo) {
        this.manager = lm;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void run() {
        this.manager.relocateInMemory(this.itemInfo, this.itemInfo.container);
        this.manager.storeItem(this.itemInfo);
    }
}
