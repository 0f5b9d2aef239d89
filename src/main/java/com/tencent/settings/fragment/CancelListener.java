/*
 * Cancel listener for a SettingDesktopLayoutView dialog: on cancel, but not on a plain dismiss, it
 * calls refreshDefaultDesktopItem.
 */
package com.tencent.settings.fragment;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

    final SettingDesktopLayoutView view;

    CancelListener(SettingDesktopLayoutView settingDesktopLayoutView) {
        this.view = settingDesktopLayoutView;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.view.refreshDefaultDesktopItem();
    }
}
