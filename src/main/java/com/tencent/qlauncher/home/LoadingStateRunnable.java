/*
 * Runnable that passes the loading flag to the callback it was built with, but only if that
 * callback is still the manager's current one when it runs.
 */
package com.tencent.qlauncher.home;

/** Shows or hides the loading state on the current home screen. */
final class LoadingStateRunnable implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherManagerCallback callback;
    final boolean loading;

    LoadingStateRunnable(LauncherManagerRefined lm, LauncherManagerCallback callback, boolean loading) {
        this.manager = lm;
        this.callback = callback;
        this.loading = loading;
    }

    @Override
    public final void run() {
        // A callback that has been replaced in the meantime is skipped, and a null callback does
        // nothing.
        if (this.callback != null && this.callback == this.manager.getCallbacks()) {
            this.callback.setLoading(this.loading);
        }
    }
}
