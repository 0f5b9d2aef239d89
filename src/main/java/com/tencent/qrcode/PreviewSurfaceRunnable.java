/*
 * Opens the camera on the given surface holder unless the activity is paused, then clears the
 * overlay background in either case.
 */
package com.tencent.qrcode;

import android.view.SurfaceHolder;

final class PreviewSurfaceRunnable implements Runnable {

    final CaptureActivity activity;
    final SurfaceHolder holder;

    PreviewSurfaceRunnable(CaptureActivity activity, SurfaceHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    public final void run() {
        if (!activity.paused)
            activity.initCamera(holder);
        if (activity.overlayView != null)
            activity.overlayView.setBackgroundColor(0);
    }
}
