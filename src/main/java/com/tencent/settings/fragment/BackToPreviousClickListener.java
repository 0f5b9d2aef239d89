/*
 * Dialog button handler for SettingClassificationPluginView: it dismisses the dialog, records one
 * QLAUNCHER_WIFI_COUNT_364 stat count, then asks the view's settingsListener, if any, to go back a
 * page.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class BackToPreviousClickListener implements View.OnClickListener {

    final SettingClassificationPluginView view;

    final QubeAlertDialogV2 dialog;

    BackToPreviousClickListener(SettingClassificationPluginView settingClassificationPluginView, QubeAlertDialogV2 qubeAlertDialogV2) {
        this.view = settingClassificationPluginView;
        this.dialog = qubeAlertDialogV2;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        StatManager.recordCount("QLAUNCHER_WIFI_COUNT_364");
        // settingsListener may be null; the dismiss and the stat count have already happened
        // before this check.
        if (this.view.settingsListener != null) {
            this.view.settingsListener.backToPreviousPage();
        }
    }
}
