/*
 * Dialog button handler for SettingDesktopLayoutView that only dismisses the given dialog,
 * changing no setting.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class CancelClickListener implements View.OnClickListener {

    final SettingDesktopLayoutView view;

    final QubeAlertDialogV2 dialog;

    CancelClickListener(SettingDesktopLayoutView settingDesktopLayoutView, QubeAlertDialogV2 qubeAlertDialogV2) {
        this.view = settingDesktopLayoutView;
        this.dialog = qubeAlertDialogV2;
    }

    @Override
    public final void onClick(View v) {
        // dismiss() does not fire the dialog's cancel listener, such as CancelListener; only
        // cancel() does.
        this.dialog.dismiss();
    }
}
