/*
 * Provides a horizontally paged container whose children are CellLayout pages laid out one
 * view-width apart, with page changes by drag, fling, keys and focus. Touch handling sets
 * touchState to dragging and moves a target scroll x (scrollPosition); computeScroll then eases
 * the real scroll toward that target on each frame, or steps a Scroller animation started by
 * scrollToPage. scrollToPage records pendingPage and tells the listener at once, but currentPage
 * is only committed when computeScroll finds the Scroller finished. At rest only the current page
 * is drawn; while moving, the page or two under the viewport are drawn. Both measure specs must be
 * EXACTLY.
 */
package com.tencent.qlauncher.common;

import com.tencent.qlauncher.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tencent.qlauncher.home.CellLayout;

import java.util.ArrayList;

public class WorkspaceView extends ViewGroup {
    
    /**
     * Index of the page shown at rest; several methods clamp it to the child range before use.
     */
    public int currentPage;
    /**
     * Page a running or just-ended scroll is heading to, or -1 when no page change is waiting to
     * be committed.
     */
    private int pendingPage;
    private PageChangeListener pageListener;
    
    private int cellCountX;
    private int cellCountY;
    private int indicatorLayoutId;
    
    private Scroller scroller;
    private ScrollInterpolator scrollInterpolator;
    
    private boolean isFirstMeasure;
    
    // Time constant for the exponential smoothing of drag scrolling
    private static final float scrollDecay = (float)(0.016 / Math.log(0.75));
    /**
     * 0 means at rest and 1 means the user is dragging horizontally; the draw, scroll and touch
     * code branch on this value.
     */
    private int touchState;
    
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Scroll x the drag wants to reach; computeScroll moves the real scroll toward it a fraction
     * at a time.
     */
    private float scrollPosition;
    /**
     * Time of the last scroll update, in seconds from System.nanoTime, used to size the next
     * easing step.
     */
    private float lastScrollTime;
    
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int touchSlop;
    private boolean checkForLongPress;
    
    private Context context;

    public WorkspaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isFirstMeasure = true;
        currentPage = 0;
        pendingPage = -1;
        touchState = 0;
        checkForLongPress = true;
        this.context = context;
        
        setDrawingCacheEnabled(true);
        setHapticFeedbackEnabled(false);
        
        // Reads the cell grid size and indicator layout attributes, each defaulting to 0 when
        // absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WorkspaceView);
        cellCountX = typedArray.getInt(R.styleable.WorkspaceView_cellCountX, 0);
        cellCountY = typedArray.getInt(R.styleable.WorkspaceView_cellCountY, 0);
        indicatorLayoutId = typedArray.getResourceId(R.styleable.WorkspaceView_indicatorLayout, 0);
        typedArray.recycle();
        
