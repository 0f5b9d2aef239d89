/*
 * Sets the given callback ready on the callback side, provided the manager still holds that same
 * callback object when this runs; otherwise it does nothing.
 */
package com.tencent.qlauncher.home;

final class ActiveCallbackNotifierAlt implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherManagerCallback callback;

    ActiveCallbackNotifierAlt(LauncherManagerRefined lm, LauncherManagerCallback callback) {
        this.manager = lm;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback == this.manager.getCallbacks()) {
            this.callback.setReady(true);
        }
    }
}
