package com.tencent.qlauncher.common;

import android.widget.OverScroller;

/**
 * Carries on a flung BaseScrollView, slowing down, within its scroll range.
 */
final class FlingRunnable implements Runnable {

    private final BaseScrollView view;

    private final OverScroller scroller;

    FlingRunnable(BaseScrollView view) {
        this.view = view;
        this.scroller = new OverScroller(view.getContext());
    }

    /** velocityY in pixels per second, positive to scroll the content up. */
    void fling(int velocityY) {
        view.removeCallbacks(this);
        scroller.fling(0, view.getScrollY(), 0, velocityY, 0, 0, 0, view.getMaxScrollY());
        view.post(this);
    }

    void stop() {
        view.removeCallbacks(this);
        scroller.forceFinished(true);
    }

    boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            view.scrollTo(0, scroller.getCurrY());
            view.postOnAnimation(this);
        }
    }
}
