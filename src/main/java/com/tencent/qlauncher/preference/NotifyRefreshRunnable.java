/*
 * Posted to the manager's main-looper handler so listeners get onDataChanged on the main thread
 * after a background save.
 */
package com.tencent.qlauncher.preference;

final class NotifyRefreshRunnable implements Runnable {

    final SaveMessagesRunnable task;

    NotifyRefreshRunnable(SaveMessagesRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.manager.dispatchDataChanged();
    }

}
