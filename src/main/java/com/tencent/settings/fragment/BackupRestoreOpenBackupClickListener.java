/*
 * Handles the dialog button that opens the backup screen: it marks actionTaken, reports statistic
 * 392, starts BackupActivity through the launcher with back_str set to 1, closes the dialog and
 * finishes the settings activity.
 */
package com.tencent.settings.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.qlauncher.backup.BackupActivity;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsActivity;

final class BackupRestoreOpenBackupClickListener implements android.view.View.OnClickListener {

    final SettingBackupRestoreManagerView backupView;
    final QubeAlertDialogV2 dialog;

    BackupRestoreOpenBackupClickListener(SettingBackupRestoreManagerView backupView, QubeAlertDialogV2 dialog) {
        this.backupView = backupView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        backupView.actionTaken = true;
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_392");
        Intent intent = new Intent(backupView.getContext(), BackupActivity.class);
        intent.putExtra("back_str", 1);
        Launcher.getInstance().startActivitySafely(intent, null);
        // After this dismiss, the next line casts the view's context to SettingsActivity in order
        // to finish it, so the view must be hosted by that activity.
        dialog.dismiss();
        ((SettingsActivity)backupView.getContext()).finish();
    }
}
