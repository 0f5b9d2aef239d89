/*
 * Posted by LoadPackageTask before any batch, this calls onBindStart on the task's callback, but
 * only if the loader still holds that same callback.
 */
package com.tencent.qlauncher.preference.classify;

final class StartBindRunnable implements Runnable {

    final LoadPackageTask owner;

    StartBindRunnable(LoadPackageTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        if (owner.callback == null || owner.callback != owner.loader.getCallback())
            return;

        owner.callback.onBindStart();
    }
}
