/*
 * Runnable that passes the load task's rebuildDesktop flag to the callback's setLoading, only
 * while that callback is still the manager's current one.
 */
package com.tencent.qlauncher.home;

final class DispatchObjectCallback implements Runnable {
    final LoadPackageTask owner;

    DispatchObjectCallback(LoadPackageTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        if (owner.callback != null && owner.callback == owner.manager.getCallbacks()) {
            // The flag is read when run executes, not when this object is built.
            owner.callback.setLoading(owner.rebuildDesktop);
        }
    }
}
