/*
 * Owns the adapter and the item views of a grid that scrolls along one axis, and moves them by
 * touch and fling. detachChildrenForLayout, addChildView and finishLayoutChildren work as a
 * sequence: the first saves the current children by position, the second reattaches a saved view
 * when its position is placed again, and the third sends the unplaced ones to the scrap. Touch
 * moves through the TOUCH_ states: a down presses the item and posts a long-press check, and
 * movement past touchSlop becomes a scroll that drives trackMotionScroll. An up that is fast
 * enough hands over to FlingRunnable, which calls trackMotionScroll each frame.
 */
package com.tencent.qlauncher.edit.gridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * List base of the two-way grid: it owns the adapter, builds and recycles item views, and scrolls
 * them by touch and fling along one axis (vertical when scrollVertically, else horizontal). The
 * subclass places the children (layoutItems, fillGap).
 */
public abstract class TwoWayAbsListView extends TwoWayAdapterView {
    /**
     * touchMode holds one of these: DOWN is pressed but not moved past slop, LONG_PRESS makes the
     * following up click nothing, and FLING lasts while FlingRunnable runs.
     */
    private static final int TOUCH_REST = 0;
    private static final int TOUCH_DOWN = 1;
    private static final int TOUCH_SCROLL = 2;
    private static final int TOUCH_LONG_PRESS = 3;
    private static final int TOUCH_FLING = 4;

    ListAdapter listAdapter;
    DataSetObserver dataSetObserver;
    /** Scroll axis; this panel grid scrolls sideways. */
    boolean scrollVertically;
    boolean stackFromBottom = false;
    /** 0 normal layout, 2 bring nextSelectedPosition into view. */
    int layoutMode = 0;
    /** Position to select again when the selection comes back after touch mode. */
    int resurrectToPosition = -1;
    final RecycleBin recycleBin = new RecycleBin();

    private GridScrollListener scrollListener;
    private int touchMode = TOUCH_REST;
    private int motionPosition = -1;
    private int motionDownX;
    private int motionDownY;
    /**
     * Coordinate along the scroll axis of the last handled event; each scroll step is measured
     * from it.
     */
    private int lastMotion;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    private final FlingRunnable flingRunnable = new FlingRunnable();
    /**
     * Runs after the long-press timeout and acts only if the touch is still DOWN, the pressed
     * child still exists and the data has not changed; a handled long click switches to
     * LONG_PRESS, so ACTION_UP takes its last branch and sends no click.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            View child = getChildAt(motionPosition - firstPosition);
            if (touchMode == TOUCH_DOWN && child != null && !dataChanged) {
                if (performItemLongClick(child, motionPosition, getItemIdAtPosition(motionPosition))) {
                    touchMode = TOUCH_LONG_PRESS;
                    child.setPressed(false);
                }
            }
        }
    };

    public TwoWayAbsListView(Context context) {
        super(context);
        // Slop and fling limits are scaled for the screen density.
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minimumVelocity = config.getScaledMinimumFlingVelocity();
        maximumVelocity = config.getScaledMaximumFlingVelocity();
        initListView();
    }

    public TwoWayAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minimumVelocity = config.getScaledMinimumFlingVelocity();
        maximumVelocity = config.getScaledMaximumFlingVelocity();
        initListView();
    }

    private void initListView() {
        scrollVertically = false;
        setClickable(true);
        setFocusableInTouchMode(true);
        // Lets the view's own drawing run, which the awakenScrollBars call after a scroll relies
        // on.
        setWillNotDraw(false);
    }

    /** Fills the empty space at the end (down) or at the start after a scroll. */
    abstract void fillGap(boolean down);

    /** Position of the first item of the row reaching y, or -1. */
    abstract int findMotionRow(int y);

    /** Position of the first item of the column reaching x, or -1. */
    abstract int findMotionColumn(int x);

    /** Selects position and brings it into view. */
    abstract void setSelectionInt(int position);

    public void setOnScrollListener(GridScrollListener listener) {
        this.scrollListener = listener;
        invokeOnItemScrollListener();
    }

    final void invokeOnItemScrollListener() {
        if (scrollListener != null) {
            // Reports the first shown position, the number of children and the whole item count.
            scrollListener.onScroll(this, firstPosition, getChildCount(), itemCount);
        }
    }

