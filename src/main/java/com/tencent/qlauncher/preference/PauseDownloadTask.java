/*
 * Pauses the first download row of task type 5 whose status is 5, 0, 1 or 2 and reports its
 * progress through the UpdateManager. The task is cancelled in the download manager unless its
 * status is already 5. Its unfinished-task data is then read, update info is reloaded, and the
 * progress fraction is sent as a percentage with type 3.
 */
package com.tencent.qlauncher.preference;

import android.database.Cursor;

import com.tencent.qlauncher.LauncherApp;

import qrom.component.download.QRomDownloadManager;
import qrom.component.download.DownloadTask;
import com.tencent.qlauncher.db.DownloadProvider;
import qrom.component.download.DownloadUtils;
import qrom.component.log.QRomLog;

final class PauseDownloadTask implements Runnable {
    final UpdateManager manager;

    PauseDownloadTask(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        QRomLog.w("UpdateManager", "pauseDowload()");
        Cursor cursor = LauncherApp.getInstance().getContentResolver().query(DownloadProvider.downloadUri, null, "tasktype = ? and (status = ? or status = ? or status = ? or status = ?)", new String[]{String.valueOf(5), String.valueOf(5), String.valueOf(0), String.valueOf(1), String.valueOf(2)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            // Only the first matching row is handled; any further rows are ignored.
            cursor.moveToFirst();
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            if (id > 0) {
                if (cursor.getInt(cursor.getColumnIndex("status")) != 5) {
                    QRomDownloadManager.getInstance(LauncherApp.getInstance()).cancelTask(id);
                }
                DownloadTask info = QRomDownloadManager.getInstance(LauncherApp.getInstance()).getNotCompletedTaskDataById(id);
                this.manager.loadUpdateInfo();
                // The fraction is scaled and truncated, e.g. 0.375 becomes 37.
                int progress = (int) (DownloadUtils.getProgress(info) * 100.0f);
                this.manager.sendProgress(3, progress);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
