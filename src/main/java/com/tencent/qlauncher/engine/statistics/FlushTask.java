package com.tencent.qlauncher.engine.statistics;

/** Writes the manager's counters of the current day to their file. */
final class FlushTask implements Runnable {
    private final StatManager manager;

    FlushTask(StatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.flush();
    }
}
