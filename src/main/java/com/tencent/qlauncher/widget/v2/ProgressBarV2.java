/*
 * setProgress clamps the value and asks for a redraw only when it changes; setEnabled also asks
 * for one, because onDraw picks the fill colour from isEnabled. onMeasure takes its width from the
 * parent and a default height of 3 dp plus padding. onDraw draws the full track first and then the
 * filled part over it, both with ends rounded to half the height.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin horizontal progress bar, 0..100: a rounded grey track filled from the left, in blue
 * while enabled and grey when disabled (a paused or failed task).
 */
public class ProgressBarV2 extends View {

    private static final int MAX = 100;

    private static final int COLOR_TRACK = 0xffdddddd;

    private static final int COLOR_PROGRESS = 0xff1e9bf0;

    private static final int COLOR_PROGRESS_DISABLED = 0xffa0a0a0;

    private int progress;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    private final int defaultHeight;

    public ProgressBarV2(Context context) {
        this(context, null);
    }

    public ProgressBarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 3 dp to pixels and truncates, so density 1.5 gives 4 px, not 4.5.
        defaultHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public final void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(progress, MAX));
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Needed because the fill colour depends on the enabled state.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the 3 dp line plus vertical padding, unless the parent's spec is exact or
        // caps it at less.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // A radius of half the height gives the track and the fill fully round ends.
        float radius = rect.height() / 2;
        paint.setColor(COLOR_TRACK);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // At 0 nothing is drawn over the track, which avoids a zero-width rounded rect.
        if (progress > 0) {
            // Example: with 200 px of track and progress 25, the fill ends 50 px from the left.
            rect.right = rect.left + rect.width() * progress / MAX;
            paint.setColor(isEnabled() ? COLOR_PROGRESS : COLOR_PROGRESS_DISABLED);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
