/*
 * A CompatAsyncTask subclass whose doInBackground runs the Runnable held by its
 * AsyncRunnableWrapper and returns null. The cast to Void[] only adapts the raw parameter array.
 */
package com.tencent.qlauncher.engine.stat;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class WorkerTask extends CompatAsyncTask {
    final AsyncRunnableWrapper wrapper;

    WorkerTask(AsyncRunnableWrapper aWrapper) {
        wrapper = aWrapper;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return runTask((Void[]) params);
    }

    private Void runTask(Void... params) {
        wrapper.task.run();
        return null;
    }
}
