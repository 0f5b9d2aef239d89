/*
 * Forwards a progress update to the task's callback on the callback queue, passing the three
 * values to showProgress in the order received; it is skipped if the callback is null or replaced.
 */
package com.tencent.qlauncher.home;

final class ProgressNotifier implements Runnable {
    final LauncherTask task;
    final float progress;
    final int step;
    final int maxStep;

    ProgressNotifier(LauncherTask task, float progress, int step, int maxStep) {
        this.task = task;
        this.progress = progress;
        this.step = step;
        this.maxStep = maxStep;
    }

    @Override
    public final void run() {
        if (this.task.callback != null && this.task.callback == this.task.manager.getCallbacks()) {
            this.task.callback.showProgress(this.progress, this.step, this.maxStep);
        }
    }
}
