/*
 * Dialog button handler for SettingClassificationPluginView: it dismisses the dialog, then calls
 * notifyLauncherResult with 7 and true when the view has a settingsListener.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class NotifyResultClickListener implements View.OnClickListener {

    final SettingClassificationPluginView view;

    final QubeAlertDialogV2 dialog;

    NotifyResultClickListener(SettingClassificationPluginView settingClassificationPluginView, QubeAlertDialogV2 qubeAlertDialogV2) {
        this.view = settingClassificationPluginView;
        this.dialog = qubeAlertDialogV2;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        // With no settingsListener, the click only dismisses the dialog.
        if (this.view.settingsListener != null) {
            this.view.settingsListener.notifyLauncherResult(7, true);
        }
    }
}
