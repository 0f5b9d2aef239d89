/*
 * Keeps a horizontal pager's scroll position, current page and pending snap target in step across
 * touch, key focus, programmatic jumps and layout. A swipe moves from intercept to onTouchEvent,
 * which drags the scroll with scrollBy and on release picks a page and calls snapToPage.
 * snapToPage starts the Scroller and records nextPage; computeScroll then steps the scroll on each
 * frame and, once the Scroller ends, commits nextPage as currentPage and updates the indicator.
 * pageBeginMoving and pageEndMoving bracket every move so subclasses get one begin and one end
 * hook per move. Drawing covers only the pages in the viewport, each under its own canvas
 * transform.
 */
package com.tencent.qlauncher.home;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.tencent.qlauncher.common.BaseView;

/**
 * A row of full-width pages scrolled horizontally: a swipe past the touch slop drags the pages, a
 * release snaps to the nearest page or, when flung, to the next one. Subclasses hook the start
 * and end of page moves and the per-page drawing transform.
 */
public abstract class PagedView extends ViewGroup {
    /** Scroll touch states: 0 at rest, 1 scrolling. */
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * Measured in pixels per second, since the velocity is computed over 1000 ms on release.
     */
    private static final int MIN_FLING_VELOCITY = 500;

    /**
     * Always within 0..count-1 after setCurrentPage or a finished snap, even when a circular snap
     * aims past either end.
     */
    protected int currentPage = 0;
    /** The page a snap is heading to, -1 when none. */
    protected int nextPage = -1;
    protected BaseView pageIndicator;
    /**
     * Reused on every draw so dispatchDraw allocates nothing per frame.
     */
    protected final int[] visiblePageRange = new int[2];
    protected int touchSlop;
    /**
     * Set to scrolling once a move passes the slop, or on a down that lands while a snap is still
     * far from its end.
     */
    protected int scrollTouchState = TOUCH_STATE_REST;
    protected boolean scrollInProgress = false;
    /**
     * Scroller duration in milliseconds for snaps started without an explicit duration.
     */
    protected int snapAnimationDuration = 550;
    /**
     * Cleared after the first layout that has a valid current page.
     */
    protected boolean firstLayout = true;
    /**
     * Kept so pages added later get the same listener.
     */
    protected View.OnLongClickListener longClickListener;
    /** Scrolling past the last page comes back to the first one and the other way round. */
    protected boolean circularScroll = false;

    private final Scroller scroller;
    private VelocityTracker pageVelocityTracker;
    private int maximumVelocity;
    /**
     * The x of the last down; its sign against the up x gives the swipe direction a fling must
     * agree with.
     */
    private float downMotionX;
    private float lastMotionX;
    /**
     * Never updated on moves, so the vertical test in determineScrollingStart measures from the
     * down point.
     */
    private float lastMotionY;
    /**
     * Guards the begin and end hooks so each fires once per move.
     */
    private boolean pageMoving = false;

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The decelerate interpolator shapes every snap, including the one started after a fling.
        this.scroller = new Scroller(context, new DecelerateInterpolator(1.5F));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        // Caps the velocity read on release, so a very fast fling still moves only one page.
        this.maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public int getPageCount() {
        return getChildCount();
    }

    public void setPageIndicator(BaseView indicator) {
        this.pageIndicator = indicator;
        if (indicator != null) {
            indicator.updatePages(this.currentPage, getChildCount());
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // Stored instead of passed to super, so only the pages get it, not the pager itself.
        this.longClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnLongClickListener(listener);
        }
    }

    /** Jumps to the page without animation. */
    public void setCurrentPage(int page) {
        // Stopped first so a running snap cannot carry the scroll away from the page set here.
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        // Clamped, never wrapped: -1 gives page 0 even when scrolling is circular.
        this.currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        // Cleared so the next computeScroll does not overwrite this page with an old snap target.
        this.nextPage = -1;
        // A finger still dragging keeps the move open; the end hook then fires after its snap.
        if (this.scrollTouchState == TOUCH_STATE_REST) {
            pageEndMoving();
        }
        updateCurrentPageScroll();
        if (this.pageIndicator != null) {
            this.pageIndicator.updatePages(this.currentPage, getChildCount());
        }
        invalidate();
    }

