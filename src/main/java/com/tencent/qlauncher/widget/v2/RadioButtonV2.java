/*
 * Draws one circular choice mark, sized from density and padding, and a tap checks it. A click
 * only ever checks it. setChecked calls the listener only on a change to checked, so group code
 * can call setChecked(false) on the other buttons without setting off more notifications. onDraw
 * places the mark in the padded area by gravity. It then strokes the ring and, when checked, fills
 * a centre dot with the same paint.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * A round radio mark: a ring, filled in the middle when checked. Becoming checked tells the
 * listener, which unchecks the others of its group.
 */
public class RadioButtonV2 extends View {

    private static final int COLOR_ON = 0xff1e9bf0;

    private static final int COLOR_OFF = 0xffb0b0b0;

    private boolean checked;

    private OnRadioCheckedListener checkedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int defaultSize;

    private int gravity = Gravity.CENTER;

    private final Rect content = new Rect();

    private final Rect mark = new Rect();

    public RadioButtonV2(Context context) {
        this(context, null);
    }

    public RadioButtonV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default mark is 22 dp in pixels, for example 44 px at density 2; onMeasure adds the
        // padding to it.
        defaultSize = (int) (22 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public final void setCheckedListener(OnRadioCheckedListener listener) {
        checkedListener = listener;
    }

    /** Where the mark sits when the view is larger than the mark (Gravity flags; centred by default). */
    public final void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            invalidate();
        }
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        // Setting the current state again stops here. A click on a button that is already checked
        // therefore neither redraws nor calls the listener again.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (checked && checkedListener != null) {
            checkedListener.onRadioChecked(this);
        }
    }

    @Override
    public boolean performClick() {
        // A click never unchecks; only a call to setChecked(false) clears the mark.
        setChecked(true);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // the mark spans the shorter side and is placed along the longer one by gravity
        // (a missing horizontal or vertical part means centre)
        int markSize = (int) size;
        int g = gravity;
        // Example: gravity LEFT alone has no vertical part, so it becomes LEFT|CENTER_VERTICAL. In
        // a 100 by 44 px view with no padding, the 44 px mark then sits at x 0 to 44.
        if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            g |= Gravity.CENTER_HORIZONTAL;
        }
        if ((g & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            g |= Gravity.CENTER_VERTICAL;
        }
        Gravity.apply(g, markSize, markSize, content, mark);
        float radius = markSize / 2f;
        float cx = mark.exactCenterX();
        float cy = mark.exactCenterY();
        // The stroke is 15% of the radius but at least 1 px. The ring is drawn at radius minus
        // stroke, so the stroke, centred on the path, stays inside the mark. For a 44 px mark:
        // radius 22, stroke 3.3, ring at 18.7, dot radius 9.9.
        float stroke = Math.max(1f, radius * 0.15f);
        // The style is reset on every draw because a checked draw leaves the shared paint set to
        // FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawCircle(cx, cy, radius - stroke, paint);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius * 0.45f, paint);
        }
    }
}
