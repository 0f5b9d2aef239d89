package com.tencent.qlauncher.engine.statistics;

/** Writes the counters of the wallpaper source (type 3); a manager of another source writes nothing. */
final class FlushWallpaperTask implements Runnable {
    private final StatManager manager;

    FlushWallpaperTask(StatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.getType() == 3) {
            manager.flush();
        }
    }
}
