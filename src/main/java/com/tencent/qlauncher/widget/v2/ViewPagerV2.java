/*
 * Lays the children side by side as fixed-size pages and moves between them by changing the scroll
 * x. Page i is centred exactly when scrollX equals i times the stride, which is the page width
 * plus the gap. A drag scrolls directly, and a release snaps through setCurrentPage and the
 * Scroller to the nearest page or the flung-to one; computeScroll plays that snap. Every scroll
 * change rescales the children by their distance from the centre and reports the nearest page to
 * the listener. While page width or height is unset, the view's own measured size stands in.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row of equal pages, centred, one beside the other with a gap, swiped and flung a page at a
 * time. The current page is shown at full size; the others are shorter by the child height
 * difference, growing as they come to the centre.
 */
public class ViewPagerV2 extends ViewGroup {

    private static final int SNAP_DURATION = 300;

    /**
     * The page settled on or being snapped to. Only setCurrentPage sets it, and a fling counts
     * from it rather than from the scroll position.
     */
    int currentPage;

    private int pageWidth;

    private int pageHeight;

    private int pageGap;

    private int childHeightDifference;

    private OnPageScrollListener scrollListener;

    private final Scroller scroller;

    private final int touchSlop;

    private final int minFlingVelocity;

    private VelocityTracker velocityTracker;

    private float lastMotionX;

    private float downX;

    private boolean dragging;

    public ViewPagerV2(Context context) {
        super(context);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    public final void setPageWidth(int width) {
        pageWidth = width;
        requestLayout();
    }

    public final void setPageHeight(int height) {
        pageHeight = height;
        requestLayout();
    }

    public final void setPageGap(int gap) {
        pageGap = gap;
        requestLayout();
    }

    /** How much shorter than the current page the other pages are. */
    public final void setChildHeightDifference(int difference) {
        // No relayout is needed for this; the new scale is applied at once.
        childHeightDifference = difference;
        updateChildScale();
    }

    public final void setOnPageScrollListener(OnPageScrollListener listener) {
        scrollListener = listener;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final void setCurrentPage(int page, boolean animate) {
        // The page is clamped to the children. With no children, getChildCount() - 1 is -1, and
        // the max with 0 gives page 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        currentPage = page;
        int target = page * getPageStride();
        // Stopping a running snap first lets the new snap, or the jump, start from the real scroll
        // position.
        scroller.forceFinished(true);
        if (animate) {
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, SNAP_DURATION);
            invalidate();
        } else {
            scrollTo(target, 0);
        }
    }

    private int getPageWidth() {
        return pageWidth > 0 ? pageWidth : getMeasuredWidth();
    }

    private int getPageHeight() {
        return pageHeight > 0 ? pageHeight : getMeasuredHeight();
    }

    private int getPageStride() {
        return getPageWidth() + pageGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each child gets exactly the page width and the page height capped at the view's height.
        // The view itself takes the parent's spec sizes unchanged.
        int childWidth = MeasureSpec.makeMeasureSpec(getPageWidth(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.min(getPageHeight(), height), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first page starts centred, and each next one a stride further right. Example: width
        // 1080, page 800 and gap 40 give left 140 and stride 840. Page 1 is then laid out at 980
        // and shows at 140 when scrollX is 840.
        int left = (getWidth() - getPageWidth()) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = (getHeight() - child.getMeasuredHeight()) / 2;
            int childLeft = left + i * getPageStride();
            child.layout(childLeft, top, childLeft + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        updateChildScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the page stride changed: settle on the current page again
        post(new ViewPagerV2SetItemRunnable(this));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Asks for frames while the Scroller still runs, and each computeScroll moves to its
            // current x.
            postInvalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateChildScale();
        if (scrollListener != null) {
            scrollListener.onPageScrolled(this, l, getPageAt(l));
        }
    }

    private int getPageAt(int scrollX) {
        int stride = getPageStride();
        if (stride <= 0 || getChildCount() == 0) {
            return 0;
        }
        // Rounds to the nearest page and clamps to the last child. With stride 840, scrollX 419
        // gives (419 + 420) / 840 = 0, and 420 gives 1.
        return Math.max(0, Math.min((scrollX + stride / 2) / stride, getChildCount() - 1));
    }

    /** Pages away from the centre are drawn shorter by up to the child height difference. */
    private void updateChildScale() {
        int stride = getPageStride();
        int height = getPageHeight();
        // Before a measure both sizes can be 0, which would make the division below meaningless.
        if (stride <= 0 || height <= 0) {
            return;
        }
        // Example: height 600 and difference 60 give 0.9. A page one stride or more away is drawn
        // at 0.9, one half a stride away at 0.95, and the centred page at 1. The scale applies
        // about each child's pivot, which is its centre by default.
        float minScale = (height - childHeightDifference) / (float) height;
        for (int i = 0; i < getChildCount(); i++) {
            float distance = Math.min(1f, Math.abs(getScrollX() - i * stride) / (float) stride);
            float scale = 1f - (1f - minScale) * distance;
            View child = getChildAt(i);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastMotionX = ev.getX();
                // A touch that lands while a snap is still moving is taken at once, so the finger
                // catches the page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel beyond the touch slop counts. lastMotionX is reset here
                // so that the first drag step in onTouchEvent does not jump by the slop.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastMotionX = ev.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            // The tracker is made on the first event and recycled on up or cancel, so each gesture
            // gets a fresh one.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = lastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                int maxScroll = Math.max(0, (getChildCount() - 1) * getPageStride());
                // A finger moving right lowers scrollX, and the result is held between 0 and the
                // last page's offset.
                int scrollX = (int) (getScrollX() + lastMotionX - x);
                scrollTo(Math.max(0, Math.min(scrollX, maxScroll)), 0);
                lastMotionX = x;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Velocity is in pixels per second. A fling faster than the minimum moves exactly
                // one page from currentPage: negative velocity (finger moving left) goes forward,
                // positive goes back, clamped to the ends. A slower release settles on the nearest
                // page.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int page = getPageAt(getScrollX());
                if (Math.abs(velocity) > minFlingVelocity) {
                    page = velocity < 0 ? Math.min(currentPage + 1, getChildCount() - 1) : Math.max(currentPage - 1, 0);
                }
                setCurrentPage(page, true);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
            }
            default:
                break;
        }
        // Every event is consumed so the rest of the gesture keeps coming here.
        return true;
    }
}
