/*
 * Sends the single pushed item from addItem to the callback's updateItems with true when that
 * method's source check passes; it is skipped if the callback is null or replaced.
 */
package com.tencent.qlauncher.home;

import java.util.List;

final class WechatItemAddRunnable implements Runnable {
    final PushTaskBase task;
    final List wxitems;

    WechatItemAddRunnable(PushTaskBase pushTaskBase, List list) {
        this.task = pushTaskBase;
        this.wxitems = list;
    }

    @Override
    public final void run() {
        if (this.task.callback != null && this.task.callback == ((LauncherTask) this.task).manager.getCallbacks()) {
            this.task.callback.updateItems(this.wxitems, true);
        }
    }
}
