/*
 * Runnable that asks the load task's callback to refresh, but only while that callback is still
 * the manager's current one.
 */
package com.tencent.qlauncher.home;

final class DispatchVoidCallback implements Runnable {
    final LoadPackageTask owner;

    DispatchVoidCallback(LoadPackageTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        if (owner.callback != null && owner.callback == owner.manager.getCallbacks()) {
            owner.callback.refresh();
        }
    }
}
