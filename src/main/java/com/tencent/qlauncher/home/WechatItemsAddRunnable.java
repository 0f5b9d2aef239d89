/*
 * Sends the pushed batch from PushItemsTask to the callback's updateItems with true when that
 * task's source check passes; it is skipped if the callback is null or replaced.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class WechatItemsAddRunnable implements Runnable {
    final PushItemsTask task;
    final List wxitems;

    WechatItemsAddRunnable(PushItemsTask pushItemsTask, List list) {
        this.task = pushItemsTask;
        this.wxitems = list;
    }

    @Override
    public final void run() {
        if (this.task.callback != null && this.task.callback == ((LauncherTask) this.task).manager.getCallbacks()) {
            this.task.callback.updateItems(this.wxitems, true);
        }
    }
}
