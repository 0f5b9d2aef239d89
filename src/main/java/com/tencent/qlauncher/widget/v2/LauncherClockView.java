package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Calendar;

/**
 * The clock app's icon with live hands: hour and minute hands drawn over the themed clock face,
 * redrawn every minute while the icon is shown.
 */
public class LauncherClockView extends LauncherIconView {

    private static final int HAND_COLOR = 0xff333333;

    private static final int SECOND_HAND_COLOR = 0xffe53935;

    private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Redraws at the start of each minute while attached. */
    private final Runnable minuteTick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            scheduleMinuteTick();
        }
    };

    public LauncherClockView(Context context) {
        super(context);
        handPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleMinuteTick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(minuteTick);
        super.onDetachedFromWindow();
    }

    private void scheduleMinuteTick() {
        removeCallbacks(minuteTick);
        long now = System.currentTimeMillis();
        postDelayed(minuteTick, 60000L - now % 60000L);
    }

    /** Whether the second hand is drawn too. */
    protected boolean showsSeconds() {
        return false;
    }

    @Override
    protected void drawContent(Canvas canvas, Rect destRect, float s) {
        super.drawContent(canvas, destRect, s);
        Calendar now = Calendar.getInstance();
        float minutes = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f;
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        float radius = Math.min(destRect.width(), destRect.height()) / 2f;
        handPaint.setColor(HAND_COLOR);
        drawHand(canvas, destRect, hours * 30f, radius * 0.45f, radius * 0.08f);
        drawHand(canvas, destRect, minutes * 6f, radius * 0.65f, radius * 0.05f);
        if (showsSeconds()) {
            handPaint.setColor(SECOND_HAND_COLOR);
            drawHand(canvas, destRect, now.get(Calendar.SECOND) * 6f, radius * 0.72f, radius * 0.025f);
        }
    }

    /** A hand from the centre, at degrees clockwise from twelve. */
    private void drawHand(Canvas canvas, Rect rect, float degrees, float length, float width) {
        double angle = Math.toRadians(degrees);
        float cx = rect.exactCenterX();
        float cy = rect.exactCenterY();
        handPaint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) (length * Math.sin(angle)), cy - (float) (length * Math.cos(angle)), handPaint);
    }
}
