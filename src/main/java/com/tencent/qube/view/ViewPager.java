/*
 * Container that lays its children side by side, one page width apart, and shows one at a time by
 * keeping scrollX at page times width. onInterceptTouchEvent takes horizontal drags beyond the
 * touch slop away from children; onTouchEvent feeds a GestureDetector whose onScroll drags the
 * content within edge limits. A fling or a release settles to a page in settlePage, which calls
 * setCurrentPage, and the Scroller animates the move through computeScroll. The listener is told
 * about page changes and every scroll change, and gets onPageScrolled whenever scrolling rests on
 * a page boundary.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tencent.qlauncher.widget.v2.ViewPagerListener;

public class ViewPager extends ViewGroup implements GestureDetector.OnGestureListener {

    protected Scroller scroller;

    protected int currentPage;

    protected float lastTouchX, lastTouchY;

    protected boolean dragging;

    protected ViewPagerListener pageListener;

    protected GestureDetector gestureDetector;
    /**
     * Fraction of the width that can be dragged past the first or last page; it defaults to 0,
     * which allows no overscroll.
     */
    public float edgeFraction;

    protected int touchSlop;

    public ViewPager(Context context) {
        super(context);
        initScroller(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }

    /**
     * The index is used as given, so callers keep it within the child count. The listener hears of
     * a change before the scroll starts, and an animated move lasts 2 ms per pixel, for example
     * 1080 px takes 2160 ms.
     */
    public void setCurrentPage(int currentPage, boolean animatePage) {
        if (this.isMidScroll()) {
            this.stopScrolling();
        }
        int oldPage = this.currentPage;
        this.currentPage = currentPage;
        if (oldPage != currentPage && pageListener != null) {
            pageListener.onPageSelected(this, currentPage, oldPage);
        }

        int scrollX = this.getScrollX();
        // Measured from the current scroll, so a position mid-drag snaps straight to the target
        // page.
        int dx = this.getWidth() * currentPage - scrollX;
        if (dx != 0) {
            if (animatePage) {
                scroller.startScroll(scrollX, 0, dx, 0, Math.abs(dx) * 2);
            } else {
                scrollBy(dx, 0);
            }
            invalidate();
        }
    }

    /**
     * The zero-width check avoids a modulo by zero before the first layout.
     */
    private boolean isMidScroll() {
        int width = getWidth();
        return dragging || (width != 0 && getScrollX() % width != 0);
    }

    private void stopScrolling() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setPageListener(ViewPagerListener listener) {
        this.pageListener = listener;
    }

    /**
     * Called while drawing; as long as the scroller runs, it moves the content and asks for
     * another frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                dragging = isHorizontalDrag(ev);
                break;

            // Touching down while an animation is still running makes the pager take the gesture
            // at once.
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                dragging = !scroller.isFinished();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        // True lets the pager take the events from its children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector handles down, scroll and fling; a release it leaves unhandled settles to
        // the nearest page with zero velocity. Returning true keeps the rest of the gesture coming
        // here.
        if (gestureDetector.onTouchEvent(event)) {
            // greedy gestureDetector
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    settlePage(0.0f, getScrollX());
                    break;
            }
        }
        return true;
    }

    /**
     * Stops any animation and resets the reference point, so onScroll deltas start from this
     * touch.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        stopScrolling();
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public void onLongPress(MotionEvent event) {
        performLongClick();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return performClick();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        dragging = true;
        final float x = e2.getX();
        // Uses its own last x rather than distanceX; a negative delta means the finger moved right
        // and the content scrolls toward page 0.
        final int delta = (int) (lastTouchX - x);
        lastTouchX = x;

        if (delta < 0) {
            // left edge
            final int max = -getScrollX() - (int) (edgeFraction * getWidth());
            scrollBy(Math.max(max, delta), 0);
        } else if (delta > 0) {
            // right edge
            final int max = getChildCount() * getWidth() - getScrollX()
                    - (int) ((1.0f - edgeFraction) * getWidth());
            scrollBy(Math.min(max, delta), 0);
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A positive velocity means a fling to the right, which settlePage turns into the previous
        // page.
        settlePage(velocityX, getScrollX());
        return true;
    }

    /**
     * Compares against the down point, since onInterceptTouchEvent does not update the last
     * position on moves.
     */
    private boolean isHorizontalDrag(MotionEvent event) {
        final float deltaX = Math.abs(event.getX() - lastTouchX);
        final float deltaY = Math.abs(event.getY() - lastTouchY);
        return (deltaX > deltaY && deltaX > touchSlop);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pageListener != null) {
            pageListener.onScrollChanged(l, t, oldl, oldt);
            // onPageScrolled fires only when no drag is active and the scroll sits exactly on a
            // page boundary.
            if (!isMidScroll()) {
                pageListener.onPageScrolled(this, currentPage);
            }
        }
    }

    /**
     * Each child is as wide as the view minus its horizontal padding, and child i starts at
     * paddingLeft + i * (r - l), matching scrollX = page * getWidth().
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int width = r - l - horizontalPadding;
        final int top = getPaddingTop();
        final int bottom = b - t - getPaddingBottom();
        int left = getPaddingLeft();
        int right = left + width;
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.layout(left, top, right, bottom);
            left += width + horizontalPadding;
            right = left + width;
        }
    }

    /**
     * Takes the spec sizes whatever their mode; getWidth() here still holds the width from the
     * last layout, so the scroll reset uses that width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        scrollTo(currentPage * getWidth(), 0);
    }

    /**
     * A velocity beyond 600 in either direction moves one page when one exists that way; otherwise
     * the page is rounded from the scroll position, for example width 1000 with scrollX 1400 gives
     * 1900 / 1000 = 1 and scrollX 1600 gives page 2, capped at the last page.
     */
    private void settlePage(float velocity, int scrollX) {
        int newPage = currentPage;
        if (velocity > 600 && currentPage > 0) {
            newPage = currentPage - 1;
        } else if (velocity < -600 && currentPage < getChildCount() - 1) {
            newPage = currentPage + 1;
        } else {
            int width = getWidth();
            newPage = Math.min((width / 2 + scrollX) / width,
                    getChildCount() - 1);
        }
        // Cleared before setCurrentPage, so onPageScrolled can fire once the animation reaches the
        // page boundary.
        dragging = false;
        setCurrentPage(newPage, true);
    }

    /**
     * Stops the animation, then after 400 ms snaps to the current page without animation, once the
     * new width is in effect.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        stopScrolling();
        postDelayed(new ConfigChangeRunnable(this), 400L);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The detector reports its gestures to this pager's listener methods.
        gestureDetector = new GestureDetector(context, this);
    }

    /** Re-syncs the scroll position to the current page after the width changed. */
    static final class ConfigChangeRunnable implements Runnable {
        private final ViewPager pager;

        ConfigChangeRunnable(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void run() {
            pager.setCurrentPage(pager.currentPage, false);
        }
    }
}
