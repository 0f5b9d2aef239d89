/*
 * Confirm handler for a SettingClassificationPluginView dialog: it dismisses the dialog, records a
 * QLAUNCHER_WIFI_COUNT_363 stat count, and stores false for lock_desktop in the launcher module
 * settings. It then enables the three items key_classify_off, key_classify_newadd and
 * key_classify_all.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;

final class ClassifyAllClickListener implements View.OnClickListener {

    final SettingClassificationPluginView view;

    final QubeAlertDialogV2 dialog;

    ClassifyAllClickListener(SettingClassificationPluginView settingClassificationPluginView, QubeAlertDialogV2 qubeAlertDialogV2) {
        this.view = settingClassificationPluginView;
        this.dialog = qubeAlertDialogV2;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        StatManager.recordCount("QLAUNCHER_WIFI_COUNT_363");
        // lock_desktop is written before the items are enabled, so the stored value is already
        // false when they change.
        SettingsManager.getInstance().launcherModule.putBoolean("lock_desktop", false);
        SettingClassificationPluginView.setItemEnabled(this.view, "key_classify_off", true);
        SettingClassificationPluginView.setItemEnabled(this.view, "key_classify_newadd", true);
        SettingClassificationPluginView.setItemEnabled(this.view, "key_classify_all", true);
    }
}
