package com.tencent.qlauncher.home;

/** Runs the given runnable one UI frame later, after the drop's layout pass. */
final class DeferredRunnable implements Runnable {
    final Workspace workspace;
    final Runnable target;

    DeferredRunnable(Workspace workspace, Runnable target) {
        this.workspace = workspace;
        this.target = target;
    }

    @Override
    public final void run() {
        this.workspace.post(this.target);
    }
}
