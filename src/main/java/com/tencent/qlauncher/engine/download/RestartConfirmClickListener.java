/*
 * Restarts a download task through the download manager when a dialog's confirm button is clicked,
 * then closes that dialog.
 */
package com.tencent.qlauncher.engine.download;

import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

import qrom.component.download.DownloadTask;
import qrom.component.download.QRomDownloadManager;

final class RestartConfirmClickListener implements View.OnClickListener {
    final QubeDownloadManagerActivity activity;
    final DownloadTask task;
    final QubeAlertDialogV2 dialog;

    RestartConfirmClickListener(QubeDownloadManagerActivity activity, DownloadTask task, QubeAlertDialogV2 dialog) {
        this.activity = activity;
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The task object captured when the dialog was built is passed, so reassigning a row
        // holder's task afterwards does not change which task restarts.
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).restartTask(task);
        dialog.dismiss();
    }
}
