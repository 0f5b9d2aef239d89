/*
 * Confirms removal of the private-folder password: the dialog is dismissed, the stored password is
 * written as null, any private folder view refreshes its lock icon, and a success toast and a
 * statistics event follow.
 */
package com.tencent.qlauncher.home;

import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;

final class DeletePasswordClickListener implements View.OnClickListener {
    final HomeScreenController host;
    final QubeAlertDialogV2 dialog;

    DeletePasswordClickListener(HomeScreenController homeScreenController, QubeAlertDialogV2 qubeAlertDialogV2) {
        this.host = homeScreenController;
        this.dialog = qubeAlertDialogV2;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        // The key cleared is "private_folder_password"; PasswordConfirmClickListener writes its
        // hash under a different key, "private_folder_auth_info".
        SettingsManager.getInstance().launcherModule.putString("private_folder_password", null);
        // The double negation reads as "view not null and isPrivateFolder()"; only then is the
        // lock icon refreshed.
        if (!(this.host.privateFolderView == null || !this.host.privateFolderView.isPrivateFolder())) {
            this.host.privateFolderView.updateLockIcon();
        }
        Toast.makeText(LauncherApp.getInstance(), this.host.launcher.getString(R.string.delete_password_success), Toast.LENGTH_SHORT).show();
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_221");
    }
}
