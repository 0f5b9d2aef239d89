/*
 * Reports the same statistic as the download dialog's cancel button when that dialog is cancelled
 * instead, such as by the back key.
 */
package com.tencent.qlauncher.qlock;

import android.content.DialogInterface;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;

final class CancelStatListener implements DialogInterface.OnCancelListener {
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_402");
    }
}
