/*
 * Removes one item from the in-memory model and then from launcher.db. A folder's contained items
 * are deleted from the database in a batch, but only the folder itself is removed from memory
 * here.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;

/** Deletes an item from launcher.db; a folder goes with the items it holds. */
final class RemoveItemInfoTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo itemInfo;

    RemoveItemInfoTask(LauncherManagerRefined lm, ItemInfo itemInfo) {
        this.manager = lm;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void run() {
        this.manager.forgetInMemory(this.itemInfo);
        if (this.itemInfo instanceof FolderInfo) {
            // The contents are deleted even when the folder has no row of its own.
            this.manager.database.deleteItems(new ArrayList<ItemInfo>(((FolderInfo) this.itemInfo).items));
        }
        // Items never stored (id 0 or less) have no row to delete.
        if (this.itemInfo.itemId > 0L) {
            this.manager.database.deleteItem(this.itemInfo);
        }
    }
}
