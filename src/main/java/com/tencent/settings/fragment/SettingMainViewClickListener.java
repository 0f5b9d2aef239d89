/*
 * Click handler that forwards any click to SettingMainView.notifyDefaultDesktopSet, whichever view
 * was clicked.
 */
package com.tencent.settings.fragment;

import android.view.View;

final class SettingMainViewClickListener implements View.OnClickListener {
    private final SettingMainView view;

    SettingMainViewClickListener(SettingMainView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.notifyDefaultDesktopSet();
    }
}
