package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

/** Takes an item off the screens: it keeps its row but has no place (container 0) until it is placed again. */
final class ClearItemInfoTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo itemInfo;

    ClearItemInfoTask(LauncherManagerRefined lm, ItemInfo itemInfo) {
        this.manager = lm;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void run() {
        final long oldContainer = this.itemInfo.container;
        this.itemInfo.unsetLocation();
        this.manager.relocateInMemory(this.itemInfo, oldContainer);
        if (this.itemInfo.itemId > 0L) {
            this.manager.database.updatePosition(this.itemInfo);
        }
    }
}
