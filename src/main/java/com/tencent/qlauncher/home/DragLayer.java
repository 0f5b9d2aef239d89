/*
 * Root frame of the launcher: it routes input to the DragController and paints dropped views
 * flying to their places. Touch interception and touch handling go to the controller only while
 * dragging is enabled and a controller is set, and key events and unhandled moves offer the
 * controller the first turn. The coordinate helpers walk a descendant's parent chain to map it
 * into this layer's space, and the animate methods use them to build start and end rects. On each
 * frame, dispatchDraw paints dropView (at dropViewPosition, dropViewScale and dropViewAlpha) and
 * each of animatingItems (at its current position) over the normal children.
 */
package com.tencent.qlauncher.home;

import com.nineoldandroids.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.tencent.qlauncher.drag.DragController;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's root frame: hands touches to the DragController while a drag runs, lays out the
 * drag view at its own position and draws the drop animations of dragged views.
 */
public class DragLayer extends FrameLayout {
    private DragController dragController;
    /**
     * Scratch point reused by getDescendantRectRelativeToSelf, so that method allocates nothing;
     * its contents are overwritten on every call.
     */
    private final int[] tmpXY = new int[2];
    private boolean dragEnabled = true;
    /**
     * When true, onInterceptTouchEvent lets touches pass to the children; onTouchEvent does not
     * check this flag.
     */
    private boolean mapViewAttached = false;
    private boolean overlayShowing = false;
    /**
     * 0 means no fragment page is shown; setOverlayState derives overlayShowing from it.
     */
    private int overlayState = 0;

