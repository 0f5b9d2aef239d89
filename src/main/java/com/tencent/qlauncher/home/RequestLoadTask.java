package com.tencent.qlauncher.home;

/** Loads the stored layout again on the worker thread. */
final class RequestLoadTask implements Runnable {
    final LauncherManagerRefined manager;

    RequestLoadTask(LauncherManagerRefined lm) {
        this.manager = lm;
    }

    @Override
    public final void run() {
        this.manager.reloadWorkspace();
    }
}
