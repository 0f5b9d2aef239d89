/*
 * Turns on silent HD icon updates from the dialog. The dialog is closed, the
 * allow_silent_update_hdicon launcher setting is set to true, and a statistics event with the
 * activity's theme id is reported.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;

final class SilentUpdateEnableListener implements View.OnClickListener
{
    final IconCompareActivity activity;
    final QubeAlertDialogV2 dialog;
    
    SilentUpdateEnableListener(final IconCompareActivity activity, final QubeAlertDialogV2 dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        // The enable and disable listeners write the same key, so the one tapped last decides the
        // setting.
        SettingsManager.getInstance().launcherModule.putBoolean("allow_silent_update_hdicon", true);
        StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_528", String.valueOf(this.activity.theme.themeId));
    }
}
