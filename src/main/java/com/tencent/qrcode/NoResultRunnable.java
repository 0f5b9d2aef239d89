/*
 * Shows the activity's "no result" message for a barcode scan when the runnable is run.
 */
package com.tencent.qrcode;

import com.tencent.qlauncher.R;

final class NoResultRunnable implements Runnable {
    final CaptureActivity activity;

    NoResultRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.showMessage(R.string.barcode_scan_noresult_text);
    }
}
