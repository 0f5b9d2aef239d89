/*
 * Writes a resized widget's new span to launcher.db.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

/** Stores the cell and span of a resized widget. */
final class ResizeItemInfoTask implements Runnable {
    final LauncherManagerRefined manager;
    final ItemInfo itemInfo;

    ResizeItemInfoTask(LauncherManagerRefined lm, ItemInfo itemInfo) {
        this.manager = lm;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void run() {
        // Only stored items (id above 0) have a row; unsaved ones are skipped without a write.
        if (this.itemInfo.itemId > 0L) {
            this.manager.database.updateSpan(this.itemInfo);
        }
    }
}
