package com.tencent.qlauncher.lockscreen;

/**
 * Takes the unlock ring away once its return animation has played.
 */
final class HideRingTask implements Runnable {

    final LockScreenLayout layout;

    HideRingTask(LockScreenLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.hideUnlockRing();
    }
}
