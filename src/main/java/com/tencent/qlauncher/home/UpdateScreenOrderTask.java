/*
 * Applies a page reordering first to the in-memory workspace items and then, with the same map, to
 * the database, so the two agree.
 */
package com.tencent.qlauncher.home;

import android.util.SparseIntArray;

import com.tencent.qlauncher.model.ItemInfo;

/** Stores reordered pages: each old page index in the map moves to its new one (negative: the page is gone). */
final class UpdateScreenOrderTask implements Runnable {
    final LauncherManagerRefined manager;
    final SparseIntArray screenMap;

    UpdateScreenOrderTask(LauncherManagerRefined lm, SparseIntArray screenMap) {
        this.manager = lm;
        this.screenMap = screenMap;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.manager.workspaceItems.size(); i++) {
            final ItemInfo itemInfo = (ItemInfo) this.manager.workspaceItems.get(i);
            // Only items lying directly on a workspace page (container -100) whose page has an
            // entry in the map are touched.
            if (itemInfo.container == -100L && this.screenMap.indexOfKey(itemInfo.screen) >= 0) {
                final int screen = this.screenMap.get(itemInfo.screen);
                // For example, with the map {2→1, 3→-1}, an item on page 2 moves to page 1, and an
                // item on page 3 gets container 0, which takes it off the workspace.
                if (screen < 0) {
                    itemInfo.container = 0L;
                } else {
                    itemInfo.screen = screen;
                }
            }
        }
        this.manager.database.remapScreens(this.screenMap);
    }
}
