package com.tencent.qlauncher.cloud.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a drag that starts on the log text move the floating log window; the touch stays with the
 * text too, so a tap still clears the log.
 */
final class LogTouchListener implements View.OnTouchListener {
    final CloudFloatLogView owner;

    LogTouchListener(CloudFloatLogView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.onTouchEvent(event);
        return false;
    }
}
