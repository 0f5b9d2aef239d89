/*
 * Wraps a task so that running the wrapper starts a new WorkerTask, whose doInBackground then runs
 * the task.
 */
package com.tencent.qlauncher.engine.stat;

final class AsyncRunnableWrapper implements Runnable {
    final Runnable task;

    AsyncRunnableWrapper(Runnable aTask) {
        task = aTask;
    }

    @Override
    public final void run() {
        new WorkerTask(this).execute(new Void[0]);
    }
}
