/*
 * Shows a short toast with the app-classification notice each time the attached dialog is
 * dismissed; the toast uses the application context, so it does not depend on the closed dialog's
 * window.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

final class ClassifyToastDismissListener implements DialogInterface.OnDismissListener {
    final HomeScreenController host;

    ClassifyToastDismissListener(HomeScreenController homeScreenController) {
        this.host = homeScreenController;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        Toast.makeText(LauncherApp.getInstance(), R.string.notify_user_app_classification_toast_msg, Toast.LENGTH_SHORT).show();
    }
}
