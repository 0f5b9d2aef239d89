package com.tencent.qlauncher.engine.statistics;

import com.tencent.qlauncher.LauncherApp;

/** Saves one use duration of the manager's source type; durations of an hour or more are dropped. */
final class DurationTask implements Runnable {
    private final StatManager manager;
    private final long duration;

    DurationTask(StatManager manager, long duration) {
        this.manager = manager;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (StatManager.isValidDuration(duration)) {
            StatRecord record = new StatRecord();
            record.type = manager.getType();
            record.key = "duration";
            record.content = String.valueOf(duration);
            StatManager.saveTimeRecord(LauncherApp.getInstance(), record, System.currentTimeMillis());
        }
    }
}
