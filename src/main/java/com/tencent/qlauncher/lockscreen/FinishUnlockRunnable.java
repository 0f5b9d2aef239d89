package com.tencent.qlauncher.lockscreen;

/**
 * Ends the lock after an unlock: the service stops.
 */
final class FinishUnlockRunnable implements Runnable {

    final LockScreenLayout layout;

    FinishUnlockRunnable(LockScreenLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.listener != null) {
            layout.listener.stopService();
        }
    }
}
