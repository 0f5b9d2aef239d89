/*
 * Banner pager that scrolls itself. One shared runnable moves to the next page every 5000 ms, and
 * scrollToPage posts it again each time to keep the cycle going. A touch down stops the cycle, and
 * a release or cancel starts it again; while the pager is touched, it asks its parent not to take
 * the gesture.
 */
package com.tencent.qlauncher.appstore.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.qube.view.ViewPager;

final class BannerPager extends ViewPager {
    final AppStoreBannerView bannerView;
    private Runnable autoScrollRunnable;

    public BannerPager(AppStoreBannerView bannerView, Context context) {
        this(bannerView, context, null);
    }

    private BannerPager(AppStoreBannerView bannerView, Context context, AttributeSet attrs) {
        super(context, null);
        this.autoScrollRunnable = new BannerAutoScroll(this);
        this.bannerView = bannerView;
    }

    public final void resetToFirst() {
        this.scrollToPage(0);
    }

    final void stopAutoScroll() {
        this.removeCallbacks(this.autoScrollRunnable);
    }

    final void startAutoScroll() {
        this.postDelayed(this.autoScrollRunnable, 5000L);
    }

    // Wraps back to the first page past the last one, then schedules the next step.
    void scrollToPage(int page) {
        int lastIndex;
        // At least two pages are needed. With 3 pages, lastIndex becomes 2, so a request for page
        // 3 wraps to 0. With fewer than two pages nothing is posted, and the cycle ends.
        if ((lastIndex = this.getChildCount()) >= 2) {
            if (page > --lastIndex) {
                page = 0;
            }

            this.setCurrentPage(page, true);
            this.postDelayed(this.autoScrollRunnable, 5000L);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Masking with 255 gives the action: 0 is down, 1 is up, 2 is move and 3 is cancel.
        switch (event.getAction() & 255) {
            case 0:
                this.stopAutoScroll();
                break;
            case 1:
            case 3:
                this.startAutoScroll();
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & 255) {
            case 0:
                // Down and move keep the parent from intercepting, and up and cancel release it.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case 1:
            case 3:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                this.startAutoScroll();
                break;
            case 2:
                this.getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(event);
    }
}
