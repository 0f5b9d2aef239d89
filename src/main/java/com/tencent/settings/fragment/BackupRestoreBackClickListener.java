package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class BackupRestoreBackClickListener implements android.view.View.OnClickListener {

    final SettingBackupRestoreManagerView backupView;
    final QubeAlertDialogV2 dialog;

    BackupRestoreBackClickListener(SettingBackupRestoreManagerView backupView, QubeAlertDialogV2 dialog) {
        this.backupView = backupView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed and reported first. The previous page is shown only when
        // settingsListener is set; if it is null, the page stays.
        dialog.dismiss();
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_396");
        if(backupView.settingsListener != null)
            backupView.settingsListener.backToPreviousPage();
    }
}
