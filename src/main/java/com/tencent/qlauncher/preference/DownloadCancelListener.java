/*
 * Runs when the recommended-download dialog is cancelled without a choice: it reports the app's
 * rank and package name to statistics, then dismisses the dialog it was built with.
 */
package com.tencent.qlauncher.preference;

import android.app.Dialog;
import android.content.DialogInterface;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.model.AppShortcut;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {

    DownloadCancelListener(OperatingAppDownloadManager owner, AppShortcut appInfo, Dialog recommendDialog) {
        this.owner = owner;
        this.appInfo = appInfo;
        this.dialog = recommendDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        //上报用户未选择
        StatisticsReporter.report(
                "QLAUNCHER_WIFI_RECORD_510",
                appInfo.rank + ":" + appInfo.packageName + ":" + 1
        );
        // Dismisses the dialog held from construction; showRecommendDialog registers this listener
        // on that same dialog.
        this.dialog.dismiss();
    }

    final OperatingAppDownloadManager owner;
    final AppShortcut appInfo;
    final Dialog dialog;
}
