/*
 * Click listener for a memory view's dialog. Each click dismisses the dialog first and then sends
 * one statistics event, whichever view was clicked.
 */
package com.tencent.qlauncher.widget.v2;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;

final class WifiCountClickListener
        implements View.OnClickListener {
    final LauncherMemoryView memoryView;
    final QubeAlertDialogV2 dialog;

    WifiCountClickListener(LauncherMemoryView memoryView, QubeAlertDialogV2 dialog) {
        this.memoryView = memoryView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Closes the dialog, then reports QLAUNCHER_WIFI_COUNT_450 to StatisticsReporter.
        this.dialog.dismiss();
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_450");
    }
}
