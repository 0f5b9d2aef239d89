/*
 * Shows guide images as full-size horizontal pages that the user drags or flings through, and
 * reports page changes and the end of the guide to a MultiViewListener. The listener should be set
 * before addGuideImages, because it picks which image set becomes the child views. The intercept
 * and touch handlers share lastTouchX and isDragging, and onTouchEvent moves the content with
 * scrollBy. On release, goToPage or settleScroll starts a Scroller animation that computeScroll
 * advances frame by frame. Going past the last page sets atEnd, which stops further dragging, and
 * calls onGuideFinished before the listener is dropped.
 */
package com.tencent.qlauncher.home;

import com.tencent.qube.memory.MemoryEngine;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.tencent.qlauncher.R;
import com.tencent.qube.memory.CacheableImageView;

public class MultiViewGroup extends ViewGroup {
    // Private data
    private final Context context;
    /**
     * Set to null after onGuideFinished, so that callback reaches it once and no page callbacks
     * follow.
     */
    private MultiViewListener listener;

    /**
     * Index of the page the last goToPage targeted; it reaches getChildCount(), one past the last
     * page, when the guide ends.
     */
    private int currentPage = 0;

    private Scroller scroller = null;

    // Using pre-defined images
    int [] guideImages = {
        R.drawable.launcher_guide_1,
        R.drawable.launcher_guide_2,
        R.drawable.launcher_guide_3
    };
    int [] fallbackImages = {
        R.drawable.launcher_guide_3
    };

    /**
     * Used as a flag: nonzero means a horizontal drag is in progress and touch events are taken
     * from the children.
     */
    private int isDragging = 0;
    private int touchSlop = 0;
    /**
     * Shared by both touch handlers; each ACTION_MOVE in onTouchEvent turns the gap from the
     * previous x into a scroll step.
     */
    private float lastTouchX = 0.0f;
    private VelocityTracker velocityTracker = null;
    /**
     * Once set, onTouchEvent stops following the finger.
     */
    private boolean atEnd = false;

    public MultiViewGroup(Context context) {
        this(context, null);
    }

    public MultiViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        scroller = new Scroller(this.context);