    /** Drops every child and the selection; the next layout starts again from the first item. */
    final void resetList() {
        removeAllViewsInLayout();
        firstPosition = 0;
        dataChanged = false;
        setSelectedPositionInt(-1);
        setNextSelectedPositionInt(-1);
        invalidate();
    }

    /** A setting that changes the geometry rebuilds the children. */
    final void requestLayoutIfNecessary() {
        if (getChildCount() > 0) {
            resetList();
            requestLayout();
            invalidate();
        }
    }

    /** Brings back a selection after touch mode: the remembered position, else the first shown. */
    final boolean resurrectSelection() {
        // Returns false with no children or no items. A remembered position outside 0..itemCount-1
        // falls back to the first shown item: for example, 7 with 5 items selects firstPosition.
        if (getChildCount() <= 0 || itemCount <= 0) {
            return false;
        }
        int position = resurrectToPosition >= 0 && resurrectToPosition < itemCount
                ? resurrectToPosition : firstPosition;
        // Cleared so that a remembered position is used only once.
        resurrectToPosition = -1;
        setSelectionInt(position);
        invokeOnItemScrollListener();
        return true;
    }

    /** The centre/enter key picks the selected item. */
    final void keyPressed() {
        // Does nothing when disabled, not clickable, with no selection or with no adapter.
        if (!isEnabled() || !isClickable() || selectedPosition < 0 || listAdapter == null) {
            return;
        }
        View child = getChildAt(selectedPosition - firstPosition);
        if (child != null && listAdapter.isEnabled(selectedPosition)) {
            performItemClick(child, selectedPosition, getItemIdAtPosition(selectedPosition));
        }
    }

    /** Squared distance between the edges of source and dest that face each other in direction. */
    static int getDistance(Rect source, Rect dest, int direction) {
        // Measures from the middle of the facing edges. For FOCUS_RIGHT with source right 100,
        // mid-height 50 and dest left 130, mid-height 60, deltaX is 30 and deltaY is 10, giving
        // 1000. Any other direction throws.
        int sX, sY, dX, dY;
        switch (direction) {
            case View.FOCUS_RIGHT:
                sX = source.right;
                sY = source.top + source.height() / 2;
                dX = dest.left;
                dY = dest.top + dest.height() / 2;
                break;
            case View.FOCUS_DOWN:
                sX = source.left + source.width() / 2;
                sY = source.bottom;
                dX = dest.left + dest.width() / 2;
                dY = dest.top;
                break;
            case View.FOCUS_LEFT:
                sX = source.left;
                sY = source.top + source.height() / 2;
                dX = dest.right;
                dY = dest.top + dest.height() / 2;
                break;
            case View.FOCUS_UP:
                sX = source.left + source.width() / 2;
                sY = source.top;
                dX = dest.left + dest.width() / 2;
                dY = dest.bottom;
                break;
            default:
                throw new IllegalArgumentException("direction must be one of "
                        + "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        int deltaX = dX - sX;
        int deltaY = dY - sY;
        return deltaY * deltaY + deltaX * deltaX;
    }

    // ---- geometry along the scroll axis

    final int childStart(View child) {
        // The geometry helpers read top, bottom and height when scrollVertically, else left, right
        // and width, so the scroll code is written once for both axes.
        return scrollVertically ? child.getTop() : child.getLeft();
    }

    final int childEnd(View child) {
        return scrollVertically ? child.getBottom() : child.getRight();
    }

    final int listStart() {
        return scrollVertically ? getPaddingTop() : getPaddingLeft();
    }

    final int listEnd() {
        return scrollVertically ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
    }

    final void offsetChildren(int delta) {
        // Each child moves by delta along the scroll axis, without a new layout pass.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (scrollVertically) {
                getChildAt(i).offsetTopAndBottom(delta);
            } else {
                getChildAt(i).offsetLeftAndRight(delta);
            }
        }
    }

    /**
     * setMeasuredDimension is protected, so this gives code in the package that is not a subclass,
     * such as the layout helper, a way to record the size.
     */
    final void setMeasuredSize(int width, int height) {
        setMeasuredDimension(width, height);
    }

    // ---- children

