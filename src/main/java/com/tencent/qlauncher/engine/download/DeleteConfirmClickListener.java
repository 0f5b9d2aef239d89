/*
 * Handles the confirm button of a delete dialog. It reads the dialog's checkbox to decide whether
 * downloaded files are removed too, asks the download manager to delete one task or every task,
 * and then closes the dialog.
 */
package com.tencent.qlauncher.engine.download;

import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

import qrom.component.download.QRomDownloadManager;

final class DeleteConfirmClickListener implements View.OnClickListener {
    final QubeDownloadManagerActivity activity;
    final QubeAlertDialogV2 dialog;

    final int taskId;

    DeleteConfirmClickListener(QubeDownloadManagerActivity activity, QubeAlertDialogV2 dialog, int taskId) {
        this.activity = activity;
        this.dialog = dialog;
        this.taskId = taskId;
    }

    @Override
    public void onClick(View v) {
        boolean willDeleteFile = dialog.isCheckBoxChecked();
        // Any id of zero or below means delete every task, so a single task must be given a
        // positive id.
        if (taskId <= 0) {
            QRomDownloadManager.getInstance(LauncherApp.getInstance()).deleteAllTask(willDeleteFile);
        } else {
            QRomDownloadManager.getInstance(LauncherApp.getInstance()).deleteTask(taskId, willDeleteFile);
        }
        dialog.dismiss();
    }
}
