/*
 * Lays its children out as full-size pages in a horizontal row and moves between them by changing
 * its own scroll offset. A page change comes in one of three kinds: setCurrentPage jumps silently,
 * snapToPage jumps and notifies, and scrollToPage animates with the Scroller and notifies from
 * computeScroll once the animation ends. onInterceptTouchEvent and onTouchEvent share downX, lastX
 * and dragging. While nextPage holds a target, touches are intercepted and layout leaves the
 * scroll offset alone.
 */
package com.tencent.settings;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Holds the settings pages side by side, each as wide as the view. A horizontal swipe drags them;
 * on release it settles on the nearest page (or the next one when flung) and tells the
 * SettingsPageListener where it came to rest.
 */
public class SettingPagedView extends ViewGroup {

    private static final int SNAP_DURATION = 400;
    /**
     * Pixels per second, since velocity is computed per 1000 ms. A release faster than this moves
     * one page in the fling's direction even when less than half a page was dragged.
     */
    private static final int MIN_FLING_VELOCITY = 500;

    private final Scroller scroller;
    private final int touchSlop;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    private SettingsPageListener pageListener;
    private int currentPage = 0;
    /**
     * -1 when no animated change is pending; otherwise the page scrollToPage is heading for, which
     * computeScroll commits to currentPage.
     */
    private int nextPage = -1;
    private boolean scrollEnabled = true;
    private boolean dragging = false;
    private float downX;
    private float downY;
    /**
     * X of the previous move event, so each move scrolls by the finger's delta since then rather
     * than since the down event.
     */
    private float lastX;

    public SettingPagedView(Context context) {
        super(context);
        this.scroller = new Scroller(context, new DecelerateInterpolator(1.5F));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setPageListener(SettingsPageListener listener) {
        this.pageListener = listener;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public int getPageCount() {
        return getChildCount();
    }

    /** True while a page change is being animated or dragged. */
    public boolean isAnimating() {
        return nextPage != -1 || dragging;
    }

    /** Shows page at once, without animation. */
    public void setCurrentPage(int page) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Clamped to the existing pages: asking for page 5 with 3 children gives 2. With no
        // children min gives -1 and max lifts it to 0.
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        nextPage = -1;
        scrollTo(currentPage * getWidth(), 0);
        // onLayout repeats the scrollTo with the laid-out width, which matters when getWidth() is
        // still 0 here.
        requestLayout();
    }

    /** Shows page at once and tells the listener. */
    public void snapToPage(int page) {
        setCurrentPage(page);
        notifyPageChanged();
    }

    /** Scrolls to page with animation; the listener is told when it comes to rest. */
    public void scrollToPage(int page) {
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        nextPage = page;
        int width = getWidth();
        if (width == 0) {
            // not laid out yet: nothing to animate
            snapToPage(page);
            return;
        }
        // The delta runs from wherever the view sits now, so a release mid-drag finishes the move:
        // scrollX 900, page 1 and width 1080 give a 180 px scroll.
        int delta = page * width - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, SNAP_DURATION);
        invalidate();
    }

    public void turnToPreviousPage() {
        if (currentPage > 0) {
            scrollToPage(currentPage - 1);
        }
    }

    private void notifyPageChanged() {
        if (pageListener != null) {
            pageListener.onPageChanged(currentPage);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (nextPage != -1) {
            currentPage = nextPage;
            nextPage = -1;
            notifyPageChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i*width to (i+1)*width, so scrollX = i*width shows exactly page i.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Skipped while a snap is pending, so a layout pass doesn't cut the animation short.
        if (scroller.isFinished() && nextPage == -1) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a change is pending, every gesture is taken from the children. With scrolling off
        // and nothing pending, the children keep all touches.
        if (!scrollEnabled || nextPage != -1) {
            return nextPage != -1;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Only a mainly horizontal move beyond the touch slop starts a drag, so vertical
                // scrolling inside a page stays with the child.
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    scrollTo(scroller.getCurrX(), scroller.getCurrY());
                }
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
                    // Moving the finger left raises the offset, toward the next page: scrollX 0,
                    // lastX 500 and x now 440 give 60.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, maxScroll)), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    int width = Math.max(1, getWidth());
                    // Picks the nearest page by rounding: with width 1080, scrollX 600 gives
                    // (600+540)/1080 = 1, and scrollX 500 gives 0.
                    int page = (getScrollX() + width / 2) / width;
                    // Positive velocity means the finger moved right, toward the previous page. A
                    // fling only overrides the result when rounding didn't already go that way.
                    // From page 1 at scrollX 1300 with velocity -800, page becomes 2. A result of
                    // -1 or one past the end is clamped by scrollToPage.
                    if (velocity > MIN_FLING_VELOCITY && page >= currentPage) {
                        page = currentPage - 1;
                    } else if (velocity < -MIN_FLING_VELOCITY && page <= currentPage) {
                        page = currentPage + 1;
                    }
                    dragging = false;
                    scrollToPage(page);
                }
                // The tracker lives from the first event of a gesture to its up or cancel, and a
                // new one is obtained for the next gesture.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }
}
