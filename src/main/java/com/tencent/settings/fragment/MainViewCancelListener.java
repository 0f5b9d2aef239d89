/*
 * When the dialog is cancelled, it asks the main settings view to refresh its default desktop
 * item.
 */
package com.tencent.settings.fragment;

import android.content.DialogInterface;

final class MainViewCancelListener implements DialogInterface.OnCancelListener {

    final SettingMainView mainView;

    MainViewCancelListener(SettingMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        mainView.refreshDefaultDesktopItem();
    }
}
