package com.tencent.qlauncher.home;

/** After a sync the home screen stops showing that it is loading. */
final class SyncDoneTask implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherManagerCallback callback;

    SyncDoneTask(LauncherManagerRefined lm, LauncherManagerCallback callback) {
        this.manager = lm;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.manager.callbackQueue.post(new LoadingStateRunnable(this.manager, this.callback, false));
    }
}
