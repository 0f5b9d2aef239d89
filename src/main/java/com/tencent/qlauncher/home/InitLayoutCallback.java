package com.tencent.qlauncher.home;

/** Before the first layout is written: the home screen shows that it is loading. */
final class InitLayoutCallback implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherManagerCallback callback;

    InitLayoutCallback(LauncherManagerRefined lm, LauncherManagerCallback callback) {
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
