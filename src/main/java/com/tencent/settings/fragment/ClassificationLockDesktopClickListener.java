/*
 * Handles the confirm button of a classification plugin dialog: it closes the dialog, reports
 * statistic 363, turns the lock_desktop setting off and enables the three classify items.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;

final class ClassificationLockDesktopClickListener implements android.view.View.OnClickListener {

    final SettingClassificationPluginView pluginView;
    final QubeAlertDialogV2 dialog;

    ClassificationLockDesktopClickListener(SettingClassificationPluginView pluginView, QubeAlertDialogV2 dialog) {
        this.pluginView = pluginView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is closed first, so the setting and item changes below run with it already
        // gone.
        dialog.dismiss();
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_363");
        // lock_desktop is cleared first. Then all three classify keys, off, newadd and all, are
        // each enabled again.
        SettingsManager.getInstance().launcherModule.putBoolean("lock_desktop", false);
        // setItemEnabled is a static helper, so the view is passed in as its first argument.
        SettingClassificationPluginView.setItemEnabled(pluginView, "key_classify_off", true);
        SettingClassificationPluginView.setItemEnabled(pluginView, "key_classify_newadd", true);
        SettingClassificationPluginView.setItemEnabled(pluginView, "key_classify_all", true);
    }
}
