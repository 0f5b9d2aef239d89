package com.tencent.qlauncher.common;

import android.widget.Scroller;

import com.tencent.qlauncher.home.HubHost;

/**
 * Brings a BaseScrollView that is scrolled past a bound back inside [min, max], then tells the
 * view's listener how it settled: 1 the content changed size, 2 back to the top with the header
 * shown, 3 back under the header (the header hidden) or to the bottom.
 */
final class SpringBackRunnable implements Runnable {

    private static final int DURATION = 250;

    private final BaseScrollView view;

    private final Scroller scroller;

    private int reason;

    SpringBackRunnable(BaseScrollView view) {
        this.view = view;
        this.scroller = new Scroller(view.getContext());
    }

    /** immediate: jump there at once instead of sliding. */
    void startSpringBack(int min, int max, boolean immediate, int reason) {
        view.removeCallbacks(this);
        this.reason = reason;
        int from = view.getScrollY();
        int to = Math.max(min, Math.min(from, max));
        if (immediate) {
            scroller.forceFinished(true);
            view.scrollTo(0, to);
            settled();
            return;
        }
        scroller.startScroll(0, from, 0, to - from, DURATION);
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
        } else {
            settled();
        }
    }

    private void settled() {
        HubHost listener = view.scrollListener;
        if (listener != null) {
            if (reason == 2) {
                listener.onHeaderShow();
            } else if (reason == 3) {
                listener.onHeaderHide();
            }
            listener.onScrollStateChanged(reason);
        }
    }
}
