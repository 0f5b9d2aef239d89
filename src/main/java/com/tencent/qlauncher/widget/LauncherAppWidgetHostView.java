package com.tencent.qlauncher.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Hosts another app's widget on the home screen. A press held for the long-press time starts the
 * home screen's long click (drag) even though the widget's own views take the touches.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView
{
    // true once the long press of the current touch has been dispatched
    boolean longPressing;

    private LongPressChecker pendingCheck;

    public LauncherAppWidgetHostView(final Context context)
    {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev)
    {
        // the long press was handled: the rest of this touch is ours
        if (longPressing) {
            longPressing = false;
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                postCheckForLongClick();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressing = false;
                cancelLongPress();
                break;
            default:
                break;
        }
        return false;
    }

    private void postCheckForLongClick()
    {
        longPressing = false;
        if (pendingCheck == null) {
            pendingCheck = new LongPressChecker(this);
        }
        pendingCheck.saveWindowAttachCount();
        postDelayed(pendingCheck, ViewConfiguration.getLongPressTimeout());
    }

    final void dispatchLongPress(final boolean pressed)
    {
        longPressing = pressed;
    }

    @Override
    public void cancelLongPress()
    {
        super.cancelLongPress();
        if (pendingCheck != null) {
            removeCallbacks(pendingCheck);
        }
    }

    // declared here so LongPressChecker, in this package, can compare attach counts
    @Override
    protected int getWindowAttachCount()
    {
        return super.getWindowAttachCount();
    }

    @Override
    public int getDescendantFocusability()
    {
        return FOCUS_BLOCK_DESCENDANTS;
    }
}
