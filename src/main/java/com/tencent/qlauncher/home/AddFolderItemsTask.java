/*
 * Moves each listed item into the folder: its container becomes the folder's id and its screen 0,
 * it is taken out of classification exclusion, relocated in the manager's memory and stored. After
 * the whole list is done, one FolderItemsAddedRunnable is posted to the callback queue to show the
 * items.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.List;

/** Puts a list of items into a folder: stored there, then shown by the folder. */
final class AddFolderItemsTask implements Runnable {
    final LauncherManagerRefined manager;
    final List list;
    final FolderInfo folderInfo;

    AddFolderItemsTask(LauncherManagerRefined lm, List list, FolderInfo folderInfo) {
        this.manager = lm;
        this.list = list;
        this.folderInfo = folderInfo;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.list.size(); i++) {
            final ItemInfo itemInfo = (ItemInfo) this.list.get(i);
            // Read before the container is overwritten, so relocateInMemory gets both the old and
            // the new container.
            final long oldContainer = itemInfo.container;
            itemInfo.container = this.folderInfo.itemId;
            itemInfo.screen = 0;
            itemInfo.excludeClassification = false;
            this.manager.relocateInMemory(itemInfo, oldContainer);
            this.manager.storeItem(itemInfo);
        }
        this.manager.callbackQueue.post(new FolderItemsAddedRunnable(this.folderInfo, this.list));
    }
}
