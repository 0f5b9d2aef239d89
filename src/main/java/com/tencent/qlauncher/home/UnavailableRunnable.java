/*
 * Delivers an unavailable-package result: it replaces the given items in the UI, with their app
 * icons already marked not launchable, only while the task's callback is still the manager's
 * current one.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class UnavailableRunnable implements Runnable {
    final PackageUpdateTask task;
    final List<ItemBundle> items;

    UnavailableRunnable(PackageUpdateTask task, List<ItemBundle> items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public final void run() {
        if (task.callback != null && task.callback == task.launcherManager.getCallbacks()) {
            task.callback.replaceItems(items);
        }
    }
}
