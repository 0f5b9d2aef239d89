package com.tencent.qlauncher.home;

/** Told when the user accepts the set-as-default-home splash. */
interface SetDefaultDialogCallback {
    void onConfirm();
}
