package com.tencent.qlauncher.engine.statistics;

/** Saves the manager's finished days at once, without waiting for the 30-minute interval. */
final class ReportTask implements Runnable {
    private final StatManager manager;

    ReportTask(StatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SendTask.saveDays(manager);
    }
}
