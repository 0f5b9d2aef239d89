/*
 * Handles the cancel button of the qlock download dialog: it records the cancel statistic, then
 * dismisses the dialog it was created with.
 */
package com.tencent.qlauncher.qlock;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DownloadCancelListener implements View.OnClickListener {
    final QubeAlertDialogV2 dialog;

    DownloadCancelListener(QubeAlertDialogV2 dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_402");
        this.dialog.dismiss();
    }
}
