/*
 * Turns off silent HD icon updates when the dialog's button is tapped. It closes the dialog,
 * writes false to the allow_silent_update_hdicon launcher setting and reports a statistics event
 * with the activity's theme id.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;

final class SilentUpdateDisableListener implements View.OnClickListener
{
    final IconCompareActivity activity;
    final QubeAlertDialogV2 dialog;
    
    SilentUpdateDisableListener(final IconCompareActivity activity, final QubeAlertDialogV2 dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        SettingsManager.getInstance().launcherModule.putBoolean("allow_silent_update_hdicon", false);
        StatisticsReporter.report("QLAUNCHER_WIFI_RECORD_529", String.valueOf(this.activity.theme.themeId));
    }
}
