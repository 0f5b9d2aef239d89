/*
 * Delivers the SD-card-mount result: it refreshes the icons whose HD theme icons were reloaded,
 * but only while the task's callback is still the manager's current one.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class MountedRunnable implements Runnable {
    final PackageUpdateTask task;
    final List<ItemBundle> items;

    MountedRunnable(PackageUpdateTask task, List<ItemBundle> items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public final void run() {
        if (task.callback != null && task.callback == task.launcherManager.getCallbacks()) {
            task.callback.refreshItems(items);
        }
    }
}
