package com.tencent.settings.fragment;

import android.content.DialogInterface;

/**
 * Whenever the dialog goes away, by any path, this calls access$300 on the view with null.
 */
final class SettingVersionUpdateDismissListener implements DialogInterface.OnDismissListener {
    final SettingVersionUpdateView versionView;

    SettingVersionUpdateDismissListener(SettingVersionUpdateView versionview) {
        versionView = versionview;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        SettingVersionUpdateView.access$300(versionView, null);
    }
}
