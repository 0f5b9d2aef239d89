/*
 * Gesture callbacks for the wallpaper page. Long press and single tap become the host view's long
 * click and click. A vertical drag beyond the touch slop may ask the callback for more items,
 * using the host's lastTouchY, set by the page's touch listener, as the drag origin.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

final class WallpaperPageGestureListener implements GestureDetector.OnGestureListener {
    final WallpaperPageView host;

    WallpaperPageGestureListener(WallpaperPageView host) {
        this.host = host;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        if(this.host.getParent() != null) {
            this.host.performLongClick();
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY) {
        final ViewConfiguration configuration = ViewConfiguration.get(this.host.getContext());
        int touchSlop = configuration.getScaledTouchSlop();
        float offset = e2.getY() - this.host.lastTouchY;

        // Only movement past the system touch slop, measured from lastTouchY, counts as a drag.
        if(Math.abs(offset) > touchSlop) {
            int itemCount = this.host.items.size();
            int lastVisibleIndex = this.host.listView.getLastVisiblePosition() + 1;
            // left is the item count minus twice the one-based last visible position. Example: 50
            // items and a last visible position of 15 give 50 - 32 = 18, which is under 20. More
            // items are then requested unless a load is already running.
            int left = (itemCount - lastVisibleIndex * 2);
            final boolean nearBottom = (left < 20);
            if(this.host.callback != null && nearBottom && !this.host.isLoading) {
                this.host.callback.onLoadMore();
            }
        }
        // Returns false, so the scroll is not consumed here.
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return this.host.performClick();
    }
}
