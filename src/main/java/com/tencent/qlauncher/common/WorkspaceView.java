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
    
    public int currentPage;
    private int pendingPage;
    private PageChangeListener pageListener;
    
    private int attrIntA;
    private int attrIntB;
    private int attrResId;
    
    private Scroller scroller;
    private ScrollInterpolator scrollInterpolator;
    
    private boolean isFirstMeasure;
    
    // Time constant for the exponential smoothing of drag scrolling
    private static final float scrollDecay = (float)(0.016 / Math.log(0.75));
    private int touchState;
    
    private float lastTouchX;
    private float lastTouchY;
    private float scrollPosition;
    private float lastScrollTime;
    
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int touchSlop;
    private boolean checkForLongPress;
    
    private Context context;

    public WorkspaceView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        isFirstMeasure = true;
        currentPage = 0;
        // -1 means no page animation target. For touchState, 0 is idle and 1 is dragging.
        pendingPage = -1;
        touchState = 0;
        checkForLongPress = true;
        this.context = context;
        
        setDrawingCacheEnabled(true);
        setHapticFeedbackEnabled(false);
        
        TypedArray typedArray = context.obtainStyledAttributes(attributeset, R.styleable.WorkspaceView);
        attrIntA = typedArray.getInt(1, 0);
        attrIntB = typedArray.getInt(2, 0);
        attrResId = typedArray.getResourceId(3, 0);
        typedArray.recycle();
        
        initScroller();
    }
    
    public WorkspaceView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }
    
    private void initScroller() {
        Context context = getContext();
        scrollInterpolator = new ScrollInterpolator();
        scroller = new Scroller(context, scrollInterpolator);
        ViewConfiguration viewconfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewconfiguration.getScaledTouchSlop();
        maxFlingVelocity = viewconfiguration.getScaledMaximumFlingVelocity();
    }
    
    private int getCurrentPage() {
        return currentPage;
    }
    
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Records where the view actually is and when, so drag easing starts from the real
        // position.
        scrollPosition = x;
        lastScrollTime = (float)System.nanoTime() / 1E9F;
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs it owns the scroll position. The target page becomes currentPage
        // only after the animation ends, and drag easing runs only when neither is active.
        if(scroller.computeScrollOffset()) {
            scrollPosition = getScrollX();
            lastScrollTime = (float)System.nanoTime() / 1E9F;
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
        } else if(pendingPage != -1) {
            // pendingPage is clamped again here because pages may have been removed during the
            // animation.
            currentPage = Math.max(0, Math.min(pendingPage, getChildCount() - 1));
            if(pageListener != null) {
                pageListener.onPageChanged(currentPage, getChildCount());
            }
            pendingPage = -1;
        } else if(touchState == 1) {
            float f = (float)System.nanoTime() / 1E9F;
            // Eases the view toward the dragged position: each frame moves by a factor of
            // exp(elapsed / scrollDecay) of the remaining gap. scrollDecay is negative, so at
            // 0.016 s elapsed the factor is exactly 0.75: a gap of 100 px gives scrollBy(75).
            int i = (int)(((float)Math.exp((f - lastScrollTime) / WorkspaceView.scrollDecay)) * (scrollPosition - (float)getScrollX()));
            float target = scrollPosition;
            scrollBy(i, 0);
            scrollPosition = target;
            lastScrollTime = f;
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean flag;
        View currentCell;
        
        // When idle only the current page is drawn. While dragging or animating, the page at
        // floor(scrollX / width) and, if the offset is fractional, the next one are drawn.
        // Example: width 480, scrollX 720 gives 1.5, so pages 1 and 2 are drawn.
        if(touchState == 1 || pendingPage != -1) {
            flag = false;
        } else {
            flag = true;
        }
        
        if(flag) {
            long l = getDrawingTime();
            currentCell = getChildAt(currentPage);
            if(currentCell != null) {
                drawChild(canvas, currentCell, l);
            }
            
        } else {
            long l1 = getDrawingTime();
            float f1 = (float) getScrollX() / (float)getWidth();
            int i = (int)f1;
            
            CellLayout currentCellLayout = (CellLayout)getChildAt(i);
            CellLayout currentCellLayout2 = (CellLayout)getChildAt(i + 1);
            
            if(i >= 0 && currentCellLayout != null) {
                drawChild(canvas, currentCellLayout, l1);
            }
            if(f1 != (float)i && i + 1 < getChildCount() && currentCellLayout2 != null) {
                drawChild(canvas, currentCellLayout2, l1);
            }
        }
    }
    
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        computeScroll();
    }
    
    protected void onMeasure(int i, int j) {
        int k;
        int l;
        super.onMeasure(i, j);
        k = android.view.View.MeasureSpec.getSize(i);
        
        // The page stride is the exact measured width, so both dimensions must be EXACTLY.
        if(android.view.View.MeasureSpec.getMode(i) != android.view.View.MeasureSpec.EXACTLY)
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        
        l = android.view.View.MeasureSpec.getSize(j);
        
        if(android.view.View.MeasureSpec.getMode(j) != android.view.View.MeasureSpec.EXACTLY)
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");

        int m = getPaddingTop() + getPaddingBottom();
        int n = getPaddingLeft() + getPaddingRight();
        int k1 = getChildCount();
        
        for(int j1 = 0; j1 < k1; j1++) {
            View view = getChildAt(j1);
            android.view.ViewGroup.LayoutParams layoutparams2 = view.getLayoutParams();
            // Children get the size minus padding, as an upper bound for WRAP_CONTENT and exact
            // otherwise.
            int k28 = android.view.ViewGroup.LayoutParams.WRAP_CONTENT != layoutparams2.width ? android.view.View.MeasureSpec.EXACTLY : android.view.View.MeasureSpec.AT_MOST;
            int k30 = android.view.ViewGroup.LayoutParams.WRAP_CONTENT != layoutparams2.height ? android.view.View.MeasureSpec.EXACTLY : android.view.View.MeasureSpec.AT_MOST;
            int l31 = android.view.View.MeasureSpec.makeMeasureSpec(k - n, k28);
            int i32 = android.view.View.MeasureSpec.makeMeasureSpec(l - m, k30);
            
            view.measure(l31, i32);
        }

        if(isFirstMeasure) {
            setHorizontalScrollBarEnabled(false);
            // The first measure jumps to currentPage without animation, with the horizontal scroll
            // bar off during the jump.
            scrollTo(currentPage * k, 0);
            setHorizontalScrollBarEnabled(true);
            isFirstMeasure = false;
        }
    }
    
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        int i1 = getPaddingLeft();
        int j1 = getPaddingTop();
        int k1 = getChildCount();
        
        for(int l1 = 0; l1 < k1; l1++) {
            // Every child must be a CellLayout. GONE (8) pages do not advance the offset, so later
            // pages shift one width left.
            CellLayout cell = (CellLayout)getChildAt(l1);
            if(cell.getVisibility() == 8) {
                continue;
            }
            
            int width = cell.getMeasuredWidth();
            int height = cell.getMeasuredHeight();
            int left = i1;
            int top = j1;
            int right = i1 + width;
            int bottom = j1 + height;
            
            cell.layout(left, top, right, bottom);
            i1 = i1 + getWidth();
        }
    }
    
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean flag) {
        int i = indexOfChild(child);
        boolean result;
        // Returns true and snaps to the child's page whenever that page is not already settled on
        // screen.
        if(i != currentPage || !scroller.isFinished()) {
            result = true;
        } else {
            result = false;
        }
        if(result) {
            snapToPage(i);
        }
        return result;
    }
    
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        int i;
        View child;

        if(pendingPage != -1) {
            i = pendingPage;
        } else {
            i = currentPage;
        }
        
        child = getChildAt(Math.max(0, Math.min(getChildCount() - 1, i)));
        child.requestFocus(direction, previouslyFocusedRect);
        return false;
    }
    
    public boolean dispatchUnhandledMove(View focused, int direction) {
        boolean result = true;

        // 17 and 66 are View.FOCUS_LEFT and View.FOCUS_RIGHT. At the first or last page the move
        // falls through to the default handling.
        if(direction == 17) {
            if(getCurrentPage() > 0) {
                snapToPage(getCurrentPage() - 1);
                return result;
            }
            
        } else if(direction == 66) {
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
        // This clamps currentPage as a side effect. The neighbour in the search direction is added
        // so focus can cross to the next page.
        currentPage = Math.max(0, Math.min(getChildCount() - 1, currentPage));
        
        View child = getChildAt(currentPage);
        if(child != null) {
            child.addFocusables(views, direction);
        }
        
        if(direction == 17) {
            if(currentPage > 0) {
                child = getChildAt(currentPage - 1);
                child.addFocusables(views, direction);
            }
            
        } else if(direction == 66 && currentPage < getChildCount() - 1) {
            child = getChildAt(currentPage + 1);
            child.addFocusables(views, direction);
        }
    }
    
    public boolean onInterceptTouchEvent(MotionEvent motionevent) {
        boolean result = true;

        int i = motionevent.getAction();
        // Once dragging, move events are intercepted at once without tracking. The raw action is
        // compared here, while the switch masks it with 0xff.
        if(i != 2 || touchState == 0) {
            
            if(velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(motionevent);

            switch(i & 0xff) {
            case 0: // '\0'
                float f = motionevent.getX();
                float f2 = motionevent.getY();
                lastTouchX = f;
                lastTouchY = f2;
                checkForLongPress = true;
                
                boolean flag1;
                
                // A touch that lands while a page animation runs starts in the dragging state, so
                // the gesture is taken from the children.
                if(scroller.isFinished()) {
                    flag1 = false;
                } else {
                    flag1 = true;
                }
                
                int i1;
                
                if(flag1) {
                    i1 = 1;
                } else {    
                    i1 = 0;
                }
                touchState = i1;
                
                break;

            case 1: // '\001'
            case 3: // '\003'
                
                touchState = 0;
                checkForLongPress = false;
                
                if(velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                
                break;

            case 2: // '\002'
                
                float f3 = motionevent.getX();
                float f4 = motionevent.getY();
                
                int j1 = (int)Math.abs(f3 - lastTouchX);
                int k1 = (int)Math.abs(f4 - lastTouchY);
                
                boolean flag2;
                
                if(j1 > touchSlop) {    
                    flag2 = true;
                } else {    
                    flag2 = false;
                }
                
                boolean flag3;
                
                if(k1 > touchSlop) {    
                    flag3 = true;
                } else {    
                    flag3 = false;
                }
                
                // Vertical movement past the slop only cancels the long press. Only horizontal
                // movement starts a drag.
                if(flag2 || flag3) {
                    if(flag2) {
                        touchState = 1;
                        lastTouchX = f3;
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
            
            if(touchState == 0) {
                result = false;
            }
        }
        return result;
    }
    
    /**
     * Only views inside the current page are forwarded. Views on other pages are ignored.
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
    
    public boolean onTouchEvent(MotionEvent motionevent) {
        boolean flag1;
        
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionevent);
        
        int j;
        switch(motionevent.getAction() & 0xff) {
        case 0: // '\0'

            if(!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            
            lastTouchX = motionevent.getX();
            break;
            
        case 1: 
        case 3:
           
            if(touchState == 1) {
                VelocityTracker velocitytracker = velocityTracker;
                velocitytracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int i = (int)velocitytracker.getXVelocity();
                
                j = getWidth();
                int k = (getScrollX() + j / 2) / j;
                float f = (float)getScrollX() / (float)j;
                flag1 = false;
                if(i > 600 && currentPage > 0) {
                    // A rightward fling (positive velocity) goes back at most one page from
                    // currentPage, and no further than the nearest page. Example: width 480,
                    // scrollX 700 gives nearest k = (700 + 240) / 480 = 1.
                    j = Math.min(k, (f < (float)k)? currentPage - 1: currentPage);
                    scrollToPage(j, i, flag1);
                } else if(i < -600 && currentPage < getChildCount() - 1) {
                    j = Math.max(k, (f > (float)k)? currentPage + 1: currentPage);
                    scrollToPage(j, i, flag1);
                } else {
                    int l = 0;
                    scrollToPage(k, l, flag1);
                }
                
                if(velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }
            
            touchState = 0;
            break;
            
        case 2: 
            
            float f1 = motionevent.getX();
            
            int temp = (int)Math.abs(f1 - lastTouchX);
            if(temp > touchSlop) {
                touchState = 1;
                scrollPosition = getScrollX();
                lastScrollTime = System.nanoTime() / 1000000000F;
            }
            
            float f2 = lastTouchX - f1;
            lastTouchX = f1;
            // Dragging right lowers scrollPosition. It stops at 0 on the first pass, and further
            // drags can pull it to at most one page width below 0.
            if(f2 < 0.0F) {
                if(scrollPosition > 0.0F) {
                    scrollPosition += Math.max(-scrollPosition, f2);
                    lastScrollTime = (float)System.nanoTime() / 1E9F;
                    invalidate();
                    break;
                }
                
                scrollPosition += f2;
                j = getWidth();
                if(scrollPosition < (float)(-j)) {
                    scrollPosition = -j;
                    break;
                }
                
                lastScrollTime = (float)System.nanoTime() / 1E9F;
                invalidate();
                break;
            }
          
            if(f2 > 0.0F) {
                
                // The right limit is width * childCount, one full page past the last page's left
                // edge, mirroring the left overscroll.
                float f3 = getWidth() * getChildCount() - scrollPosition;
                if(f3 > 0.0F) {
                    scrollPosition += Math.min(f3, f2);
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
    
    private void scrollToPage(int i, int j, boolean flag) {
        int k = Math.max(0, Math.min(i, getChildCount() - 1));
        
        // Listeners hear about the target page immediately. currentPage itself changes only when
        // computeScroll sees the scroller finish.
        pendingPage = k;
        if(pageListener != null) {
            pageListener.onPageChanged(pendingPage, getChildCount());
        }
        
        View focusedChild = this.getFocusedChild();
        // Focus is dropped only if it sits in the page being left, so it does not stay on an
        // off-screen page.
        if(focusedChild != null && k != currentPage && focusedChild == getChildAt(currentPage)) {
            focusedChild.clearFocus();
        }
        
        int l = Math.max(1, Math.abs(k - currentPage));
        int i1 = getWidth();
        int j1 = k * i1 - getScrollX();
        int k1 = (l + 1) * 100;
        
        if(!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        
        scrollInterpolator.reset();
        j = Math.abs(j);
        
        if(j > 0) {
            // Duration starts at (pages crossed + 1) * 100 ms and shrinks with fling speed. For
            // one page, 200 ms at 2500 px/s becomes 200 / 1 * 0.4 + 200 = 280 ms, and at 5000 px/s
            // it is 240 ms. With no velocity it is 300 ms.
            k1 = (int)((float)k1 / ((float)j / 2500F) * 0.4F + (float)k1);
        } else {
            k1 += 100;
        }
        
        awakenScrollBars(k1);
        scroller.startScroll(getScrollX(), 0, j1, 0, k1);
        invalidate();
    }
    
    public final CellLayout getCurrentCellLayout() {
        boolean scrollerIsFinished = scroller.isFinished();
        // While animating this returns the page being scrolled to, not the page that was last
        // settled.
        CellLayout ret = (CellLayout)getChildAt(scrollerIsFinished ? currentPage : pendingPage);
        return ret;
    }
    
    public final int getTargetPage() {
        boolean scrollerIsFinished = scroller.isFinished();
        int targetPage = scrollerIsFinished ? currentPage : pendingPage;
        return targetPage;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public final boolean moveToPreviousPage() {
        boolean result = true;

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
            // The last remaining page is never removed. The index is not advanced after a removal
            // because the next page has moved into slot i.
            if(child.getChildCount() == 0 && getChildCount() > 1) {

                removeViewAt(i);
                // Keeps currentPage on the same page when an earlier page is removed.
                if(currentPage > i) {
                    currentPage = currentPage - 1;
                }
                
                if(currentPage < 0 ) {
                    currentPage = 0;
                }
                snapToCurrentPage();
            } else {
                i++;
            }
            
        } while(true);
        
        if(pageListener != null) {
            pageListener.onPageChanged(currentPage, getChildCount());
        }
    }
        
    private void snapToCurrentPage() {
        if(!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        
        // With the scroller aborted, this commits any pending target into currentPage before the
        // instant jump.
        computeScroll();
        
        currentPage = Math.max(0, Math.min(currentPage, getChildCount() - 1));
        
        scrollTo(currentPage * getWidth(), 0);
        invalidate();
    }

    public final void setPageListener(PageChangeListener listener) {
        pageListener = listener;
        if(pageListener != null) {
            // A new listener is told the current state at once.
            listener.onPageChanged(currentPage, getChildCount());
        }
    }
}
