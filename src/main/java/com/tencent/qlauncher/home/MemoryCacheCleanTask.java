/*
 * Runnable that asks the memory engine singleton to clean up memory for the application, and does
 * nothing when no engine instance exists.
 */
package com.tencent.qlauncher.home;

import com.tencent.qube.memory.MemoryEngine;
import com.tencent.qlauncher.LauncherApp;

final class MemoryCacheCleanTask implements Runnable {
    final Launcher launcher;

    MemoryCacheCleanTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        if (MemoryEngine.getInstance() != null) {
            MemoryEngine.getInstance().cleanupMemory(LauncherApp.getInstance());
        }
    }
}
