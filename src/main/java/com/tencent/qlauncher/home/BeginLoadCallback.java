package com.tencent.qlauncher.home;

/** Before a load: the home screen shows that it is loading. */
final class BeginLoadCallback implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherManagerCallback callback;

    BeginLoadCallback(LauncherManagerRefined lm, LauncherManagerCallback callback) {
        this.manager = lm;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback == this.manager.getCallbacks()) {
            this.callback.setReady(false);
        }
    }
}
