/*
 * Lets MessageProcessor trigger notifyUpdated on the manager's main-looper handler.
 */
package com.tencent.qlauncher.preference;

final class NotifyUpdatedRunnable implements Runnable {
    final MessageProcessor task;

    NotifyUpdatedRunnable(MessageProcessor messageProcessor) {
        this.task = messageProcessor;
    }

    @Override
    public final void run() {
        this.task.manager.notifyUpdated();
    }
}
