/*
 * Gesture listener for the theme list that asks the data manager for an update, passing the frame
 * and 60. It does so only when the list holds fewer than 7 items and a vertical scroll or fling
 * passes a density-scaled threshold. Every other callback does nothing, and onDown and
 * onSingleTapUp return false.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;

import qrom.component.log.QRomLog;

final class ThemeListGestureListener implements GestureDetector.OnGestureListener {
    final ThemeListFrame frame;
    private final float flingThreshold;
    private final float scrollThreshold;
    private ThemeGridAdapter adapter;

    ThemeListGestureListener(final ThemeListFrame themeListFrame, final ThemeGridAdapter adapter) {
        this.frame = themeListFrame;
        // Both thresholds scale with screen density: at density 2 the fling limit is 100 and the
        // scroll limit is 60.
        this.flingThreshold = LauncherApp.getInstance().getResources().getDisplayMetrics().density * 50.0f;
        this.scrollThreshold = LauncherApp.getInstance().getResources().getDisplayMetrics().density * 30.0f;
        this.adapter = adapter;
    }

    public final boolean onDown(final MotionEvent motionEvent) {
        return false;
    }

    public final void onShowPress(final MotionEvent motionEvent) {
    }

    public final boolean onSingleTapUp(final MotionEvent motionEvent) {
        return false;
    }

    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // Both conditions must hold: at density 2 with 5 items, a distanceY of -70 triggers the
        // request, while -50 or a list of 7 items does not; true marks the event consumed.
        if (this.adapter.getCount() < 7 && distanceY < -this.scrollThreshold) {
            QRomLog.d("ThemeListFrame", "OnGestureListener onScroll() distanceY = " + distanceY);
            ThemeDataManager.getInstance().requestUpdate(this.frame, 60);
            return true;
        }
        return false;
    }

    public final void onLongPress(final MotionEvent motionEvent) {
    }

    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Same rule as onScroll, but applied to the fling velocity and the larger fling threshold.
        if (this.adapter.getCount() < 7 && velocityY < -this.flingThreshold) {
            QRomLog.d("ThemeListFrame", "OnGestureListener onFling() velocityY = " + velocityY);
            ThemeDataManager.getInstance().requestUpdate(this.frame, 60);
            return true;
        }
        return false;
    }
}
