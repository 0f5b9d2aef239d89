/*
 * Dialog button handler for SettingDesktopLayoutView: it opens the system display settings, asks
 * the settingsListener, if any, to finishActivity(false), and dismisses the dialog last.
 */
package com.tencent.settings.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class OpenDisplaySettingsClickListener implements View.OnClickListener {

    final SettingDesktopLayoutView view;

    final QubeAlertDialogV2 dialog;

    OpenDisplaySettingsClickListener(SettingDesktopLayoutView settingDesktopLayoutView, QubeAlertDialogV2 qubeAlertDialogV2) {
        this.view = settingDesktopLayoutView;
        this.dialog = qubeAlertDialogV2;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from the view's context even when that
        // context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.view.settingsListener != null) {
            this.view.settingsListener.finishActivity(false);
        }
        this.dialog.dismiss();
    }
}
