/*
 * Delivers the data-cleared result of PackageUpdateTask. When the task's callback is still the
 * manager's current one, items are refreshed in place and extraItems are unbound; otherwise the
 * result is dropped.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class DataClearedRunnable implements Runnable {
    final PackageUpdateTask task;
    final List<ItemBundle> items;
    final List<ItemBundle> extraItems;

    DataClearedRunnable(PackageUpdateTask task, List<ItemBundle> items, List<ItemBundle> extraItems) {
        this.task = task;
        this.items = items;
        this.extraItems = extraItems;
    }

    @Override
    public final void run() {
        if (task.callback != null && task.callback == task.launcherManager.getCallbacks()) {
            task.callback.refreshItems(items);
            task.callback.unbindItems(extraItems);
        }
    }
}
