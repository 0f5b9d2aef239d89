/*
 * Adds a batch of pushed items with animation through the callback on the callback queue, provided
 * the PushItemsTask's callback is non-null and still current.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class ItemsAddRunnable implements Runnable {
    final PushItemsTask task;
    final List items;

    ItemsAddRunnable(PushItemsTask pushItemsTask, List list) {
        this.task = pushItemsTask;
        this.items = list;
    }

    @Override
    public final void run() {
        if (this.task.callback != null && this.task.callback == ((LauncherTask) this.task).manager.getCallbacks()) {
            this.task.callback.addItemsAnimated(this.items, true);
        }
    }
}
