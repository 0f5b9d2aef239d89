package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class FolderDismissListener implements DialogInterface.OnDismissListener {
    final HomeScreenController host;

    FolderDismissListener(HomeScreenController homeScreenController) {
        this.host = homeScreenController;
    }

    /**
     * Keyboard hiding waits 100 ms after dismissal, while the dialog field is cleared straight
     * away.
     */
    public final void onDismiss(DialogInterface dialogInterface) {
        this.host.handler.postDelayed(new HideInputOnDismissRunnable(this), 100);
        this.host.passwordResetDialog = null;
    }
}
