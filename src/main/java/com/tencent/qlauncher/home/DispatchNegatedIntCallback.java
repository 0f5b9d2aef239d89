/*
 * Runnable that calls removeScreen on the load task's callback with the stored amount negated,
 * only while that callback is still the manager's current one.
 */
package com.tencent.qlauncher.home;

final class DispatchNegatedIntCallback implements Runnable {
    final int amount;
    final LoadPackageTask owner;

    DispatchNegatedIntCallback(LoadPackageTask task, int val) {
        owner = task;
        amount = val;
    }

    @Override
    public final void run() {
        if (owner.callback != null && owner.callback == owner.manager.getCallbacks()) {
            // A stored amount of 2 becomes removeScreen(-2).
            owner.callback.removeScreen(-amount);
        }
    }
}
