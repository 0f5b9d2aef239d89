package com.tencent.qlauncher.appstore;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the drags that start on the detail page's snapshot strip for the strip: the paged view
 * around the page must not take them as a swipe back.
 */
final class SnapshotTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
