/*
 * Delivers an ItemMatchTask's findings on the callback queue. The matched bundles are unbound
 * first, then the same matches go to highlightItems; both steps are skipped when the task's
 * callback is null or replaced.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class ItemMatchResultRunnable implements Runnable {
    final ItemMatchTask task;
    final List result;
    final List highLightItems;

    ItemMatchResultRunnable(ItemMatchTask task, List result, List highLightItems) {
        this.task = task;
        this.result = result;
        this.highLightItems = highLightItems;
    }

    @Override
    public final void run() {
        if (this.task.callback != null && this.task.callback == this.task.manager.getCallbacks()) {
            this.task.callback.unbindItems(this.result);
            this.task.callback.highlightItems(this.highLightItems);
        }
    }
}
