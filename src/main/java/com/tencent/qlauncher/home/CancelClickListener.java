/*
 * Click handler that reports a fixed statistics event and then dismisses the dialog it was built
 * with.
 */
package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class CancelClickListener implements View.OnClickListener
{
    Launcher launcher;
    QubeAlertDialogV2 dialog;

    CancelClickListener(Launcher launcher, QubeAlertDialogV2 dialog)
    {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_492");
        // Reporting comes first, so the event is counted before the dialog closes.
        dialog.dismiss();
    }
}
