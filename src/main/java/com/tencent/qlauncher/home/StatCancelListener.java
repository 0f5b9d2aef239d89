/*
 * Reports one statistics event when its dialog is cancelled, such as by the back key or a touch
 * outside; a plain dismiss does not trigger it.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;

final class StatCancelListener implements DialogInterface.OnCancelListener {
    final HomeScreenController host;

    StatCancelListener(HomeScreenController homeScreenController) {
        this.host = homeScreenController;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_640");
    }
}
