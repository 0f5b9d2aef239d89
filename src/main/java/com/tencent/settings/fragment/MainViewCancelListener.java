package com.tencent.settings.fragment;

import android.content.DialogInterface;

final class MainViewCancelListener implements DialogInterface.OnCancelListener {

    final SettingMainView mainView;

    MainViewCancelListener(SettingMainView settingmainview) {
        mainView = settingmainview;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        // A cancel, such as Back or touching outside, still refreshes the default desktop item.
        mainView.refreshDefaultDesktopItem();
    }
}