        initScroller();
    }
    
    public WorkspaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void initScroller() {
        Context context = getContext();
        scrollInterpolator = new ScrollInterpolator();
        scroller = new Scroller(context, scrollInterpolator);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }
    
    private int getCurrentPage() {
        return currentPage;
    }
    
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Keeps the drag target and timestamp in step with every real scroll, including those made
        // by the Scroller and by scrollBy.
        scrollPosition = x;
        lastScrollTime = (float)System.nanoTime() / 1E9F;
        // Requesting a redraw makes the framework call computeScroll again, which keeps the
        // animation or easing loop running.
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Three exclusive cases: an active Scroller animation, a finished animation whose page
        // still has to be committed, or a drag that is still easing.
        if(scroller.computeScrollOffset()) {
            scrollPosition = getScrollX();
            lastScrollTime = (float)System.nanoTime() / 1E9F;
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
        } else if(pendingPage != -1) {
            // Commits the pending page clamped to the child range, so a page removed during the
            // animation cannot leave currentPage out of bounds.
            currentPage = Math.max(0, Math.min(pendingPage, getChildCount() - 1));
            if(pageListener != null) {
                pageListener.onPageChanged(currentPage, getChildCount());
            }
            pendingPage = -1;
        } else if(touchState == 1) {
            float now = (float)System.nanoTime() / 1E9F;
            // The factor exp(elapsed / scrollDecay) is 0.75 when 16 ms have passed, so with the
            // target 100 px to the right of the current scroll the step is 75 px; the truncation
            // to int stops tiny gaps from moving.
            int step = (int)(((float)Math.exp((now - lastScrollTime) / WorkspaceView.scrollDecay)) * (scrollPosition - (float)getScrollX()));
            float target = scrollPosition;
            scrollBy(step, 0);
            // scrollBy goes through scrollTo, which overwrites scrollPosition with the new scroll
            // x, so the drag target is restored here.
            scrollPosition = target;
            lastScrollTime = now;
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean drawCurrentOnly;
        View currentCell;
        
        // Neighbouring pages are only visible while dragging or while a page change is animating.
        if(touchState == 1 || pendingPage != -1) {
            drawCurrentOnly = false;
        } else {
            drawCurrentOnly = true;
        }
        
        if(drawCurrentOnly) {
            long drawingTime = getDrawingTime();
            currentCell = getChildAt(currentPage);
            if(currentCell != null) {
                drawChild(canvas, currentCell, drawingTime);
            }
            
        } else {
            long drawingTime = getDrawingTime();
            // The integer part of scroll x over width is the leftmost visible page; for a width of
            // 480 and scroll x of 720 the offset is 1.5, so pages 1 and 2 are drawn.
            float pageOffset = (float) getScrollX() / (float)getWidth();
            int page = (int)pageOffset;
            
            CellLayout currentCellLayout = (CellLayout)getChildAt(page);
            CellLayout nextCellLayout = (CellLayout)getChildAt(page + 1);
            
            if(page >= 0 && currentCellLayout != null) {
                drawChild(canvas, currentCellLayout, drawingTime);
            }
            // The next page is drawn only when the scroll sits between two pages and that page
            // exists.
            if(pageOffset != (float)page && page + 1 < getChildCount() && nextCellLayout != null) {
                drawChild(canvas, nextCellLayout, drawingTime);
            }
        }
    }
    
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Commits any page change that was pending, or resumes an unfinished animation, once the
        // view is attached.
        computeScroll();
    }
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int heightSize;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSize = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        
        if(android.view.View.MeasureSpec.getMode(widthMeasureSpec) != android.view.View.MeasureSpec.EXACTLY)
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        
        heightSize = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        
        if(android.view.View.MeasureSpec.getMode(heightMeasureSpec) != android.view.View.MeasureSpec.EXACTLY)
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");

        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int childCount = getChildCount();
        
        for(int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Children get the parent size minus padding, EXACTLY unless their layout size is
            // WRAP_CONTENT, in which case the size is only an upper bound.
            int childWidthMode = android.view.ViewGroup.LayoutParams.WRAP_CONTENT != layoutParams.width ? android.view.View.MeasureSpec.EXACTLY : android.view.View.MeasureSpec.AT_MOST;
            int childHeightMode = android.view.ViewGroup.LayoutParams.WRAP_CONTENT != layoutParams.height ? android.view.View.MeasureSpec.EXACTLY : android.view.View.MeasureSpec.AT_MOST;
            int childWidthSpec = android.view.View.MeasureSpec.makeMeasureSpec(widthSize - horizontalPadding, childWidthMode);
            int childHeightSpec = android.view.View.MeasureSpec.makeMeasureSpec(heightSize - verticalPadding, childHeightMode);
            
            view.measure(childWidthSpec, childHeightSpec);
        }

        // On the first measure the scroll jumps to the current page so a non-zero starting page is
        // shown without animation, with the scroll bar held off during the jump.
        if(isFirstMeasure) {
            setHorizontalScrollBarEnabled(false);
            scrollTo(currentPage * widthSize, 0);
            setHorizontalScrollBarEnabled(true);
            isFirstMeasure = false;
        }
    }
    
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childX = getPaddingLeft();
        int childY = getPaddingTop();
        int childCount = getChildCount();
        
        for(int i = 0; i < childCount; i++) {
            // Every child must be a CellLayout. GONE pages do not advance the offset, so later
            // pages shift one width left.
            CellLayout cell = (CellLayout)getChildAt(i);
            if(cell.getVisibility() == View.GONE) {
                continue;
            }
            
            int width = cell.getMeasuredWidth();
            int height = cell.getMeasuredHeight();
            int childLeft = childX;
            int childTop = childY;
            int childRight = childX + width;
            int childBottom = childY + height;
            
            cell.layout(childLeft, childTop, childRight, childBottom);
            // Pages advance by the full view width rather than the child width, which matches the
            // page * getWidth() scroll offsets used elsewhere.
            childX = childX + getWidth();
        }
    }
    
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        // The child here is a direct child, so its index is its page number.
        int page = indexOfChild(child);
        boolean result;
        // Scrolls to the page when it is not the shown one or a scroll is still running, and
        // reports the request as handled.
        if(page != currentPage || !scroller.isFinished()) {
            result = true;
        } else {
            result = false;
        }
        if(result) {
            snapToPage(page);
        }
        return result;
    }
    
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        int page;
        View child;

        // Focus goes to the page being scrolled to when there is one, clamped to the children, and
        // the method reports false whatever the child does.
        if(pendingPage != -1) {
            page = pendingPage;
        } else {
            page = currentPage;
        }
        
        child = getChildAt(Math.max(0, Math.min(getChildCount() - 1, page)));
        child.requestFocus(direction, previouslyFocusedRect);
        return false;
    }
    
    public boolean dispatchUnhandledMove(View focused, int direction) {
        // A left or right focus move with no target inside the page turns into a page change.
        boolean result = true;

        // At the first or last page the move falls through to the default handling.
        if(direction == View.FOCUS_LEFT) {
            if(getCurrentPage() > 0) {
                snapToPage(getCurrentPage() - 1);
                return result;
            }
            
        } else if(direction == View.FOCUS_RIGHT) {
            if(getCurrentPage() < getChildCount() - 1) {
                snapToPage(getCurrentPage() + 1);
                return result;
            }
        }
        result = super.dispatchUnhandledMove(focused, direction);
        return result;
    }

    @Override
    public void addFocusables(ArrayList views, int direction, int focusableMode) {
        // Clamps and stores currentPage before use, so an index left past the end after page
        // removal is corrected here.
        currentPage = Math.max(0, Math.min(getChildCount() - 1, currentPage));
        
        View child = getChildAt(currentPage);
        if(child != null) {
            child.addFocusables(views, direction);
        }
        
        // Besides the current page, the neighbouring page in the direction of travel also offers
        // focusables, so focus can cross to it.
        if(direction == View.FOCUS_LEFT) {
            if(currentPage > 0) {
                child = getChildAt(currentPage - 1);
                child.addFocusables(views, direction);
            }
            
        } else if(direction == View.FOCUS_RIGHT && currentPage < getChildCount() - 1) {
            child = getChildAt(currentPage + 1);
            child.addFocusables(views, direction);
        }
    }
    
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = true;

        int action = ev.getAction();
        // Once dragging, move events are intercepted at once without tracking. The raw action is
        // compared here, while the switch masks it with ACTION_MASK.
        if(action != MotionEvent.ACTION_MOVE || touchState == 0) {
            
            if(velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);

            switch(action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                float downX = ev.getX();
                float downY = ev.getY();
                lastTouchX = downX;
                lastTouchY = downY;
                checkForLongPress = true;
                
                boolean scrolling;
                
                // A touch that lands while a page animation runs is treated as a drag at once, so
                // the page can be caught mid-flight.
                if(scroller.isFinished()) {
                    scrolling = false;
                } else {
                    scrolling = true;
                }
                
                int newState;
                
                if(scrolling) {
                    newState = 1;
                } else {    
                    newState = 0;
                }
                touchState = newState;
                
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                
                touchState = 0;
                checkForLongPress = false;
                
                if(velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                
                break;

            case MotionEvent.ACTION_MOVE:
                
                float moveX = ev.getX();
                float moveY = ev.getY();
                
                // Distances are measured from the down position, since the move branch only
                // updates lastTouchX once a horizontal drag starts.
                int xDiff = (int)Math.abs(moveX - lastTouchX);
                int yDiff = (int)Math.abs(moveY - lastTouchY);
                
                boolean xMoved;
                
                if(xDiff > touchSlop) {    
                    xMoved = true;
                } else {    
                    xMoved = false;
                }
                
                boolean yMoved;
                
                if(yDiff > touchSlop) {    
                    yMoved = true;
                } else {    
                    yMoved = false;
                }
                
                // Movement past the touch slop on either axis cancels any long press on the
                // current page, but only horizontal movement starts a drag.
                if(xMoved || yMoved) {
                    if(xMoved) {
                        touchState = 1;
                        lastTouchX = moveX;
                        scrollPosition = getScrollX();
                        lastScrollTime = System.nanoTime() / 1000000000F;
                    }
                    
                    if(checkForLongPress) {
                        checkForLongPress = false;
                        View child = getChildAt(currentPage);
                        if(child != null) {
                            child.cancelLongPress();
                        }
                    }
                }
                break;
            }
            
            // Events are taken from the children only while dragging.
            if(touchState == 0) {
                result = false;
            }
        }
        return result;
    }
    
    /**
     * Passes a newly focusable view up only when it lies inside the current page, walking its
     * ancestors until it meets that page, this view or a parent that is not a View.
     */
    public void focusableViewAvailable(View view) {
        View child = getChildAt(currentPage);
        View parent = view;
        do {
            if(parent == child) {
                super.focusableViewAvailable(view);
                return;
            }
            if(parent == this) {
                return;
            }
            
            if(parent.getParent() instanceof View) {
                parent = (View)parent.getParent();
                continue;
            }
            
            return;
        } while(true);
    }
    
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag1;
        
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        
        int j;
        switch(ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:

            // Stops a running page animation so the finger takes over from its present position.
            if(!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            
            lastTouchX = ev.getX();
            break;
            
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
           
            if(touchState == 1) {
                VelocityTracker tracker = velocityTracker;
                // Velocity is in pixels per second, capped at the system maximum fling velocity.
                tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityX = (int)tracker.getXVelocity();
                
                j = getWidth();
                // The page whose centre is nearest the scroll, by rounding: width 480 and scroll x
                // 600 give (600 + 240) / 480 = 1.
                int nearestPage = (getScrollX() + j / 2) / j;
                float pageOffset = (float)getScrollX() / (float)j;
                flag1 = false;
                // A fast rightward fling goes back one page from the current page when the scroll
                // lies left of the nearest page; from page 1 with scroll x 400 and width 480, the
                // nearest page is 1, the offset is 0.83, so the target is page 0.
                if(velocityX > 600 && currentPage > 0) {
                    j = Math.min(nearestPage, (pageOffset < (float)nearestPage)? currentPage - 1: currentPage);
                    scrollToPage(j, velocityX, flag1);
                } else if(velocityX < -600 && currentPage < getChildCount() - 1) {
                    j = Math.max(nearestPage, (pageOffset > (float)nearestPage)? currentPage + 1: currentPage);
                    scrollToPage(j, velocityX, flag1);
                } else {
                    // A slow release snaps to the nearest page.
                    int noVelocity = 0;
                    scrollToPage(nearestPage, noVelocity, flag1);
                }
                
                if(velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }
            
            touchState = 0;
            break;
            
        case MotionEvent.ACTION_MOVE:
            
            float x = ev.getX();
            
            int xDiff = (int)Math.abs(x - lastTouchX);
            // Compares against the previous move event, since lastTouchX is updated on every move
            // below.
            if(xDiff > touchSlop) {
                touchState = 1;
                scrollPosition = getScrollX();
                lastScrollTime = System.nanoTime() / 1000000000F;
            }
            
            // A positive delta means the finger moved left, so the content scrolls toward later
            // pages; only the target moves here, and the redraw lets computeScroll ease toward it.
            float deltaX = lastTouchX - x;
            lastTouchX = x;
            if(deltaX < 0.0F) {
                if(scrollPosition > 0.0F) {
                    // A drag back from a positive scroll stops at 0; with scrollPosition 30 and
                    // delta -50 the target becomes 0.
                    scrollPosition += Math.max(-scrollPosition, deltaX);
                    lastScrollTime = (float)System.nanoTime() / 1E9F;
                    invalidate();
                    break;
                }
                
                // From 0 or below, the target may go left past the first page, down to minus one
                // view width.
                scrollPosition += deltaX;
                j = getWidth();
                if(scrollPosition < (float)(-j)) {
                    scrollPosition = -j;
                    break;
                }
                
                lastScrollTime = (float)System.nanoTime() / 1E9F;
                invalidate();
                break;
            }
          
            if(deltaX > 0.0F) {
                
                // Forward drags are capped at width times page count; with three pages of 480 the
                // target stops at 1440.
                float remaining = getWidth() * getChildCount() - scrollPosition;
                if(remaining > 0.0F) {
                    scrollPosition += Math.min(remaining, deltaX);
                    lastScrollTime = (float)System.nanoTime() / 1E9F;
                    invalidate();
                }
            } else {
                awakenScrollBars();
            }
            
            break;

        default:
            break;
        }
        
        return true;
    }
    
    private void snapToPage(int page) {
        scrollToPage(page, 0, false);
    }
    
    private void scrollToPage(int page, int velocity, boolean flag) {
        // Clamps to the child range; with no children the target is 0.
        int target = Math.max(0, Math.min(page, getChildCount() - 1));
        
        pendingPage = target;
        if(pageListener != null) {
            // The listener hears about the target page now, before the animation ends and
            // currentPage is committed.
            pageListener.onPageChanged(pendingPage, getChildCount());
        }
        
        View focusedChild = this.getFocusedChild();
        // Clears focus left on the outgoing page so it does not stay on a page that scrolls away.
        if(focusedChild != null && target != currentPage && focusedChild == getChildAt(currentPage)) {
            focusedChild.clearFocus();
        }
        
        int pagesCrossed = Math.max(1, Math.abs(target - currentPage));
        int width = getWidth();
        int deltaX = target * width - getScrollX();
        // Base duration is 100 ms per page crossed plus 100, at least one page counted, so one
        // page gives 200 ms.
        int duration = (pagesCrossed + 1) * 100;
        
        if(!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        
        scrollInterpolator.reset();
        velocity = Math.abs(velocity);
        
        if(velocity > 0) {
            // Faster flings add less time: for one page, 2500 px/s gives 200 / 1 * 0.4 + 200 = 280
            // ms and 5000 px/s gives 240 ms, while a snap with no velocity takes 300 ms.
            duration = (int)((float)duration / ((float)velocity / 2500F) * 0.4F + (float)duration);
        } else {
            duration += 100;
        }
        
        awakenScrollBars(duration);
        scroller.startScroll(getScrollX(), 0, deltaX, 0, duration);
        invalidate();
    }
    
    public final CellLayout getCurrentCellLayout() {
        boolean scrollerIsFinished = scroller.isFinished();
        // While a scroll runs this is the page being scrolled to; otherwise it is the committed
        // page.
        return (CellLayout)getChildAt(scrollerIsFinished ? currentPage : pendingPage);
    }
    
    public final int getTargetPage() {
        boolean scrollerIsFinished = scroller.isFinished();
        return scrollerIsFinished ? currentPage : pendingPage;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public final boolean moveToPreviousPage() {
        boolean result = true;

        // Steps from the page being scrolled to when a scroll runs, so repeated calls move one
        // further page each; returns false at the first page.
        if(scroller.isFinished()) {
            if(currentPage > 0) {
                snapToPage(currentPage - 1);
                return result;
            }
        } else if(pendingPage > 0) {
            snapToPage(pendingPage - 1);
            return result;
        }
        return false;
    }
    
    public final boolean moveToNextPage() {
        boolean result = true;

        // Same as moveToPreviousPage toward later pages, returning false at the last page.
        if(scroller.isFinished()) {
            if(currentPage < getChildCount() - 1) {
                snapToPage(currentPage + 1);
                return result;
            }
        } else if(pendingPage < getChildCount() - 1) {
            snapToPage(pendingPage + 1);
            return result;
        }
        return false;
    }

    public final void removeEmptyPages() {
        int i = 0;
        do {
            if(i >= getChildCount()) {
                break;
            }
            
            CellLayout child = (CellLayout)getChildAt(i);
            // Removes pages with no content but always keeps at least one; the index is not
            // advanced after a removal because the next page has shifted into it.
            if(child.getChildCount() == 0 && getChildCount() > 1) {

                removeViewAt(i);
                // A removal before the current page shifts it down so the same page stays shown;
                // from pages [A, empty, B] with current 2, B becomes page 1.
                if(currentPage > i) {
                    currentPage = currentPage - 1;
                }
                
                if(currentPage < 0 ) {
                    currentPage = 0;
                }
                // Jumps the scroll after each removal so the view never shows the gap left by the
                // removed page.
                snapToCurrentPage();
            } else {
                i++;
            }
            
        } while(true);
        
        // The listener is told once, after all removals, with the final page and count.
        if(pageListener != null) {
            pageListener.onPageChanged(currentPage, getChildCount());
        }
    }
        
    private void snapToCurrentPage() {
        if(!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        
        // With the Scroller stopped this commits any pending page change into currentPage before
        // the jump.
        computeScroll();
        
        currentPage = Math.max(0, Math.min(currentPage, getChildCount() - 1));
        
        scrollTo(currentPage * getWidth(), 0);
        invalidate();
    }

    public final void setPageListener(PageChangeListener listener) {
        pageListener = listener;
        if(pageListener != null) {
            // Reports the present page and count at once, so a new listener need not wait for a
            // page change.
            listener.onPageChanged(currentPage, getChildCount());
        }
    }
}
