package com.tencent.settings.fragment;

import android.content.DialogInterface;

/**
 * Whenever the dialog goes away, by any path, the view drops it, so the next one is built anew.
 */
final class SettingVersionUpdateDismissListener implements DialogInterface.OnDismissListener {
    final SettingVersionUpdateView versionView;

    SettingVersionUpdateDismissListener(SettingVersionUpdateView versionView) {
        this.versionView = versionView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        versionView.loadingDialog = null;
    }
}
