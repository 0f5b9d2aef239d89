/*
 * Handles the download button of the qlock download dialog. It closes the dialog and records the
 * confirm statistic. It then starts downloading the stored URL if a network is available, and
 * otherwise shows a short failure toast.
 */
package com.tencent.qlauncher.qlock;

import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.yiya.manager.NetworkManager;

final class DownloadConfirmListener implements View.OnClickListener {
    final QubeAlertDialogV2 dialog;
    final String url;

    DownloadConfirmListener(QubeAlertDialogV2 dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_401");
        // The network is checked again at click time, since it may have dropped while the dialog
        // was open.
        if (NetworkManager.isNetworkAvailable(LauncherApp.getInstance())) {
            QLockHelper.startQLockDownload(this.url);
        } else {
            Toast.makeText(LauncherApp.getInstance(), R.string.update_check_faild, Toast.LENGTH_SHORT).show();
        }
    }
}
