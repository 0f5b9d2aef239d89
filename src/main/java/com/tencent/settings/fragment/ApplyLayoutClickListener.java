package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.v2.SettingAreaItemViewV2;

/**
 * Confirm handler. It dismisses the dialog first, then turns auto arrange on for the stored
 * item. The enabled flag passed along is fixed at true.
 */
final class ApplyLayoutClickListener implements View.OnClickListener {

    final SettingDesktopLayoutView view;

    final QubeAlertDialogV2 dialog;

    final boolean enabled = true;

    final SettingAreaItemViewV2 item;

    ApplyLayoutClickListener(SettingDesktopLayoutView settingDesktopLayoutView, QubeAlertDialogV2 qubeAlertDialogV2, boolean z, SettingAreaItemViewV2 settingAreaItemViewV2) {
        this.view = settingDesktopLayoutView;
        this.dialog = qubeAlertDialogV2;
        this.item = settingAreaItemViewV2;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        SettingDesktopLayoutView.setAutoArrange(this.enabled, this.item);
    }
}
