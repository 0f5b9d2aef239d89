package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class ClearPasswordOnDismissListener implements DialogInterface.OnDismissListener {
    final HomeScreenController owner;

    ClearPasswordOnDismissListener(HomeScreenController owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        this.owner.privateLockDialog = null;
    }
}
