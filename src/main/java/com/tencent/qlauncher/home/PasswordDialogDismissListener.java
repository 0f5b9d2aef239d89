package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class PasswordDialogDismissListener implements DialogInterface.OnDismissListener {
    final HomeScreenController host;

    PasswordDialogDismissListener(HomeScreenController homeScreenController) {
        this.host = homeScreenController;
    }

    /**
     * Runs on every dismissal, whether by button or by cancel, and calls access$3600 on the
     * controller with null.
     */
    public final void onDismiss(DialogInterface dialogInterface) {
        HomeScreenController.access$3600(this.host, null);
    }
}
