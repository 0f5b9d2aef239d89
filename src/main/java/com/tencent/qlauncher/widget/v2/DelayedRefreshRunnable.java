/*
 * After a delay, resets the memory view's clean animator to state 0, then refreshes the view only
 * if the animator reports ready.
 */
package com.tencent.qlauncher.widget.v2;

final class DelayedRefreshRunnable implements Runnable {
    final MemoryViewCallback callback;

    DelayedRefreshRunnable(MemoryViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.memoryView.cleanAnimator.setState(0);
        if (this.callback.memoryView.cleanAnimator.isReady()) {
            this.callback.memoryView.refresh();
        }
    }
}
