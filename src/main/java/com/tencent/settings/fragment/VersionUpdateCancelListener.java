/*
 * When the update dialog is cancelled, cancels the pending update request in UpdateManager and, if
 * a settings listener is set, returns to the previous settings page.
 */
package com.tencent.settings.fragment;

import android.content.DialogInterface;

import com.tencent.qlauncher.preference.UpdateManager;

final class VersionUpdateCancelListener implements DialogInterface.OnCancelListener {
    private final SettingVersionUpdateDetailView view;

    VersionUpdateCancelListener(final SettingVersionUpdateDetailView view) {
        this.view = view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The request is cancelled first, whether or not a listener exists to navigate back.
        UpdateManager.getInstance().cancelUpdateRequest();
        if (view.settingsListener != null) {
            view.settingsListener.backToPreviousPage();
        }
    }
}
