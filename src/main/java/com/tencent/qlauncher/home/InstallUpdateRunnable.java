/*
 * Delivers an install or update result from PackageUpdateTask. If the task's callback is still the
 * manager's current one, it adds the second item of each bundle in items with animation, refreshes
 * extraItems, then unbinds changedItems. A stale callback drops everything.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class InstallUpdateRunnable implements Runnable {
    final PackageUpdateTask task;
    final List<ItemBundle> items;
    final List<ItemBundle> extraItems;
    final List<ItemBundle> changedItems;

    InstallUpdateRunnable(PackageUpdateTask task, List<ItemBundle> items, List<ItemBundle> extraItems,
                          List<ItemBundle> changedItems) {
        this.task = task;
        this.items = items;
        this.extraItems = extraItems;
        this.changedItems = changedItems;
    }

    @Override
    public final void run() {
        if (task.callback != null && task.callback == task.launcherManager.getCallbacks()) {
            task.callback.addItemsAnimated(LauncherManagerRefined.collectSecondaryItems(items), true);
            task.callback.refreshItems(extraItems);
            task.callback.unbindItems(changedItems);
        }
    }
}