    /** The view flown by animateView, drawn by this layer at dropViewPosition. */
    View dropView = null;
    final int[] dropViewPosition = new int[2];
    float dropViewAlpha = 1.0F;
    float dropViewScale = 1.0F;
    private ValueAnimator dropAnimator = null;
    /** Views flown by animateViewsIntoPosition. */
    ArrayList<AnimatedItem> animatingItems = new ArrayList<AnimatedItem>();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Multi-touch events are not split between children: every pointer goes to the child that
        // received the first one.
        setMotionEventSplittingEnabled(false);
    }

    public final void setDragController(DragController controller) {
        this.dragController = controller;
    }

    public final void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public final void setMapViewAttached(boolean attached) {
        this.mapViewAttached = attached;
    }

    public final void setOverlayShowing(boolean showing) {
        this.overlayShowing = showing;
    }

    public final void setOverlayState(int state) {
        this.overlayState = state;
        // setOverlayShowing can set the flag on its own, but any later setOverlayState overwrites
        // it from the state.
        this.overlayShowing = state != 0;
    }

    public final boolean isOverlayShown() {
        return this.overlayShowing;
    }

    /** Whether a fragment page (search, weather) is shown over the home screen. */
    public final boolean hasOpenFragment() {
        return this.overlayState != 0;
    }

    public final void clearOverlay() {
        setOverlayState(0);
    }

    /** Returns the layer to its resting horizontal position. */
    public final void resetSwipe() {
        // Only the horizontal scroll is reset; the vertical scroll is kept.
        scrollTo(0, getScrollY());
    }

    public final void cancelDrag() {
        if (this.dragController != null) {
            this.dragController.cancelDrag();
        }
    }

    public final void releaseResources() {
        if (this.dropAnimator != null) {
            this.dropAnimator.cancel();
        }
        this.dropView = null;
        this.animatingItems.clear();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The controller sees the key first; the frame's normal dispatch runs only if the
        // controller declines it or there is no controller.
        return (this.dragController != null && this.dragController.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Interception is off while dragging is disabled, a map view is attached or no controller
        // is set, so in those cases the children get the touches.
        if (!this.dragEnabled || this.mapViewAttached || this.dragController == null) {
            return false;
        }
        return this.dragController.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.dragEnabled || this.dragController == null) {
            return false;
        }
        return this.dragController.onTouchEvent(event);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return this.dragController != null && this.dragController.dispatchUnhandledMove(focused, direction);
    }

    /**
     * Puts the position of descendant in this layer's coordinates into loc and returns the scale
     * the descendant is drawn at here.
     */
    public final float getLocationInDragLayer(View descendant, int[] loc) {
        // loc is zeroed so that the result is the descendant's own top-left corner rather than an
        // offset point inside it.
        loc[0] = 0;
        loc[1] = 0;
        return getDescendantCoordRelativeToSelf(descendant, loc);
    }

    /**
     * Maps coord from descendant's own space up the parent chain. At each level it applies scale
     * about the pivot, then left, top and translation, and it returns the product of the X scales.
     * If this layer is not an ancestor, the walk ends at the topmost parent. Example: point (10,0)
     * in a view at left 100 with scale 0.5 and pivot X 40 gives 10*0.5 + 100 + 40*(1-0.5) = 125.
     */
    private float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        float scale = 1.0F;
        float[] pt = {coord[0], coord[1]};
        View v = descendant;
        while (v != this && v != null) {
            // A view's own scroll moves its content, not the view: only the ancestors' scroll counts.
            int scrollX = v == descendant ? 0 : v.getScrollX();
            int scrollY = v == descendant ? 0 : v.getScrollY();
            pt[0] = (pt[0] - scrollX) * v.getScaleX() + v.getLeft() + v.getTranslationX()
                    + v.getPivotX() * (1.0F - v.getScaleX());
            pt[1] = (pt[1] - scrollY) * v.getScaleY() + v.getTop() + v.getTranslationY()
                    + v.getPivotY() * (1.0F - v.getScaleY());
            // The returned scale uses X scales only; Y scales move the point but do not change the
            // return value.
            scale *= v.getScaleX();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        // Rounding happens once at the end, not at each level, so rounding errors don't add up
        // along the chain.
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /** The rect descendant covers in this layer; returns its scale. */
    public final float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        this.tmpXY[0] = 0;
        this.tmpXY[1] = 0;
        float scale = getDescendantCoordRelativeToSelf(descendant, this.tmpXY);
        // The rect's size is the unscaled measured size; animateViewIntoPosition passes the
        // returned scale on as the flight's final scale.
        r.set(this.tmpXY[0], this.tmpXY[1], this.tmpXY[0] + descendant.getMeasuredWidth(),
                this.tmpXY[1] + descendant.getMeasuredHeight());
        return scale;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The frame first lays out every child by gravity. Children whose ConnStateCallback params
        // have customPosition set are then laid out again at x, y with the params' width and
        // height.
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof ConnStateCallback) {
                ConnStateCallback lp = (ConnStateCallback) child.getLayoutParams();
                if (lp.customPosition) {
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    public final void setDropView(View view) {
        this.dropView = view;
        // Invalidating makes dispatchDraw pick up the new drop view on the next frame.
        invalidate();
    }

    /** Drops the flown view and shows the views it stood for again. */
    public final void clearAnimatedView() {
        this.dropView = null;
        invalidate();
    }

    /**
     * Flies view from one rect of this layer to another, scaling it to finalScale and fading it
     * to finalAlpha, then runs onComplete. With clearAfter the flown view is cleared at the end,
     * else it is only detached.
     */
    public final void animateView(View view, Rect from, Rect to, float finalAlpha, float finalScale, int duration,
                                  Interpolator motionInterpolator, Interpolator alphaInterpolator, Runnable onComplete,
                                  boolean clearAfter) {
        // Only one flight runs at a time: a running one is cancelled before its fields are reused.
        if (this.dropAnimator != null) {
            this.dropAnimator.cancel();
        }
        this.dropView = view;
        this.dropViewPosition[0] = from.left;
        this.dropViewPosition[1] = from.top;
        // Alpha and scale restart at 1 whatever the previous flight left behind.
        this.dropViewAlpha = 1.0F;
        this.dropViewScale = 1.0F;
        // A DragView is hidden so that only the copy painted by dispatchDraw shows; other views
        // keep their visibility.
        if (view instanceof com.tencent.qlauncher.drag.DragView) {
            view.setVisibility(View.INVISIBLE);
        }
        // The animator only produces a fraction from 0 to 1 over duration. The update listener is
        // given the sizes, interpolators, rects and targets it needs to turn that fraction into
        // position, alpha and scale.
        this.dropAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.dropAnimator.setDuration(duration);
        this.dropAnimator.addUpdateListener(new DragAnimationUpdateListener(this, view.getMeasuredWidth(),
                view.getMeasuredHeight(), alphaInterpolator, motionInterpolator, from, to, finalAlpha, finalScale, 1.0F));
        this.dropAnimator.addListener(new DragEndListener(this, onComplete, clearAfter));
        this.dropAnimator.start();
    }

    /** Flies the drag view onto the place of target, which stays hidden until it lands. */
    public final void animateViewIntoPosition(com.tencent.qlauncher.drag.DragView dragView, View target,
                                              Runnable onComplete, int offsetX, int offsetY) {
        Rect from = new Rect();
        getDescendantRectRelativeToSelf(dragView, from);
        Rect to = new Rect();
        float scale = getDescendantRectRelativeToSelf(target, to);
        // The end rect has target's position plus the offset but the drag view's size. Example:
        // target at (200,300) with offset (4,-2) gives a top-left of (204,298).
        to.offset(offsetX, offsetY);
        to.right = to.left + dragView.getMeasuredWidth();
        to.bottom = to.top + dragView.getMeasuredHeight();
        // Target stays invisible until ShowViewRunnable runs at completion.
        target.setVisibility(View.INVISIBLE);
        // Fixed 300 ms flight with a 1.5 decelerate curve, no alpha curve and full final alpha;
        // the flown view is cleared at the end.
        animateView(dragView, from, to, 1.0F, scale, 300, new DecelerateInterpolator(1.5F), null,
                new ShowViewRunnable(this, target, onComplete), true);
    }

    /** Flies the drag view's items onto each of the dropped views at once. */
    public final void animateViewsIntoPosition(com.tencent.qlauncher.drag.DragView dragView, List<? extends View> views,
                                               int duration, Runnable onComplete) {
        Rect from = new Rect();
        getDescendantRectRelativeToSelf(dragView, from);
        // Any previous batch is dropped, so only one batch of items is drawn.
        this.animatingItems.clear();
        // One rect is reused for every view; AnimatedItem receives its coordinates as plain ints,
        // so the next loop pass does not alter earlier items.
        Rect to = new Rect();
        for (View v : views) {
            float scale = getDescendantRectRelativeToSelf(v, to);
            AnimatedItem item = new AnimatedItem(v, to.left, to.top, scale);
            // Every item starts at the drag view's top-left and flies to its own target.
            item.currentX = from.left;
            item.currentY = from.top;
            this.animatingItems.add(item);
            v.setVisibility(View.INVISIBLE);
        }
        dragView.setVisibility(View.INVISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(duration);
        animator.addUpdateListener(new ItemsAnimationUpdateListener(this, from, 1.0F));
        // The copy keeps the set of views to reveal fixed, even if the caller's list changes
        // before the end.
        final ArrayList<View> shown = new ArrayList<View>(views);
        animator.addListener(new ClearItemsEndListener(this, new Runnable() {
            public void run() {
                for (View v : shown) {
                    v.setVisibility(View.VISIBLE);
                }
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }));
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the flown views appear on top of them.
        super.dispatchDraw(canvas);
        if (this.dropView != null) {
            int save = canvas.save();
            canvas.translate(this.dropViewPosition[0], this.dropViewPosition[1]);
            // The scale pivots on the view's centre, so the view shrinks or grows around the
            // centre of its current position.
            canvas.scale(this.dropViewScale, this.dropViewScale,
                    this.dropView.getMeasuredWidth() / 2.0F, this.dropView.getMeasuredHeight() / 2.0F);
            // setAlpha changes the view itself, so the alpha stays on the view after this draw.
            this.dropView.setAlpha(this.dropViewAlpha);
            this.dropView.draw(canvas);
            canvas.restoreToCount(save);
        }
        for (AnimatedItem item : this.animatingItems) {
            int save = canvas.save();
            canvas.translate(item.currentX, item.currentY);
            // Items scale about their top-left corner, unlike dropView, which scales about its
            // centre.
            canvas.scale(item.scale, item.scale);
            item.view.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
