package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class PasswordDialogDismissListener implements DialogInterface.OnDismissListener {
    final HomeScreenController host;

    PasswordDialogDismissListener(HomeScreenController homeScreenController) {
        this.host = homeScreenController;
    }

    /**
     * Runs on every dismissal, whether by button or by cancel, and clears the controller's verify dialog
     * field.
     */
    public final void onDismiss(DialogInterface dialogInterface) {
        this.host.passwordVerifyDialog = null;
    }
}
