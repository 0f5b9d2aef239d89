package com.tencent.qlauncher.lockscreen;

/**
 * The host of the lock panel (LockService): told how far the panel is dragged, and when to take
 * the overlay down and stop.
 */
interface LockScreenListener {

    void stopService();

    void onDragProgress(int scrollX, int scrollY);

    void removeLockOverlay();
}
