/*
 * Handles a button on a backup and restore dialog: it closes the dialog, marks the view's
 * actionTaken flag and reports statistic 393.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class BackupRestoreConfirmClickListener implements android.view.View.OnClickListener {

    final SettingBackupRestoreManagerView backupView;
    final QubeAlertDialogV2 dialog;

    BackupRestoreConfirmClickListener(SettingBackupRestoreManagerView backupView, QubeAlertDialogV2 dialog) {
        this.backupView = backupView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // The backup dismiss listeners skip their own report once actionTaken is true.
        backupView.actionTaken = true;
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_393");
    }
}
