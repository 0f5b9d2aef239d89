/*
 * A view that the user drags inside its QubeWebFloatGroup. Its position is its translation,
 * clamped to the group's screenWidth and screenHeight minus buttonSize, so those fields must be
 * set before setPosition runs. A move past the touch slop drags it, and the release asks the group
 * to report the new place. A release without a drag asks the group to show its web panel instead.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The float button of the full-screen browser: it can be dragged anywhere in its group (the place
 * is kept), and a tap opens the group's panel of browser buttons.
 */
final class FloatButton extends View {
    private final QubeWebFloatGroup group;
    private final int touchSlop;
    private float downX, downY, startX, startY;
    private boolean dragging;

    FloatButton(QubeWebFloatGroup group, Context context) {
        super(context);
        this.group = group;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    float getPositionX() {
        return getTranslationX();
    }

    float getPositionY() {
        return getTranslationY();
    }

    void setPosition(float x, float y) {
        // Clamping keeps the whole button on screen. With screenWidth 1080 and buttonSize 120, x =
        // 1100 becomes 960 and x = -30 becomes 0.
        setTranslationX(Math.max(0, Math.min(x, group.screenWidth - group.buttonSize)));
        setTranslationY(Math.max(0, Math.min(y, group.screenHeight - group.buttonSize)));
    }

    /** Takes its saved place and grows in. */
    void animateIn() {
        // Runs on the calling thread, so the screen size is refreshed and the saved position
        // placed before the scale animation starts from zero.
        new ConfigChangeTask(group).run();
        setScaleX(0f);
        setScaleY(0f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Raw screen coordinates are used because the view itself moves during the drag;
            // view-relative coordinates would shift under the finger.
            downX = event.getRawX();
            downY = event.getRawY();
            startX = getPositionX();
            startY = getPositionY();
            dragging = false;
            return true;
        case MotionEvent.ACTION_MOVE: {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            // Once dragging is set it stays set until the next DOWN. With a slop of 16, dx = 10
            // does nothing, but dx = 20 starts the drag, and later small moves still follow the
            // finger.
            if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                dragging = true;
                setPosition(startX + dx, startY + dy);
            }
            return true;
        }
        case MotionEvent.ACTION_UP:
            if (dragging) {
                group.reportButtonPosition();
            } else {
                group.showWebPanel();
            }
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }
}
