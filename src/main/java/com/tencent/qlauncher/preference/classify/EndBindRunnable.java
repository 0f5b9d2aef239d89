/*
 * Posted last among LoadPackageTask's binding runnables, this tells the callback that binding has
 * finished, unless the callback has been replaced or cleared.
 */
package com.tencent.qlauncher.preference.classify;

final class EndBindRunnable implements Runnable {

    final LoadPackageTask owner;

    EndBindRunnable(LoadPackageTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        if (owner.callback == null || owner.callback != owner.loader.getCallback())
            return;

        owner.callback.onBindFinish();
    }
}
