package com.tencent.qlauncher.engine.statistics;

/** Writes the counters of the launcher source (type 1); a manager of another source writes nothing. */
final class FlushLaunchTask implements Runnable {
    private final StatManager manager;

    FlushLaunchTask(StatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.getType() == 1) {
            manager.flush();
        }
    }
}
