/*
 * Runnable that records an item's move: it first updates the manager's in-memory placement, using
 * the container the item left, and then writes the item through storeItem.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

/** Stores an item moved to another cell, page, the dock or a folder. */
final class MoveItemInfoTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo itemInfo;
    final long oldContainer;
    final long newContainer;

    MoveItemInfoTask(LauncherManagerRefined lm, ItemInfo itemInfo, long oldContainer, long newContainer) {
        this.manager = lm;
        this.itemInfo = itemInfo;
        this.oldContainer = oldContainer;
        this.newContainer = newContainer;
    }

    @Override
    public final void run() {
        // Memory is updated before the database write, based on the item's current fields and the
        // old container.
        this.manager.relocateInMemory(this.itemInfo, this.oldContainer);
        this.manager.storeItem(this.itemInfo);
    }
}
