/*
 * Draws arrowCount copies of one drawable stacked vertically, each in an equal slice of the
 * height. While the view is attached, a self-reposting runnable moves the lit index every 250 ms
 * and redraws. The lit arrow is drawn fully opaque and the others faint. For direction 0 each
 * arrow is drawn flipped top to bottom.
 */
package com.tencent.qlauncher.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "slide this way" hint of the lock panel: a row of arrows along the direction (0 down,
 * 1 up) with a light running through them, one arrow at a time.
 */
public class AnimationArrowView extends View {

    /**
     * Time between light steps, in milliseconds.
     */
    private static final long STEP = 250L;

    /**
     * Alpha of the arrows that are not lit, out of 255.
     */
    private static final int DIM_ALPHA = 80;

    private int direction;

    /**
     * Kept at least 1 by setArrowCount, since onDraw divides the height by it.
     */
    private int arrowCount = 1;

    private Drawable arrow;

    /**
     * Runs from 0 to arrowCount inclusive. The value arrowCount matches no arrow, so each cycle
     * ends with a beat where all arrows are dim. With 3 arrows: 0, 1, 2, none, 0, and so on.
     */
    private int litIndex;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            litIndex = (litIndex + 1) % (arrowCount + 1);
            invalidate();
            // The runnable posts itself again, so it keeps running until it is removed on detach.
            postDelayed(this, STEP);
        }
    };

    public AnimationArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    public final void setArrowCount(int count) {
        this.arrowCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public final void setArrowResource(int resId) {
        this.arrow = getResources().getDrawable(resId);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pending steps are removed first, so attaching again does not start a second loop that
        // would advance twice as fast.
        removeCallbacks(step);
        postDelayed(step, STEP);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = arrow == null ? 0 : Math.max(0, arrow.getIntrinsicWidth());
        // The arrows are measured as one arrow wide and arrowCount arrows tall, plus padding.
        // Without a drawable the content size is 0.
        int h = arrow == null ? 0 : Math.max(0, arrow.getIntrinsicHeight()) * arrowCount;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (arrow == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Integer division: with 100 px of content and 3 arrows each slice is 33 px, and the last
        // pixel is left empty.
        int cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / arrowCount;
        for (int i = 0; i < arrowCount; i++) {
            // the light runs the way the arrows point: from the bottom up for direction 1
            int order = direction == 1 ? arrowCount - 1 - i : i;
            int top = getPaddingTop() + i * cell;
            arrow.setBounds(getPaddingLeft(), top, getPaddingLeft() + width, top + cell);
            arrow.setAlpha(order == litIndex ? 255 : DIM_ALPHA);
            if (direction == 0) {
                canvas.save();
                // The flip is about the centre of the arrow's own slice, so the arrow stays in its
                // slice.
                canvas.scale(1f, -1f, getWidth() / 2f, top + cell / 2f);
                arrow.draw(canvas);
                canvas.restore();
            } else {
                arrow.draw(canvas);
            }
        }
    }
}
