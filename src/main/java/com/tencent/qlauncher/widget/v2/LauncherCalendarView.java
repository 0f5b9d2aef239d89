/*
 * Each draw reads the current date, so the text is always today's; the only timer is one delayed
 * post for the next local midnight, started on attach, renewed by each tick and removed on detach,
 * so a detached icon keeps no pending callback. The themed icon from the parent is drawn first,
 * then the weekday and the day number are drawn over it in sizes taken from the icon's height.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The calendar app's icon with today's date: the weekday above and the day of the month below,
 * over the themed calendar icon; redrawn when the day changes.
 */
public class LauncherCalendarView extends LauncherIconView {

    private static final int WEEKDAY_COLOR = 0xffffffff;

    private static final int DAY_COLOR = 0xff333333;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Uses the default locale, so the weekday abbreviation follows the device language.
     */
    private final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE");

    /** Redraws at midnight while attached. */
    private final Runnable dayTick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // Rescheduling after each tick counts the next delay from the moment it actually ran,
            // so a late tick does not shift later midnights.
            scheduleDayTick();
        }
    };

    public LauncherCalendarView(Context context) {
        super(context);
        // With centre alignment the x given to drawText is the middle of the text, so exactCenterX
        // centres both lines horizontally.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleDayTick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dayTick);
        super.onDetachedFromWindow();
    }

    private void scheduleDayTick() {
        // Clearing first keeps a single pending tick even if the view is attached again or the
        // tick reschedules itself.
        removeCallbacks(dayTick);
        // Example: at 23:30 on the 31st, adding a day rolls over to the 1st of the next month, and
        // zeroing the time gives 00:00:00.000, so the delay is 30 minutes.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        postDelayed(dayTick, next.getTimeInMillis() - System.currentTimeMillis());
    }

    @Override
    protected void drawContent(Canvas canvas, Rect destRect, float s) {
        // The themed icon goes first so the text lies on top of it.
        super.drawContent(canvas, destRect, s);
        Calendar today = Calendar.getInstance();
        float h = destRect.height();
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setColor(WEEKDAY_COLOR);
        // Sizes and baselines scale with the icon's height: for a 100 px rect, the weekday is 16
        // px with its baseline at 30 px, and the day is 42 px with its baseline at 78 px.
        textPaint.setTextSize(h * 0.16f);
        canvas.drawText(weekdayFormat.format(today.getTime()), destRect.exactCenterX(), destRect.top + h * 0.30f, textPaint);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(DAY_COLOR);
        textPaint.setTextSize(h * 0.42f);
        canvas.drawText(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), destRect.exactCenterX(), destRect.top + h * 0.78f, textPaint);
    }
}
