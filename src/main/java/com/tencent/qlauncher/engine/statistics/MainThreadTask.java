package com.tencent.qlauncher.engine.statistics;

import qrom.component.log.QRomLog;

/**
 * Runs a statistics task on the main thread; a failing task is logged and does not reach the
 * looper.
 */
final class MainThreadTask implements Runnable {
    private final Runnable task;

    MainThreadTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable t) {
            QRomLog.w("StatManager", t);
        }
    }
}
