package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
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

    public RadioButtonV2(Context context) {
        this(context, null);
    }

    public RadioButtonV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultSize = (int) (22 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public final void setCheckedListener(OnRadioCheckedListener listener) {
        checkedListener = listener;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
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
        float radius = size / 2;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float stroke = Math.max(1f, radius * 0.15f);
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
