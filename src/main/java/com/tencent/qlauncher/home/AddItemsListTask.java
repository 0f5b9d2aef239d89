/*
 * Relocates each item in the manager's memory and stores it. Unlike AddFolderItemsTask, items keep
 * their container, screen and cells, the current container is passed as the old one, and nothing
 * is posted back afterwards.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.List;

/** Stores a list of items put on the screens at once. */
final class AddItemsListTask implements Runnable {
    final LauncherManagerRefined manager;
    final List list;

    AddItemsListTask(LauncherManagerRefined lm, List list) {
        this.manager = lm;
        this.list = list;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.list.size(); i++) {
            final ItemInfo itemInfo = (ItemInfo) this.list.get(i);
            this.manager.relocateInMemory(itemInfo, itemInfo.container);
            this.manager.storeItem(itemInfo);
        }
    }
}
