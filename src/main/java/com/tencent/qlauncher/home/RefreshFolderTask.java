/*
 * Writes a folder to launcher.db. A folder that is not yet stored is inserted whole; a stored one
 * has its own row updated and then its items' positions written in one batch.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;

/** Stores a folder (title) and the places of the items in it. */
final class RefreshFolderTask implements Runnable {
    final LauncherManagerRefined manager;
    final FolderInfo folderInfo;

    RefreshFolderTask(LauncherManagerRefined lm, FolderInfo folderInfo) {
        this.manager = lm;
        this.folderInfo = folderInfo;
    }

    @Override
    public final void run() {
        // An id of 0 or less means no row yet, so the item is inserted instead. Its contents'
        // positions are not written on this path.
        if (this.folderInfo.itemId <= 0L) {
            this.manager.storeItem(this.folderInfo);
            return;
        }
        this.manager.database.updateItemValues(this.folderInfo);
        // A copy of the items list, so the batch works on the items as they were when it ran.
        this.manager.database.updatePositionsBatch(new ArrayList<ItemInfo>(this.folderInfo.items));
    }
}
