/*
 * Passes the whole list to the database as one batch update; unlike UpdateItemInfoTask, it does
 * not check item ids.
 */
package com.tencent.qlauncher.home;

import java.util.List;

/** Stores every column of a list of items. */
final class UpdateItemsTask implements Runnable {
    final LauncherManagerRefined manager;
    final List list;

    UpdateItemsTask(LauncherManagerRefined lm, List list) {
        this.manager = lm;
        this.list = list;
    }

    @Override
    public final void run() {
        this.manager.database.updateItemValuesBatch(this.list);
    }
}
