/*
 * Keeps autofocus cycling by re-posting itself on the activity's focusHandler every 3000 ms before
 * requesting focus.
 */
package com.tencent.qrcode;

final class PeriodicFocusRunnable implements Runnable {
    final CaptureActivity activity;

    PeriodicFocusRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    public final void run() {
    	try {
            CaptureActivity captureActivity = activity;
            captureActivity.focusHandler.postDelayed(this, 3000L);
            captureActivity.autoFocusManager.requestAutoFocus();
        } catch (Throwable e) {
            CaptureActivity captureActivity = activity;
            if (captureActivity.focusHandler != null && captureActivity.focusRunnable != null)
                captureActivity.focusHandler.removeCallbacks(captureActivity.focusRunnable);
        }
    }
}
