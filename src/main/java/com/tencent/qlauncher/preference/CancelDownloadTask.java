/*
 * Cancels the download rows of task type 5 whose status is 2, 4, 5 or 0, then updates the owning
 * UpdateManager. Each matched task is deleted and its observer removed, and packType is reset to
 * -1. The notification is then cleared, a failure may be reported for taskId, and the update list
 * is re-sent when either update info is present. When the query yields a null cursor nothing
 * happens at all, not even the notification cleanup.
 */
package com.tencent.qlauncher.preference;

import android.database.Cursor;

import com.tencent.qlauncher.LauncherApp;

import qrom.component.download.QRomDownloadManager;
import com.tencent.qlauncher.db.DownloadProvider;
import qrom.component.log.QRomLog;

final class CancelDownloadTask implements Runnable {
    final boolean notifyOnCancel;
    final int taskId;
    final UpdateManager manager;

    CancelDownloadTask(UpdateManager manager, boolean notifyOnCancel, int taskId) {
        this.manager = manager;
        this.notifyOnCancel = notifyOnCancel;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        QRomLog.d("UpdateManager", "cancelDownloadTask()");
        boolean isCancel = false;
        // The first argument fills tasktype and the other four fill the status alternatives.
        Cursor cursor = LauncherApp.getInstance().getContentResolver().query(DownloadProvider.downloadUri, null, "tasktype = ? and (status = ? or status = ? or status = ? or status = ?)", new String[]{String.valueOf(5), String.valueOf(2), String.valueOf(4), String.valueOf(5), String.valueOf(0)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                if (id > 0) {
                    isCancel = true;
                    QRomDownloadManager.getInstance(LauncherApp.getInstance()).deleteTask(id, true);
                    QRomDownloadManager.getInstance(LauncherApp.getInstance()).removeTaskObserver(id);
                    this.manager.packType = -1;
                }
            }
            cursor.close();
            this.manager.cancelNotification();
            // Sent only if at least one row was deleted and the caller asked for it with a taskId
            // other than -1.
            if (isCancel && this.notifyOnCancel && this.taskId != -1) {
                this.manager.sendFailure(0, this.taskId);
            }
            if (!(this.manager.rlsUpdateInfo == null && this.manager.dlpUpdateInfo == null)) {
                this.manager.sendUpdateList(this.manager.collectUpdates(this.manager.dlpUpdateInfo, this.manager.rlsUpdateInfo), 1);
            }
        }
    }
}