        // Distance in pixels the finger must travel before a gesture counts as a drag rather than
        // a tap.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public final void setListener(MultiViewListener listener) {
        this.listener = listener;
    }

    @Override
    public final void computeScroll() {
        // Runs during drawing; while the animation is live, each pass jumps to its next position
        // and posts another redraw, so the scroll continues until the Scroller finishes.
        if(scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        if((action == MotionEvent.ACTION_MOVE) && (isDragging != 0)) {
            return true; // We're already in dragging mode.
        }

        final float x = event.getX();

        switch(action) {
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int)Math.abs(lastTouchX - x);
                // Measured from the ACTION_DOWN position: with a slop of 16, a 17-pixel horizontal
                // move starts the drag.
                if(xDiff > touchSlop) {
                    isDragging = 1;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                // Touching down while an animation still runs counts as a drag at once, so
                // onTouchEvent gets the touch and can stop the animation.
                isDragging = scroller.isFinished() ? 0 : 1;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = 0;
                break;
            default:
                break;
        }

        return (isDragging != 0);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        super.onTouchEvent(event);

        final float x = event.getX();

        switch(event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls the content toward later
                // pages.
                final int deltaX = (int)(lastTouchX - x);
                VelocityTracker velocityTracker = this.velocityTracker;
                // Units of 1000 give pixels per second, the scale of the 300 fling thresholds
                // below.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int)velocityTracker.getXVelocity();

                // Dragged past the last page and still moving forward: leave the guide.
                if((velocityX < -300 || deltaX > 0) && getScrollX() > getWidth() * (getChildCount() - 1) + 10) {
                     // With 3 pages 480 wide the last page starts at 960, so this needs scrollX
                     // above 970; goToPage then gets an index past the last page and ends the
                     // guide.
                     goToPage(currentPage + 1);
                     break;
                }

                // Follow the finger only while staying within the first and last page.
                if(((getScrollX() + deltaX > 0 || deltaX > 0) &&
                    (getScrollX() + deltaX <= getWidth() * (getChildCount() - 1) || deltaX < 0))) {
                    // Each step is all or nothing: with the last page at 960 and scrollX 950, a
                    // step of 20 would reach 970 and is dropped, leaving scrollX at 950; moving
                    // back left stops above 0 the same way.
                    if(!atEnd) {
                        scrollBy(deltaX, 0);
                    }
                }

                // Updated even when the step was dropped, so the next step counts only new
                // movement.
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = 0;
                break;
            case MotionEvent.ACTION_UP:

                velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000);
                velocityX = (int)velocityTracker.getXVelocity();

                // A rightward fling faster than 300 px/s goes back a page. A leftward one goes
                // forward; on the last page that means index getChildCount(), which goToPage
                // treats as the end of the guide.
                if(velocityX > 300 && currentPage > 0) {
                    goToPage(currentPage - 1);
                } else if(velocityX < -300 && currentPage <= getChildCount() - 1) {
                    goToPage(currentPage + 1);
                } else {
                    // Slower releases snap to the nearest page or finish the guide, depending on
                    // how far the content was pulled.
                    settleScroll();
                }

                // Released on lift and obtained again by the next event, so each gesture measures
                // velocity from scratch.
                velocityTracker.recycle();
                this.velocityTracker = null;
                isDragging = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                // Touching during an animation freezes the content where it is, so the new drag
                // continues from there.
                if(scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                break;
        }

        // Always true, so the rest of the gesture keeps coming to this view.
        return true;
    }

    private void settleScroll() {
        final int scrollX = getScrollX();

        // Scrolled more than 10 pixels past the last page: the guide is finished.
        if(scrollX > getWidth() * (getChildCount() - 1) + 10) {
            atEnd = true;
            if(listener != null) {
                listener.onGuideFinished();
                listener = null;
            }
        } else {
            // Rounds to the nearest page: with width 480, scrollX 700 gives (700 + 240) / 480 = 1
            // and scrollX 730 gives 970 / 480 = 2.
            int targetPage = (scrollX + getWidth() / 2) / getWidth();
            goToPage(targetPage);
        }
    }

    private void goToPage(int targetPage) {
        currentPage = targetPage;
        // An index past the last child finishes the guide instead of scrolling; flinging forward
        // from the last page arrives here.
        if(currentPage > getChildCount() - 1) {
            // The end.
            atEnd = true;
            if(listener != null) {
                listener.onGuideFinished();
                listener = null;
            }
        } else {
            // Travel to a page
            final int delta = currentPage * getWidth() - getScrollX();
            // One millisecond per pixel, so a 300-pixel jump animates in 300 ms.
            final int currentX = getScrollX(), duration = Math.abs(delta) * 1;
            scroller.startScroll(currentX, 0, delta, 0, duration);
            // Leads to computeScroll, which drives the animation.
            invalidate();

            if(listener != null) {
                listener.onPageChanged(currentPage);
            }
        }
    }

    public final void addGuideImages() {
        int [] images;
        // The short guide uses only the single fallback image; otherwise the three guide images
        // are added in order.
        if(listener != null && listener.isShortGuide()) {
            images = fallbackImages;
        } else {
            images = guideImages;
        }

        final int length = images.length;
        for(int i = 0; i < length; i++) {
            final int drawableId = images[i];
            final CacheableImageView image = new CacheableImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Decoded as RGB_565 through MemoryEngine and stretched with FIT_XY to fill the page;
            // every call appends new pages after any existing ones.
            image.setImageBitmap(MemoryEngine.getInstance().decodeResourceWithConfig(context.getResources(), drawableId, Bitmap.Config.RGB_565, false));
            addView(image);
        }
    }

    /**
     * Retrieves the number of guide pages.
     * @return Number of pages of multi-view group.
     */
    public final int getPageCount() {
        // Mirrors the choice in addGuideImages, so the result depends on the current listener,
        // which is null once the guide has ended.
        return ((listener != null && listener.isShortGuide()) ? fallbackImages : guideImages).length;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec),
                             View.MeasureSpec.getSize(heightMeasureSpec));

        final int childCount = getChildCount();
        for(int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Each child is measured with the group's own specs, so every page is sized like the
            // whole group.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        if(changed) {
            int currentX = 0;
            final int childCount = getChildCount();
            for(int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if(child.getVisibility() != View.GONE) {
                    // Pages sit side by side, one group width each, so page n begins at scrollX n
                    // * width; GONE children take no slot, and layout is redone only when the
                    // bounds changed.
                    child.layout(currentX, 0, currentX + getMeasuredWidth(), child.getMeasuredHeight());
                    currentX += getMeasuredWidth();
                }
            }
        }
    }
}
