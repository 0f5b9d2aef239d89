/*
 * Handles taps on the search widget's scan control by counting the tap and opening the QR capture
 * screen for a result.
 */
package com.tencent.qlauncher.widget;

import android.content.Intent;
import android.view.View;

import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qrcode.CaptureActivity;

final class CaptureClickListener implements View.OnClickListener {
    final LauncherSearchWidget widget;

    CaptureClickListener(LauncherSearchWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        StatManager.recordCount("QLAUNCHER_WIFI_COUNT_284");
        Intent i = new Intent(this.widget.activity, CaptureActivity.class);
        // Request code 5 is the same one the search button uses.
        this.widget.activity.startActivityForResultSafely(i, 5);
    }
}
