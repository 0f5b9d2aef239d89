/*
 * Records where each vertical drag starts on the page, then passes every event to the host's
 * gesture detector and returns its result.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.view.MotionEvent;
import android.view.View;

final class WallpaperPageTouchListener implements View.OnTouchListener {
    final WallpaperPageView host;

    WallpaperPageTouchListener(WallpaperPageView host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // -1 marks that no drag is in progress.
            this.host.lastTouchY = -1f;
            break;
        case MotionEvent.ACTION_MOVE:
            // The first move after a reset calls onRetry and records the Y from which the gesture
            // listener measures scrolling.
            if (this.host.lastTouchY == -1f) {
                if (this.host.callback != null) {
                    this.host.callback.onRetry();
                }
                this.host.lastTouchY = event.getY();
            }
            break;
        }
        return this.host.gestureDetector.onTouchEvent(event);
    }
}
