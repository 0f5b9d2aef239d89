/*
 * Handles the preview button of the app-classification dialog: it snaps the workspace to the first
 * page, reports a statistics event, dismisses the dialog and then asks the classification preview
 * manager to apply mode 6.
 */
package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class ClassifyPreviewClickListener implements View.OnClickListener {
    final HomeScreenController host;
    final QubeAlertDialogV2 dialog;

    ClassifyPreviewClickListener(HomeScreenController homeScreenController, QubeAlertDialogV2 qubeAlertDialogV2) {
        this.host = homeScreenController;
        this.dialog = qubeAlertDialogV2;
    }

    public final void onClick(View view) {
        this.host.getWorkspace().snapToPage(0);
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_232");
        this.dialog.dismiss();
        // Runs last, once the workspace is on page 0 and the dialog is gone.
        this.host.launcher.getClassificPreviewManager().applyClassifyMode(6);
    }
}
