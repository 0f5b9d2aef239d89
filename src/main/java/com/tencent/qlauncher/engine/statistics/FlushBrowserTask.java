package com.tencent.qlauncher.engine.statistics;

/** Writes the counters of the browser source (type 2); a manager of another source writes nothing. */
final class FlushBrowserTask implements Runnable {
    private final StatManager manager;

    FlushBrowserTask(StatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.getType() == 2) {
            manager.flush();
        }
    }
}
