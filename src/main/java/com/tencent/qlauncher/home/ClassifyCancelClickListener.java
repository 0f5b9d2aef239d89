/*
 * Handles the cancel button of the app-classification dialog: it reports one statistics event,
 * then dismisses the dialog, and does nothing else.
 */
package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class ClassifyCancelClickListener implements View.OnClickListener {
    final HomeScreenController host;
    final QubeAlertDialogV2 dialog;

    ClassifyCancelClickListener(HomeScreenController homeScreenController, QubeAlertDialogV2 qubeAlertDialogV2) {
        this.host = homeScreenController;
        this.dialog = qubeAlertDialogV2;
    }

    public final void onClick(View view) {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_233");
        this.dialog.dismiss();
    }
}
