package com.tencent.settings.fragment;

import android.content.DialogInterface;

final class VersionUpdateDismissListener implements DialogInterface.OnDismissListener {
    private final SettingVersionUpdateDetailView view;

    VersionUpdateDismissListener(final SettingVersionUpdateDetailView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, cancel included, and drops the dialog so the next one is built anew.
        view.loadingDialog = null;
    }
}
