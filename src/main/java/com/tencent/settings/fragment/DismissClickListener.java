/*
 * Dialog button handler for SettingClassificationPluginView that only dismisses the dialog,
 * changing no setting and calling no listener.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DismissClickListener implements View.OnClickListener {

    final SettingClassificationPluginView view;

    final QubeAlertDialogV2 dialog;

    DismissClickListener(SettingClassificationPluginView settingClassificationPluginView, QubeAlertDialogV2 qubeAlertDialogV2) {
        this.view = settingClassificationPluginView;
        this.dialog = qubeAlertDialogV2;
    }

    @Override
    public final void onClick(View v) {
        // dismiss() does not fire the dialog's cancel listener, unlike cancel().
        this.dialog.dismiss();
    }
}
