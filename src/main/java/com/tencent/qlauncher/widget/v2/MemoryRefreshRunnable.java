/*
 * Puts the memory view's clean animator into state 1, but only when the animator reports ready;
 * otherwise the run does nothing.
 */
package com.tencent.qlauncher.widget.v2;

final class MemoryRefreshRunnable implements Runnable {
    final LauncherMemoryView memoryView;

    MemoryRefreshRunnable(LauncherMemoryView memoryView2) {
        this.memoryView = memoryView2;
    }

    @Override
    public final void run() {
        if (this.memoryView.cleanAnimator.isReady()) {
            this.memoryView.cleanAnimator.setState(1);
        }
    }
}
