/*
 * Handles a button on a backup and restore dialog: it closes the dialog, reports statistic 395,
 * turns the lock_desktop setting off and asks the view to apply it.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;

final class LockDesktopClickListener implements android.view.View.OnClickListener {

    final SettingBackupRestoreManagerView backupView;
    final QubeAlertDialogV2 dialog;

    LockDesktopClickListener(SettingBackupRestoreManagerView backuprestoremanagerview, QubeAlertDialogV2 qubealertdialogv2) {
        backupView = backuprestoremanagerview;
        dialog = qubealertdialogv2;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_395");
        SettingsManager.getInstance().launcherModule.putBoolean("lock_desktop", false);
        // This is called after the setting is written, so it runs with lock_desktop already false.
        backupView.applyLockDesktop();
    }
}
