/*
 * Runnable that reports a stored screen number to the load task's callback through
 * onScreenChanged, but only while that callback is still the manager's current one.
 */
package com.tencent.qlauncher.home;

final class DispatchIntCallback implements Runnable {
    final int value;
    final LoadPackageTask owner;

    DispatchIntCallback(LoadPackageTask task, int val) {
        owner = task;
        value = val;
    }

    @Override
    public final void run() {
        if (owner.callback != null && owner.callback == owner.manager.getCallbacks()) {
            owner.callback.onScreenChanged(value);
        }
    }
}
