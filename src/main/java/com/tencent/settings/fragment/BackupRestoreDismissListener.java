package com.tencent.settings.fragment;

import android.content.DialogInterface;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;

final class BackupRestoreDismissListener implements android.content.DialogInterface.OnDismissListener {

    final SettingBackupRestoreManagerView backupView;

    BackupRestoreDismissListener(SettingBackupRestoreManagerView backupView) {
        this.backupView = backupView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on every dismiss. It reports 391 only when actionTaken is false, then always
        // sets actionTaken.
        if(!backupView.actionTaken)
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_391");
        backupView.actionTaken = true;
    }
}
