package com.tencent.qlauncher.home;

/** Has the current home screen redraw its items. */
final class RefreshCallbackRunnable implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherManagerCallback callback;

    RefreshCallbackRunnable(LauncherManagerRefined lm, LauncherManagerCallback callback) {
        this.manager = lm;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback == this.manager.getCallbacks()) {
            this.callback.refresh();
        }
    }
}
