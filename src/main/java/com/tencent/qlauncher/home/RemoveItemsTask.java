/*
 * Removes items from memory and deletes them from launcher.db in one batch, adding each folder's
 * contents to the batch.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/** Deletes items (folders with their contents) from launcher.db. */
final class RemoveItemsTask implements Runnable {
    final LauncherManagerRefined manager;
    final List list;

    RemoveItemsTask(LauncherManagerRefined lm, List list) {
        this.manager = lm;
        this.list = list;
    }

    @Override
    public final void run() {
        // A separate list, so the caller's list keeps its size and is not changed.
        final List removed = new ArrayList(this.list.size());
        for (int i = 0; i < this.list.size(); i++) {
            final ItemInfo itemInfo = (ItemInfo) this.list.get(i);
            // Only the listed items leave memory; folder contents are removed only from the
            // database.
            this.manager.forgetInMemory(itemInfo);
            removed.add(itemInfo);
            if (itemInfo instanceof FolderInfo) {
                removed.addAll(((FolderInfo) itemInfo).items);
            }
        }
        // One delete for all rows: a folder with 3 items adds 4 rows.
        this.manager.database.deleteItems(removed);
    }
}
