/*
 * Removes each listed item from memory and then deletes them all in one batch. Unlike
 * RemoveItemsTask, a folder's contents are not added.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.List;

/** Deletes a list of items from launcher.db. */
final class RemoveItemsListTask implements Runnable {
    final LauncherManagerRefined manager;
    final List list;

    RemoveItemsListTask(LauncherManagerRefined lm, List list) {
        this.manager = lm;
        this.list = list;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.list.size(); i++) {
            // Memory is updated first, so the model stops holding the items before their rows go.
            this.manager.forgetInMemory((ItemInfo) this.list.get(i));
        }
        this.manager.database.deleteItems(this.list);
    }
}