    /**
     * Before a layout: keeps the children for reuse by position, or scraps them all when the data
     * changed, and detaches them.
     */
    final void detachChildrenForLayout() {
        int count = getChildCount();
        // With changed data, positions no longer name the same items, so every child goes to the
        // scrap instead of being kept by position.
        if (dataChanged) {
            for (int i = 0; i < count; i++) {
                recycleBin.addScrapView(getChildAt(i));
            }
            // The children are copied first because once they are detached, getChildAt no longer
            // reaches them.
            View[] children = new View[count];
            for (int i = 0; i < count; i++) {
                children[i] = getChildAt(i);
            }
            detachAllViewsFromParent();
            for (View child : children) {
                removeDetachedView(child, false);
            }
        } else {
            // Unchanged data: the children are saved by position, starting at firstPosition, for
            // addChildView to reattach.
            recycleBin.fillActiveViews(this, count, firstPosition);
            detachAllViewsFromParent();
        }
    }

    /** After a layout: the children kept for reuse but not placed again go to the scrap. */
    final void finishLayoutChildren() {
        // Whatever getActiveView did not hand out during the layout is still detached, so it is
        // removed properly and offered to the scrap.
        View[] left = recycleBin.takeActiveViews();
        for (View child : left) {
            removeDetachedView(child, false);
            recycleBin.addScrapView(child);
        }
    }

    /** The view the adapter gives for position, built on a scrap view when one fits. */
    final View obtainView(int position) {
        View scrap = recycleBin.getScrapView(listAdapter, position);
        View child = listAdapter.getView(position, scrap, this);
        // When the adapter built a new view instead of converting the scrap one, the scrap view
        // goes back to the pool.
        if (scrap != null && child != scrap) {
            recycleBin.addScrapView(scrap);
        }
        return child;
    }

    /**
     * Adds the view for position as the last child (atEnd) or the first one and measures it:
     * exactly laneSize across the scroll axis, and along it exactly lineSize when positive, else
     * as its layout params ask. A view kept from the last layout is reattached as it is.
     */
    final View addChildView(int position, boolean atEnd, int laneSize, int lineSize) {
        // After a data change the saved views are skipped, because their positions may now hold
        // other items.
        View child = dataChanged ? null : recycleBin.getActiveView(position);
        boolean reused = child != null;
        if (child == null) {
            child = obtainView(position);
        }
        LayoutParams lp = itemLayoutParams(child, position);
        // Index -1 appends the child and 0 puts it first, for filling towards the end or the
        // start.
        int index = atEnd ? -1 : 0;
        if (reused) {
            // A saved view is still known to the parent, so it is only reattached; a new one is
            // added without asking for another layout.
            attachViewToParent(child, index, lp);
        } else {
            addViewInLayout(child, index, lp, true);
        }
        child.setSelected(position == selectedPosition);
        measureItem(child, lp, laneSize, lineSize);
        return child;
    }

    /** Measures the view of position as a probe for the grid size, then keeps it as scrap. */
    final View measureScrapChild(int position, int laneSize, int lineSize) {
        // The layout params are set on the view so that addScrapView can read viewType; without
        // them the probe view would not be kept.
        View child = obtainView(position);
        LayoutParams lp = itemLayoutParams(child, position);
        child.setLayoutParams(lp);
        measureItem(child, lp, laneSize, lineSize);
        recycleBin.addScrapView(child);
        return child;
    }