    /**
     * Before the first layout getWidth() is 0, so this scrolls to 0 until onLayout calls it again.
     */
    protected void updateCurrentPageScroll() {
        scrollTo(this.currentPage * getWidth(), 0);
        // Keeps the Scroller's end equal to the new position, the value the touch-down check in
        // onInterceptTouchEvent compares against.
        this.scroller.setFinalX(this.currentPage * getWidth());
    }

    public boolean isPageMoving() {
        return this.pageMoving;
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    private void pageBeginMoving() {
        if (!this.pageMoving) {
            this.pageMoving = true;
            onPageBeginMoving();
        }
    }

    private void pageEndMoving() {
        if (this.pageMoving) {
            this.pageMoving = false;
            onPageEndMoving();
        }
    }

    /** Whether a touch may start scrolling the pages. */
    public boolean canScroll() {
        // With circular scrolling even a single page may be dragged.
        return getChildCount() > 1 || this.circularScroll;
    }

    public void snapToPage(int page) {
        snapToPage(page, this.snapAnimationDuration);
    }

    public void snapToPage(int page, int duration) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (!this.circularScroll) {
            // Non-circular snaps stop at the ends: with 4 pages a request for 5 goes to 3.
            page = Math.max(0, Math.min(page, count - 1));
        }
        // a circular snap past either end heads for the page at the other end (-1 would read as no target)
        this.nextPage = (page % count + count) % count;
        // The scroll target uses the unwrapped page, so a snap to -1 slides off the left edge and
        // computeScroll then jumps to the wrapped page.
        int newX = page * getWidth();
        int delta = newX - getScrollX();
        // Called before the Scroller starts, so the begin hook runs even when the snap has no
        // distance.
        pageBeginMoving();
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
        // A zero distance gets zero duration, so computeScroll commits the page on the next frame.
        this.scroller.startScroll(getScrollX(), 0, delta, 0, delta == 0 ? 0 : duration);
        invalidate();
    }

    public void scrollLeft() {
        // When no snap is running, the step counts from the current page.
        if (this.scroller.isFinished()) {
            if (this.currentPage > 0 || this.circularScroll) {
                snapToPage(this.currentPage - 1);
            }
        } else if (this.nextPage > 0) {
            snapToPage(this.nextPage - 1);
        }
    }

    public void scrollRight() {
        if (this.scroller.isFinished()) {
            if (this.currentPage < getChildCount() - 1 || this.circularScroll) {
                snapToPage(this.currentPage + 1);
            }
        } else if (this.nextPage < getChildCount() - 1) {
            snapToPage(this.nextPage + 1);
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame copies its position and asks for another frame.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            invalidate();
        } else if (this.nextPage != -1) {
            int count = getChildCount();
            // A circular snap past either end lands on the page at the other end.
            this.currentPage = count == 0 ? 0 : (this.nextPage % count + count) % count;
            this.nextPage = -1;
            // Needed after a circular snap, where the scroll stopped one page past an end.
            if (getScrollX() != this.currentPage * getWidth()) {
                scrollTo(this.currentPage * getWidth(), 0);
            }
            if (this.pageIndicator != null) {
                this.pageIndicator.updatePages(this.currentPage, count);
            }
            // If a new drag began during the snap, the end hook waits for that drag's own snap.
            if (this.scrollTouchState == TOUCH_STATE_REST) {
                pageEndMoving();
            }
        }
    }

