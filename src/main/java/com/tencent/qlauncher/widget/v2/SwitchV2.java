/*
 * Draws an on/off switch whose knob position is a float from 0 to 1, which onDraw reads on each
 * frame. setChecked aims the slide animation from the current position to the new end and starts
 * it. onDraw then advances the animation by drawing time and copies its value into position. It
 * keeps invalidating until the animation ends, and then sets position to the exact end.
 * setCheckedNoAnimation cancels any slide and sets position directly, and the track colour mixes
 * from the off to the on colour by position through blend.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * An on/off switch: a rounded track, coloured when on, with a round knob that slides to the side
 * of the state (SwitchAnimation). A tap toggles it.
 */
public class SwitchV2 extends View {

    private static final int COLOR_ON = 0xff1e9bf0;

    private static final int COLOR_OFF = 0xffcccccc;

    private static final int COLOR_KNOB = 0xffffffff;

    private static final long SLIDE_DURATION = 150L;

    private boolean checked;

    /** Knob position, 0 at the off side, 1 at the on side. */
    private float position;

    private final SwitchAnimation animation = new SwitchAnimation(this);

    private final Transformation transformation = new Transformation();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF track = new RectF();

    private final int defaultWidth;

    private final int defaultHeight;

    public SwitchV2(Context context) {
        this(context, null);
    }

    public SwitchV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The default size is 48 by 26 dp, for example 96 by 52 px at density 2; onMeasure adds
        // the padding.
        defaultWidth = (int) (48 * density);
        defaultHeight = (int) (26 * density);
        setClickable(true);
        animation.setDuration(SLIDE_DURATION);
    }

    public final boolean isChecked() {
        return checked;
    }

    /** Sets the state; the knob slides there. */
    public final void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // The slide starts from wherever the knob is now, so a tap in mid-slide turns it back from
        // there instead of jumping to an end.
        animation.setRange(position, checked ? 1f : 0f);
        animation.start();
        // Taking a first transformation now marks the animation as started, so the next onDraw
        // sees hasStarted and drives the slide.
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
        invalidate();
    }

    /** Sets the state with the knob in place at once. */
    public final void setCheckedNoAnimation(boolean checked) {
        this.checked = checked;
        animation.cancel();
        position = checked ? 1f : 0f;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each frame is timed by getDrawingTime, and invalidate asks for the next frame until the
        // animation has ended.
        if (animation.hasStarted() && !animation.hasEnded()) {
            animation.getTransformation(getDrawingTime(), transformation);
            position = animation.getCurrentValue();
            invalidate();
        } else if (animation.hasEnded()) {
            // Once the animation has ended, position takes the exact end, so a last frame that
            // fell short of 0 or 1 cannot leave the knob off its side.
            position = checked ? 1f : 0f;
        }
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = track.height() / 2;
        // A disabled switch always shows the off colour, whatever its state.
        paint.setColor(isEnabled() ? blend(COLOR_OFF, COLOR_ON, position) : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = radius * 0.15f;
        // The knob centre runs from left plus radius to right minus radius. For a 96 by 52 px
        // track the radius is 26, so x goes from 26 to 70 and is 48 at position 0.5. The knob
        // radius is 26 minus 3.9.
        float cx = track.left + radius + (track.width() - 2 * radius) * position;
        paint.setColor(COLOR_KNOB);
        canvas.drawCircle(cx, track.centerY(), radius - inset, paint);
    }

    private static int blend(int from, int to, float t) {
        // Each channel mixes linearly and is truncated. For example, red at t 0.5 is 204 × 0.5 +
        // 30 × 0.5 = 117. Alpha uses an unsigned shift so the sign bit cannot spread into it.
        int a = (int) (((from >>> 24) & 0xff) * (1 - t) + ((to >>> 24) & 0xff) * t);
        int r = (int) (((from >> 16) & 0xff) * (1 - t) + ((to >> 16) & 0xff) * t);
        int g = (int) (((from >> 8) & 0xff) * (1 - t) + ((to >> 8) & 0xff) * t);
        int b = (int) ((from & 0xff) * (1 - t) + (to & 0xff) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
