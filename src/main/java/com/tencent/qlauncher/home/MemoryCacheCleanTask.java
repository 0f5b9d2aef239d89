package com.tencent.qlauncher.home;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.memory.MemoryCleaner;

final class MemoryCacheCleanTask implements Runnable {
    final Launcher launcher;

    MemoryCacheCleanTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // Does nothing when there is no cleaner. Otherwise it cleans with the application
        // instance.
        if (MemoryCleaner.getInstance() != null) {
            MemoryCleaner.getInstance().cleanupMemory(LauncherApp.getInstance());
        }
    }
}
