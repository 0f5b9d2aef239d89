/*
 * Handles the start-backup button: it marks actionTaken, reports statistic 390, closes the dialog
 * and starts a BackupTask for the view.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class BackupRestoreStartClickListener implements android.view.View.OnClickListener {

    final SettingBackupRestoreManagerView backupView;
    final QubeAlertDialogV2 dialog;

    BackupRestoreStartClickListener(SettingBackupRestoreManagerView backupView, QubeAlertDialogV2 dialog) {
        this.backupView = backupView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        backupView.actionTaken = true;
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_390");
        // The task starts only after the dialog is closed; its toast and page change come later
        // from BackupTask.
        dialog.dismiss();
        (new BackupTask(backupView)).execute(new Void[0]);
    }
}
