/*
 * Saves one item's changes. An item that already has a database id gets its row updated. An item
 * without one is first placed in memory under its container and then stored as a new row.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

/** Stores every column of an item (title, place, flags). */
final class UpdateItemInfoTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo itemInfo;

    UpdateItemInfoTask(LauncherManagerRefined lm, ItemInfo itemInfo) {
        this.manager = lm;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void run() {
        // An id of zero or less means the item was never stored, so an update would have no row to
        // change.
        if (this.itemInfo.itemId <= 0L) {
            this.manager.relocateInMemory(this.itemInfo, this.itemInfo.container);
            this.manager.storeItem(this.itemInfo);
            return;
        }
        this.manager.database.updateItemValues(this.itemInfo);
    }
}
