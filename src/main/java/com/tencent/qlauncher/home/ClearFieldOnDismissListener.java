package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class ClearFieldOnDismissListener implements DialogInterface.OnDismissListener {
    final HomeScreenController owner;

    ClearFieldOnDismissListener(HomeScreenController owner) {
        this.owner = owner;
    }

    public final void onDismiss(DialogInterface dialog) {
        this.owner.alertDialog = null;
    }
}
