/*
 * Click handler that ignores which view was clicked and always calls finishWithResult on the
 * SettingDesktopLayoutView it was given.
 */
package com.tencent.settings.fragment;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    final SettingDesktopLayoutView view;

    ActionClickListener(SettingDesktopLayoutView settingDesktopLayoutView) {
        this.view = settingDesktopLayoutView;
    }

    @Override
    public final void onClick(View v) {
        this.view.finishWithResult();
    }
}
