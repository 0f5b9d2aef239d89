/*
 * Posted after LoadPackageTask has queued all its binding work, this disables screen 0 on the
 * task's callback, but only if that callback is still current.
 */
package com.tencent.qlauncher.preference.classify;

final class FinishBindRunnable implements Runnable {

    final LoadPackageTask owner;

    FinishBindRunnable(LoadPackageTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        if (owner.callback == null || owner.callback != owner.loader.getCallback())
            return;
        owner.callback.setScreenEnabled(0, false);
    }
}
