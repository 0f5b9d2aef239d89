/*
 * Delivers a removal result: it unbinds the given bundles from the UI, provided the task's
 * callback is still the one the manager currently holds; otherwise nothing happens.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class RemoveRunnable implements Runnable {
    final PackageUpdateTask task;
    final List<ItemBundle> items;

    RemoveRunnable(PackageUpdateTask task, List<ItemBundle> items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public final void run() {
        if (task.callback != null && task.callback == task.launcherManager.getCallbacks()) {
            task.callback.unbindItems(items);
        }

    }
}
