/*
 * Runnable that passes a stored boolean to the load task's callback through setDragging, checking
 * only for null.
 */
package com.tencent.qlauncher.home;

final class DispatchBooleanCallbackUnchecked implements Runnable {
    final boolean enabled;
    final LoadPackageTask owner;

    DispatchBooleanCallbackUnchecked(LoadPackageTask task, boolean value) {
        owner = task;
        enabled = value;
    }

    @Override
    public final void run() {
        // There is no comparison with the manager's current callbacks here, so a callback that has
        // been replaced still receives the value.
        if (owner.callback != null) {
            owner.callback.setDragging(enabled);
        }
    }
}
