/*
 * Vertically scrolling ViewGroup base that turns touch drags into scrollBy calls and lets a drag
 * pull past either end by a damped amount. On release it either springs back inside the bounds or
 * starts a fling. Subclasses report the content height through setScrollRange and the header's
 * bottom through setHeaderBottom, and the scroll limits come from these and the padded view
 * height. Motion after release is run by FlingRunnable, SpringBackRunnable and AutoScrollRunnable,
 * the last started only through startFling. An optional HubHost gates touch handling via
 * isDragAllowed and is told of each new scroll position.
 */
package com.tencent.qlauncher.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.qlauncher.home.HubHost;

public abstract class BaseScrollView extends ViewGroup {

    private VelocityTracker velocityTracker;

    // used for fling
    private FlingRunnable flingRunnable;

    // used for overscroll
    SpringBackRunnable springBackRunnable;

    // used for auto scroll
    private AutoScrollRunnable scrollRunnable;

    private int maxFlingVelocity; // maximum allowed velocity
    int minFlingVelocity; // minimum allowed velocity

    // Indicates the view is in the process of being dragged.
    private boolean isBeingDragged = false;    
    /**
     * Fraction of the viewport height that a drag may overshoot at each end; 0.2 on a 1000px
     * viewport allows 200px.
     */
    private float overScrollRatio = 0.2f;

    /**
     * A release between 0 and this value springs to it, and so does one past the bottom.
     */
    int topBound;

    private int touchSlop; // minimum point to slide
    private int lastTouchY; // last touch point of y
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Content height set by setScrollRange; it is also reported as the scrollbar range.
     */
    private int scrollRange; // the range of scrollview's height

