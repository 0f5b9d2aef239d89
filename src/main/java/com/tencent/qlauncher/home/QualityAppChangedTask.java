package com.tencent.qlauncher.home;

/** The recommended-apps request changed state (0/2 started, 1 failed, 3 done): the open folder reads it again. */
final class QualityAppChangedTask implements Runnable {
    final LauncherManagerRefined manager;
    final int state;

    QualityAppChangedTask(LauncherManagerRefined lm, int state) {
        this.manager = lm;
        this.state = state;
    }

    @Override
    public final void run() {
        if (this.manager.recommendApps != null) {
            this.manager.recommendApps.notifyUpdated();
        }
    }
}
