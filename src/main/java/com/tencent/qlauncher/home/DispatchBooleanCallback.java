/*
 * Runnable that passes a stored boolean to the load task's callback through setDragging.
 */
package com.tencent.qlauncher.home;

final class DispatchBooleanCallback implements Runnable {
    final boolean enabled;
    final LoadPackageTask owner;

    DispatchBooleanCallback(LoadPackageTask task, boolean value) {
        owner = task;
        enabled = value;
    }

    @Override
    public final void run() {
        // Skips the call if the callback is null or is no longer the manager's current callbacks
        // object.
        if (owner.callback != null && owner.callback == owner.manager.getCallbacks()) {
            owner.callback.setDragging(enabled);
        }
    }
}