    // the listener for scroll view
    HubHost scrollListener;    

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollView(context);
    }

    public BaseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes any of the three runnables still posted to this view so they do not keep
        // scrolling it after detach.
        super.onDetachedFromWindow();
        removeCallbacks(springBackRunnable);
        removeCallbacks(flingRunnable);
        removeCallbacks(scrollRunnable);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // When the listener forbids drags, nothing is intercepted and children get every event.
        if (canScroll() == false) {
            return false;
        }

        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_MOVE:
            if (isBeingDragged) {
                return true;
            }
            // A drag starts only once the active pointer has moved more than touchSlop from the
            // last recorded y; from then on events come to onTouchEvent and the parent may no
            // longer intercept.
            final int activeId = activePointerId;
            if (activeId != MotionEvent.INVALID_POINTER_ID) {
                final int pointerIndex = ev.findPointerIndex(activeId);
                if (pointerIndex != -1) {
                    final int y = (int) ev.getY(pointerIndex);
                    final int yDiff = Math.abs(y - lastTouchY);
                    if (yDiff > touchSlop) {
                        lastTouchY = y;
                        isBeingDragged = true;
                        ensureVelocityTracker();
                        velocityTracker.addMovement(ev);
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            resetTouch();
            break;
        // A new touch while a fling or spring-back is still running is intercepted at once, so a
        // finger can catch moving content.
        case MotionEvent.ACTION_DOWN:
            lastTouchY = (int) ev.getY();
            activePointerId = ev.getPointerId(0);
            initVelocityTracker();
            velocityTracker.addMovement(ev);
            isBeingDragged = springBackRunnable.isFinished() && flingRunnable.isFinished() ?
                    false : true;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            onPointerUp(ev);
            break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is recorded before the canScroll check, so the tracker also sees events that
        // are then refused.
        ensureVelocityTracker();
        velocityTracker.addMovement(ev);

        if (canScroll() == false) {
            return false;
        }

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // stop any running fling or spring back
            if (!(springBackRunnable.isFinished() && flingRunnable.isFinished())) {
                springBackRunnable.stop();
                flingRunnable.stop();
            }
            lastTouchY = (int) ev.getY();
            activePointerId = ev.getPointerId(0);
            break;
        case MotionEvent.ACTION_MOVE:
            final int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex != -1) {
                final int y = (int) ev.getY(pointerIndex);
                // deltaY is positive when the finger moves up, which scrolls the content up.
                int deltaY = lastTouchY - y;
                if (!isBeingDragged) {
                    if (Math.abs(deltaY) > touchSlop) {
                        ViewParent parent = getParent();
                        if (parent != null)
                            parent.requestDisallowInterceptTouchEvent(true);
                        isBeingDragged = true;
                        // The slop is taken off the first drag step so the content does not jump:
                        // with touchSlop 8 and a 20px move, the scroll is 12px.
                        if (deltaY > 0)
                            deltaY -= touchSlop;
                        else
                            deltaY += touchSlop;
                    }
                }
                if (isBeingDragged) {            
                    lastTouchY = y;
                    final int scrollYInit = getScrollY();
                    // deal with overscroll
                    if (scrollYInit < 0 && deltaY < 0) {                        
                        if (scrollYInit < -getOverScrollRange())
                            break;
                        scrollBy(0, deltaY * 2 / 3);
                    } else if (scrollYInit > getMaxScrollY() && deltaY > 0) {
                        if (scrollYInit > getMaxScrollY() + getOverScrollRange())
                            break;
                        scrollBy(0, deltaY * 2 / 3);
                    } else {
                        scrollBy(0, deltaY);
                    }
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (isBeingDragged) {                
                // A release outside the normal range springs back instead of flinging.
                if (!settleOverScroll()) {
                    final VelocityTracker tracker = velocityTracker;
                    // Velocity is in pixels per second, capped at maxFlingVelocity; it is negated
                    // because a downward finger speed means scrolling toward the top.
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) tracker.getYVelocity(activePointerId);
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        flingRunnable.fling(-velocityY);
                    }
                }
                resetTouch();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            if (isBeingDragged) {
                settleOverScroll();
                resetTouch();
            }
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // The newest finger takes over the drag, and lastTouchY moves to it so the switch
            // causes no jump.
            final int index = ev.getActionIndex();
            lastTouchY = (int) ev.getY(index);
            activePointerId = ev.getPointerId(index);
            break;
        case MotionEvent.ACTION_POINTER_UP:
            onPointerUp(ev);
            // After onPointerUp settles the active pointer, lastTouchY is read again from it.
            lastTouchY = (int) ev.getY(ev.findPointerIndex(activePointerId));
            break;
        }
        return true;
    }

    /**
     * ===== following methods are related to Scrollbar ===========
     */
    @Override
    protected int computeVerticalScrollOffset() {
        // Scrollbar offset, range and extent come from the scroll position, scrollRange and the
        // padded viewport height.
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return scrollRange;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getViewportHeight();
    }

    /**
     * Left empty, so no scroll work happens on redraw; motion after release comes from the
     * runnables.
     */
    @Override
    public void computeScroll() {
    }

    // if disallowed intercept, recycle the VelocityTracker
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A child that takes over the gesture releases the velocity tracker; onTouchEvent obtains
        // a fresh one if events keep coming.
        if (disallowIntercept) {
            recycleVelocityTracker();
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * =========== following interface is open to user ================
     */
    // start fling
    public final void startFling(int velocityY) {
        // Starts the auto-scroll runnable, not the fling used on touch release; stopScroll stops
        // only this same runnable.
        scrollRunnable.start(velocityY);
    }

    /** The hub told of the header showing or hiding, scroll ends and the scroll position. */
    public final void setScrollListener(HubHost listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Every scroll change, whether from drags or runnables, is forwarded as the new top
            // offset t.
            scrollListener.onScrollPositionChanged(t);
        }
    }

    // stop scroll
    public final void stopScroll() {
        scrollRunnable.stop();
    }

    public final int getMaxScrollY() {
        // E.g. scrollRange 1500 with a 1000px viewport gives 500; content shorter than the
        // viewport gives 0.
        return Math.max(0, scrollRange - getViewportHeight());
    }

    public final int getOverScrollRange() {
        return (int) (getViewportHeight() * overScrollRatio);
    }

    protected final int getMaxOverScroll() {
        return getMaxScrollY() + getOverScrollRange();
    }

    private int getViewportHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /*
     * setter
     */
    protected final void setScrollRange(int newScrollRange)
    {
        // Only a real change calls correctOverScroll, which springs back if the current position
        // now lies outside 0..getMaxScrollY.
        if (scrollRange != newScrollRange) {
            scrollRange = newScrollRange;
            correctOverScroll();
        }
    }

    /** Where the header above the content ends: the scroll springs back to it. */
    protected final void setHeaderBottom(int headerBottom) {
        topBound = headerBottom;
    }

    /** How far past either end a drag may pull, as a part of the viewport's height. */
    protected final void setScrollRatio(float ratio) {
        overScrollRatio = ratio;
    }

    private void initScrollView(Context context) {
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        setWillNotDraw(false);

        flingRunnable = new FlingRunnable(this);
        springBackRunnable = new SpringBackRunnable(this);
        scrollRunnable = new AutoScrollRunnable(this);

        // Slop and fling limits are scaled to the screen density by ViewConfiguration.
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * ================ following methods are related to velocitytracker
     * ===================
     */
    private void initVelocityTracker() {
        // Clears old samples for a new gesture, while ensureVelocityTracker keeps them and only
        // fills a null slot.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void onPointerUp(MotionEvent ev) {
        // The lifted pointer's index comes from the action bits. If it was the active one, the
        // other of the first two pointers takes over, and old samples are cleared so the velocity
        // is not mixed across fingers.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // Pick a new pointer to pick up the slack.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchY = (int) ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    /**
     * Ends a gesture and returns the tracker to the pool.
     */
    private void resetTouch() {
        isBeingDragged = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        recycleVelocityTracker();
    }

    private boolean settleOverScroll() {
        // Returns true when a spring-back started. Above 0 it goes to 0, between 0 and topBound it
        // goes to topBound, and past the bottom it goes to the range topBound..max(topBound,
        // getMaxScrollY()). Inside the normal range it returns false so the caller may fling.
        final int scrollY = getScrollY();
        if (scrollY < 0) {
            springBackRunnable.startSpringBack(0, getMaxScrollY(), false, 2);
        } else if (scrollY < topBound) {
            springBackRunnable.startSpringBack(topBound, getMaxScrollY(), false, 3);
        } else if (scrollY > getMaxScrollY()) {
            springBackRunnable.startSpringBack(topBound, Math.max(topBound, getMaxScrollY()), false,
                    3);
        } else {
            return false;
        }
        return true;
    }

    private void correctOverScroll() {
        // Called after the content height changes; springs back into 0..getMaxScrollY when the
        // view sits outside it, without regard to topBound.
        final int scrollY = getScrollY();
        if (scrollY < 0 || scrollY > getMaxScrollY()) {
            springBackRunnable.startSpringBack(0, getMaxScrollY(), true, 1);
        }
    }

    private boolean canScroll() {
        // not restrict scroll operation when scrollListener is null
        // or scrollListener can scroll
        boolean ret = scrollListener == null || scrollListener.isDragAllowed();
        return ret;
    }
}