    private LayoutParams itemLayoutParams(View child, int position) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Foreign params are converted keeping width and height, and views without params get
        // WRAP_CONTENT in both directions.
        LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params
                : params != null ? new LayoutParams(params.width, params.height)
                : (LayoutParams) generateDefaultLayoutParams();
        // The view type decides which scrap list the view later goes to.
        lp.viewType = listAdapter.getItemViewType(position);
        return lp;
    }

    private void measureItem(View child, LayoutParams lp, int laneSize, int lineSize) {
        // Horizontal example: with laneSize 120, lineSize 0 and lp.width WRAP_CONTENT, the height
        // is EXACTLY 120 and the width UNSPECIFIED; lp.width 80 would give EXACTLY 80 instead.
        int laneSpec = MeasureSpec.makeMeasureSpec(Math.max(0, laneSize), MeasureSpec.EXACTLY);
        int lineSpec = lineSize > 0 ? MeasureSpec.makeMeasureSpec(lineSize, MeasureSpec.EXACTLY)
                : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                        scrollVertically ? lp.height : lp.width);
        if (scrollVertically) {
            child.measure(laneSpec, lineSpec);
        } else {
            child.measure(lineSpec, laneSpec);
        }
    }

    /** Adapter position under the point, or -1. */
    public int pointToPosition(int x, int y) {
        Rect frame = new Rect();
        // Children are checked from last to first, so the one added last wins where two overlap,
        // and invisible children are passed over. Child index i stands for position firstPosition
        // + i.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }
        return -1;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other class are rejected, so the framework converts them through
        // generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    // ---- scrolling

    /**
     * Moves the children by delta along the scroll axis (positive towards the end of the axis),
     * stopping at the first and last item, recycles the ones that left and fills the gap.
     *
     * @return true when the list could not move (an end was reached)
     */
    final boolean trackMotionScroll(int delta) {
        int count = getChildCount();
        if (count == 0 || delta == 0) {
            return true;
        }
        // One step moves less than the list's length, so lines are added before a gap opens.
        int max = Math.max(1, listEnd() - listStart() - 1);
        delta = delta < 0 ? Math.max(delta, -max) : Math.min(delta, max);
        int firstStart = childStart(getChildAt(0));
        int lastEnd = childEnd(getChildAt(count - 1));
        // When the first item is shown, moving towards the end stops once it reaches listStart:
        // with its start 30 before listStart, a delta of 100 becomes 30. If it already sits at
        // listStart, delta becomes 0 and true is returned.
        if (delta > 0 && firstPosition == 0) {
            delta = Math.max(0, Math.min(delta, listStart() - firstStart));
        } else if (delta < 0 && firstPosition + count >= itemCount) {
            delta = Math.min(0, Math.max(delta, listEnd() - lastEnd));
        }
        if (delta == 0) {
            return true;
        }
        int start = 0;
        int removed = 0;
        // Moving towards the start removes leading children whose end would pass listStart. The
        // loop stops before the last child, so at least one always stays.
        if (delta < 0) {
            for (int i = 0; i < count - 1; i++) {
                if (childEnd(getChildAt(i)) + delta >= listStart()) {
                    break;
                }
                removed++;
            }
        } else {
            // Moving towards the end removes trailing children whose start would pass listEnd,
            // with start ending on the first removed index. The first child is never removed.
            for (int i = count - 1; i > 0; i--) {
                if (childStart(getChildAt(i)) + delta <= listEnd()) {
                    break;
                }
                removed++;
                start = i;
            }
        }
        if (removed > 0) {
            // The views are copied before detaching, since the detach removes them from the child
            // indices.
            View[] gone = new View[removed];
            for (int i = 0; i < removed; i++) {
                gone[i] = getChildAt(start + i);
            }
            detachViewsFromParent(start, removed);
            for (View child : gone) {
                removeDetachedView(child, false);
                recycleBin.addScrapView(child);
            }
            // Only children removed from the front change which position comes first.
            if (delta < 0) {
                firstPosition += removed;
            }
        }
        // The flag is set while children are moved and added, and cleared before the listener is
        // told.
        blockLayoutRequests = true;
        offsetChildren(delta);
        // Moving towards the start opens space at the end, so fillGap is called with down true.
        fillGap(delta < 0);
        // The lines just added may hold the first or last item: it stops at the list's edge.
        boolean atEnd = false;
        count = getChildCount();
        // If the last item now leaves blank space before listEnd, everything is shifted back
        // towards the end. The shift is capped so a shown first item does not move past listStart.
        // For example, listEnd 500 and a last end of 460 give a shift of 40.
        if (delta < 0 && firstPosition + count >= itemCount) {
            int gap = listEnd() - childEnd(getChildAt(count - 1));
            if (firstPosition == 0) {
                gap = Math.min(gap, listStart() - childStart(getChildAt(0)));
            }
            if (gap > 0) {
                offsetChildren(gap);
                fillGap(false);
                atEnd = true;
            }
        } else if (delta > 0 && firstPosition == 0) {
            // The first item now starts after listStart, so the children are pulled back by that
            // gap and the end is filled again.
            int gap = childStart(getChildAt(0)) - listStart();
            if (gap > 0) {
                offsetChildren(-gap);
                fillGap(true);
                atEnd = true;
            }
        }
        blockLayoutRequests = false;
        invokeOnItemScrollListener();
        awakenScrollBars();
        invalidate();
        // True only when an edge correction was made, which ends a running fling.
        return atEnd;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down during a fling stops it and takes the gesture straight away as a scroll,
                // so no child gets the touch.
                if (touchMode == TOUCH_FLING) {
                    flingRunnable.stop();
                    touchMode = TOUCH_SCROLL;
                    lastMotion = axisOf(ev);
                    return true;
                }
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken from the children only once the movement passes touchSlop.
                if (touchMode == TOUCH_DOWN && startScrollIfNeeded(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            // A disabled list still consumes touches if it is clickable or long-clickable.
            return isClickable() || isLongClickable();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down while the list is moving catches it and goes on as a scroll, with no item
                // pressed.
                if (touchMode == TOUCH_FLING || touchMode == TOUCH_SCROLL) {
                    flingRunnable.stop();
                    touchMode = TOUCH_SCROLL;
                    lastMotion = axisOf(ev);
                } else {
                    startTouch(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_DOWN) {
                    startScrollIfNeeded(ev);
                } else if (touchMode == TOUCH_SCROLL) {
                    // Example: the finger moving from 300 to 280 gives a delta of -20, which moves
                    // the content towards the start.
                    int motion = axisOf(ev);
                    if (motion != lastMotion) {
                        trackMotionScroll(motion - lastMotion);
                        lastMotion = motion;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A touch that never became a scroll is a tap. It clicks only when the data is
                // unchanged, the position is below itemCount and the adapter enables that item.
                if (touchMode == TOUCH_DOWN) {
                    removeCallbacks(longPressRunnable);
                    View child = getChildAt(motionPosition - firstPosition);
                    if (child != null) {
                        child.setPressed(false);
                        if (!dataChanged && listAdapter != null && motionPosition < itemCount
                                && listAdapter.isEnabled(motionPosition)) {
                            performItemClick(child, motionPosition, getItemIdAtPosition(motionPosition));
                        }
                    }
                    touchMode = TOUCH_REST;
                } else if (touchMode == TOUCH_SCROLL) {
                    // Velocity is in pixels per second, capped at maximumVelocity, and a fling
                    // needs more than minimumVelocity and at least one child.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) (scrollVertically ? velocityTracker.getYVelocity()
                            : velocityTracker.getXVelocity());
                    if (Math.abs(velocity) > minimumVelocity && getChildCount() > 0) {
                        touchMode = TOUCH_FLING;
                        flingRunnable.start(velocity);
                    } else {
                        touchMode = TOUCH_REST;
                    }
                } else {
                    touchMode = TOUCH_REST;
                }
                // The tracker is recycled at each up and each cancel, and a fresh one is obtained
                // at the next event.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private int axisOf(MotionEvent ev) {
        return (int) (scrollVertically ? ev.getY() : ev.getX());
    }

    private void startTouch(MotionEvent ev) {
        motionDownX = (int) ev.getX();
        motionDownY = (int) ev.getY();
        lastMotion = axisOf(ev);
        // A touch past the last line presses nothing.
        int line = scrollVertically ? findMotionRow(motionDownY) : findMotionColumn(motionDownX);
        motionPosition = line >= 0 ? pointToPosition(motionDownX, motionDownY) : -1;
        touchMode = TOUCH_DOWN;
        View child = getChildAt(motionPosition - firstPosition);
        if (motionPosition >= 0 && child != null) {
            child.setPressed(true);
            removeCallbacks(longPressRunnable);
            // The long-press check is posted only when an item was pressed, and an earlier pending
            // one is removed first.
            postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    private boolean startScrollIfNeeded(MotionEvent ev) {
        // Example: with touchSlop 16, a finger 20 pixels from its down point starts a scroll.
        int distance = axisOf(ev) - (scrollVertically ? motionDownY : motionDownX);
        if (Math.abs(distance) > touchSlop) {
            touchMode = TOUCH_SCROLL;
            // lastMotion restarts at the current point, so the slop distance is not applied as a
            // sudden jump.
            lastMotion = axisOf(ev);
            removeCallbacks(longPressRunnable);
            View child = getChildAt(motionPosition - firstPosition);
            if (child != null) {
                child.setPressed(false);
            }
            if (getParent() != null) {
                // From now on, parents may not take this gesture away.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private void endTouch() {
        removeCallbacks(longPressRunnable);
        View child = getChildAt(motionPosition - firstPosition);
        if (child != null) {
            child.setPressed(false);
        }
        // A running fling is left in place.
        if (touchMode != TOUCH_FLING) {
            touchMode = TOUCH_REST;
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending fling frame or long press must not run once the view is detached, and the kept
        // views are let go.
        flingRunnable.stop();
        removeCallbacks(longPressRunnable);
        recycleBin.clear();
    }

    /** Keeps the list moving after a fling until the velocity runs out or an end is reached. */
    private final class FlingRunnable implements Runnable {
        /**
         * The scroller starts at 0 and last holds its previous position, so each frame moves by
         * the difference. Positions 0, 35, 62 give deltas of 35 and 27.
         */
        private final Scroller scroller = new Scroller(getContext());
        private int last;

        void start(int velocity) {
            last = 0;
            if (scrollVertically) {
                scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
            } else {
                scroller.fling(0, 0, velocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            }
            post(this);
        }

        void stop() {
            removeCallbacks(this);
            scroller.abortAnimation();
            // stop only ends FLING. The down handlers set SCROLL right after calling it.
            if (touchMode == TOUCH_FLING) {
                touchMode = TOUCH_REST;
            }
        }

        @Override
        public void run() {
            // A frame posted before stop or a new touch changed the mode does nothing.
            if (touchMode != TOUCH_FLING) {
                return;
            }
            boolean more = scroller.computeScrollOffset();
            int position = scrollVertically ? scroller.getCurrY() : scroller.getCurrX();
            int delta = position - last;
            last = position;
            // A frame with no movement does not count as reaching an end.
            boolean atEnd = delta != 0 && trackMotionScroll(delta);
            if (more && !atEnd) {
                post(this);
            } else {
                stop();
            }
        }
    }

    /** Layout params of the grid's children; viewType is the adapter's type for recycling. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        int viewType;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Views kept for reuse: the children of the last layout by position (active), and views that
     * left the screen by adapter view type (scrap).
     */
    static final class RecycleBin {
        /**
         * One scrap list for each adapter view type, starting with one type. setViewTypeCount
         * replaces the lists and drops any scrap they held.
         */
        private ArrayList<View>[] scrapViews = newScrap(1);
        private View[] activeViews = new View[0];
        private int firstActivePosition;

        @SuppressWarnings("unchecked")
        private static ArrayList<View>[] newScrap(int count) {
            ArrayList<View>[] scrap = new ArrayList[count];
            for (int i = 0; i < count; i++) {
                scrap[i] = new ArrayList<View>();
            }
            return scrap;
        }

        void setViewTypeCount(int count) {
            if (count < 1) {
                throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
            }
            scrapViews = newScrap(count);
        }

        void clear() {
            for (ArrayList<View> scrap : scrapViews) {
                scrap.clear();
            }
            activeViews = new View[0];
        }

        void fillActiveViews(ViewGroup parent, int count, int firstPosition) {
            activeViews = new View[count];
            firstActivePosition = firstPosition;
            for (int i = 0; i < count; i++) {
                activeViews[i] = parent.getChildAt(i);
            }
        }

        /**
         * Each saved view is handed out once: its slot is emptied, so takeActiveViews returns only
         * the ones not placed again.
         */
        View getActiveView(int position) {
            int index = position - firstActivePosition;
            if (index >= 0 && index < activeViews.length) {
                View view = activeViews[index];
                activeViews[index] = null;
                return view;
            }
            return null;
        }

        View[] takeActiveViews() {
            ArrayList<View> left = new ArrayList<View>();
            for (View view : activeViews) {
                if (view != null) {
                    left.add(view);
                }
            }
            activeViews = new View[0];
            return left.toArray(new View[left.size()]);
        }

        void addScrapView(View scrap) {
            ViewGroup.LayoutParams lp = scrap.getLayoutParams();
            // Views without this LayoutParams class, or with a view type out of range, are not
            // kept; the ones kept lose their pressed state.
            if (!(lp instanceof LayoutParams)) {
                return;
            }
            int type = ((LayoutParams) lp).viewType;
            if (type >= 0 && type < scrapViews.length) {
                scrap.setPressed(false);
                scrapViews[type].add(scrap);
            }
        }

        View getScrapView(ListAdapter adapter, int position) {
            int type = adapter.getItemViewType(position);
            if (type >= 0 && type < scrapViews.length) {
                ArrayList<View> scrap = scrapViews[type];
                if (!scrap.isEmpty()) {
                    // The most recently added view of that type is taken, which is a constant-time
                    // removal from the end of the list.
                    return scrap.remove(scrap.size() - 1);
                }
            }
            return null;
        }
    }
}
