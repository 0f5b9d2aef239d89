/*
 * Hands a pushed item list to the current callback for an animated add; it is dropped if the
 * task's callback is null or no longer the manager's.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class ItemAddRunnable implements Runnable {
    final PushTaskBase task;
    final List items;

    ItemAddRunnable(PushTaskBase pushTaskBase, List list) {
        this.task = pushTaskBase;
        this.items = list;
    }

    @Override
    public final void run() {
        if (this.task.callback != null && this.task.callback == ((LauncherTask) this.task).manager.getCallbacks()) {
            this.task.callback.addItemsAnimated(this.items, true);
        }
    }
}
