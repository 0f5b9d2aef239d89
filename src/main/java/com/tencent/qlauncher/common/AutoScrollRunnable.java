package com.tencent.qlauncher.common;

import android.os.SystemClock;

/**
 * Scrolls a BaseScrollView at a steady speed (as while an item is held at its edge) until stopped
 * or at the end of its range.
 */
final class AutoScrollRunnable implements Runnable {

    private final BaseScrollView view;

    /** Pixels per second, positive to scroll the content up. */
    private int velocityY;

    private long lastTime;

    private float remainder;

    AutoScrollRunnable(BaseScrollView view) {
        this.view = view;
    }

    void start(int velocityY) {
        view.removeCallbacks(this);
        this.velocityY = velocityY;
        this.lastTime = SystemClock.uptimeMillis();
        this.remainder = 0;
        view.post(this);
    }

    void stop() {
        view.removeCallbacks(this);
        velocityY = 0;
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        float delta = velocityY * (now - lastTime) / 1000f + remainder;
        lastTime = now;
        int step = (int) delta;
        remainder = delta - step;
        int target = Math.max(0, Math.min(view.getScrollY() + step, view.getMaxScrollY()));
        view.scrollTo(0, target);
        boolean atEnd = (velocityY > 0 && target >= view.getMaxScrollY()) || (velocityY < 0 && target <= 0);
        if (velocityY != 0 && !atEnd) {
            view.postOnAnimation(this);
        }
    }
}
