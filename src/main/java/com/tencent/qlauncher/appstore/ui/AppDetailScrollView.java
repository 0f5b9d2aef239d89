/*
 * A ScrollView that takes over a drag only while the motion is more vertical than horizontal, so
 * horizontally scrolling children inside it keep their swipes.
 */
package com.tencent.qlauncher.appstore.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AppDetailScrollView extends ScrollView {

    public AppDetailScrollView(Context context) {
        super(context);
    }

    public AppDetailScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public AppDetailScrollView(Context context, AttributeSet attr, int i) {
        super(context, attr, i);
    }

    private float lastX;
    private float lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Baseline for measuring the direction of the next move.
            lastX = ev.getX();
            lastY = ev.getY();
            break;

        case MotionEvent.ACTION_MOVE:
            // only intercept mostly vertical moves, leave horizontal ones to children
            if (Math.abs(ev.getY() - lastY) > Math.abs(ev.getX() - lastX)) {
                // The baseline moves only on vertical moves. After a horizontal move, later deltas
                // are still measured from the last vertical point.
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            } else {
                // Ties also land here: dx 30, dy 10 and dx 10, dy 10 both return false without
                // consulting the ScrollView.
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