    /** The first and last page that show in the viewport. */
    protected void getVisiblePages(int[] range) {
        int count = getChildCount();
        // Gives -1,-1 when there is nothing to draw or no width yet.
        if (count == 0 || getWidth() == 0) {
            range[0] = -1;
            range[1] = -1;
            return;
        }
        int width = getWidth();
        int left = Math.max(0, Math.min(getScrollX() / width, count - 1));
        // Example: width 1080 and scrollX 1500 give pages 1 and 2. Exactly on page 1 (scrollX
        // 1080) both are 1, since the right edge is 2159.
        int right = Math.max(0, Math.min((getScrollX() + width - 1) / width, count - 1));
        range[0] = left;
        range[1] = right;
    }

    /** Moves the canvas to where page index is drawn; subclasses add their page effects. */
    protected void applyPageTransform(Canvas canvas, int index, int scroll) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Only pages under the viewport are drawn, mostly one and two while a swipe is in
        // progress.
        getVisiblePages(this.visiblePageRange);
        long drawingTime = getDrawingTime();
        for (int i = this.visiblePageRange[0]; i <= this.visiblePageRange[1]; i++) {
            // a slot past either end (-1 or count) shows, when scrolling is circular, the page at the other end
            // moved by count pages (the wrap offset); the other pages are drawn where they lie
            int wrap = i < 0 ? -count : i >= count ? count : 0;
            View child = getChildAt(i - wrap);
            // A hidden page is still drawn while it has an animation, so a fade-out stays visible.
            if ((wrap != 0 && !this.circularScroll) || (child.getVisibility() != View.VISIBLE && child.getAnimation() == null)) {
                continue;
            }
            // Saving and restoring around each page keeps one page's transform from leaking into
            // the next.
            int save = canvas.save();
            applyPageTransform(canvas, i - wrap, wrap);
            drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(save);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each page is measured to exactly the pager's size minus its padding, whatever the
        // incoming spec mode.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        // Takes the spec sizes as they are, without checking their mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Page i sits i widths to the right, so scrolling to i * width shows it.
            int left = i * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // Applies the page chosen before the view had a width, now that page positions are known.
        if (this.firstLayout && this.currentPage >= 0 && this.currentPage < getChildCount()) {
            updateCurrentPageScroll();
            this.firstLayout = false;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Pages added after setOnLongClickListener get the same listener.
        if (this.longClickListener != null) {
            child.setOnLongClickListener(this.longClickListener);
        }
        if (this.pageIndicator != null) {
            this.pageIndicator.updatePages(this.currentPage, getChildCount());
        }
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        // Arrow focus moves stop at both ends even when scrolling is circular.
        if (direction == View.FOCUS_LEFT && this.currentPage > 0) {
            snapToPage(this.currentPage - 1);
            return true;
        }
        if (direction == View.FOCUS_RIGHT && this.currentPage < getChildCount() - 1) {
            snapToPage(this.currentPage + 1);
            return true;
        }
        return super.dispatchUnhandledMove(focused, direction);
    }

    /** Cancels a long press pending on the current page's children. */
    protected void cancelCurrentPageLongPress() {
        // getChildAt gives null for an index out of range, which the check covers.
        View page = getChildAt(this.currentPage);
        if (page != null) {
            page.cancelLongPress();
        }
    }

    protected void determineScrollingStart(MotionEvent event) {
        determineScrollingStart(event, 1.0F);
    }

    /** Starts scrolling once the finger moved more than touchSlop * slopScale sideways. */
    protected void determineScrollingStart(MotionEvent event, float slopScale) {
        float x = event.getX();
        float xDiff = Math.abs(x - this.lastMotionX);
        float yDiff = Math.abs(event.getY() - this.lastMotionY);
        // Example: a slop of 16 px at scale 1 needs a sideways move of more than 16 px, and more
        // sideways than vertical.
        if (xDiff > Math.round(slopScale * this.touchSlop) && xDiff > yDiff && canScroll()) {
            this.scrollTouchState = TOUCH_STATE_SCROLLING;
            // Resets the anchor so the drag starts from here rather than jumping by the slop
            // distance.
            this.lastMotionX = x;
            this.scrollInProgress = true;
            pageBeginMoving();
            // Stops a long press from firing on a page item that the finger started to drag.
            cancelCurrentPageLongPress();
        }
    }

    private void acquireVelocityTracker(MotionEvent event) {
        // One tracker is used for a whole gesture and is released on up or cancel.
        if (this.pageVelocityTracker == null) {
            this.pageVelocityTracker = VelocityTracker.obtain();
        }
        this.pageVelocityTracker.addMovement(event);
    }

    private void releasePageVelocityTracker() {
        if (this.pageVelocityTracker != null) {
            this.pageVelocityTracker.recycle();
            this.pageVelocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        acquireVelocityTracker(event);
        if (getChildCount() == 0) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Once the pager is scrolling, every move goes to onTouchEvent and the child gets a
        // cancel.
        if (action == MotionEvent.ACTION_MOVE && this.scrollTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.downMotionX = event.getX();
                this.lastMotionX = event.getX();
                this.lastMotionY = event.getY();
                // A touch during a snap catches the pages where they are.
                boolean finished = this.scroller.isFinished()
                        || Math.abs(this.scroller.getFinalX() - this.scroller.getCurrX()) < this.touchSlop;
                // Intercepting the down hands it to onTouchEvent, which stops the snap where it
                // is.
                this.scrollTouchState = finished ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                determineScrollingStart(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.scrollTouchState = TOUCH_STATE_REST;
                this.scrollInProgress = false;
                releasePageVelocityTracker();
                break;
            default:
                break;
        }
        // True only while scrolling, so taps and slow moves still reach the pages.
        return this.scrollTouchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        acquireVelocityTracker(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Stops any snap in progress so the finger takes over from where the pages are.
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }
                this.downMotionX = event.getX();
                this.lastMotionX = event.getX();
                this.lastMotionY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.scrollTouchState == TOUCH_STATE_SCROLLING) {
                    float x = event.getX();
                    // The finger moving left makes the delta positive and scrolls toward later
                    // pages.
                    float delta = this.lastMotionX - x;
                    this.lastMotionX = x;
                    scrollBy((int) delta, 0);
                    invalidate();
                } else {
                    determineScrollingStart(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.scrollTouchState == TOUCH_STATE_SCROLLING) {
                    this.pageVelocityTracker.computeCurrentVelocity(1000, this.maximumVelocity);
                    int velocityX = (int) this.pageVelocityTracker.getXVelocity();
                    int width = Math.max(1, getWidth());
                    // Nearest page by the scroll midpoint: width 1080 and scrollX 1500 give (1500
                    // + 540) / 1080 = 1.
                    int page = (getScrollX() + width / 2) / width;
                    if (getScrollX() < 0) {
                        // Integer division rounds small negatives to 0, so any scroll left of the
                        // first page aims at page -1. That page wraps when circular and is clamped
                        // to 0 when not.
                        page = -1;
                    }
                    float moved = event.getX() - this.downMotionX;
                    // A fling of more than 500 px/s to the right, with the finger moved right
                    // overall, goes one page back even if the midpoint did not cross.
                    if (velocityX > MIN_FLING_VELOCITY && moved > 0 && page >= this.currentPage) {
                        page = this.currentPage - 1;
                    } else if (velocityX < -MIN_FLING_VELOCITY && moved < 0 && page <= this.currentPage) {
                        page = this.currentPage + 1;
                    }
                    // Set to rest before the snap so that computeScroll may fire the end hook when
                    // the snap lands.
                    this.scrollTouchState = TOUCH_STATE_REST;
                    snapToPage(page);
                } else {
                    this.scrollTouchState = TOUCH_STATE_REST;
                }
                this.scrollInProgress = false;
                releasePageVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.scrollTouchState == TOUCH_STATE_SCROLLING) {
                    this.scrollTouchState = TOUCH_STATE_REST;
                    // A cancelled drag snaps to the nearest page, without taking velocity into
                    // account.
                    snapToPage((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
                }
                this.scrollInProgress = false;
                releasePageVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }
}
