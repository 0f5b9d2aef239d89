/*
 * Back-button handler for the private folder screen that asks the view's settings listener to go
 * back one page, and does nothing when no listener is set.
 */
package com.tencent.settings.fragment;

import android.view.View;

final class PrivateFolderBackClickListener implements View.OnClickListener {
    private final SettingPrivateFolderView view;

    PrivateFolderBackClickListener(final SettingPrivateFolderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.settingsListener != null) {
            view.settingsListener.backToPreviousPage();
        }
    }
}
