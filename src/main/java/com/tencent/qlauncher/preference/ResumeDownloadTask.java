/*
 * Looks in the download provider for a task of type 5 with status 0, 1, 2 or 5 and acts on the
 * first row only. For that row it reloads update info, sends the task's progress as type 2, and
 * resumes the task if its status is 5.
 */
package com.tencent.qlauncher.preference;

import android.database.Cursor;

import com.tencent.qlauncher.LauncherApp;

import qrom.component.download.QRomDownloadManager;
import com.tencent.qlauncher.db.DownloadProvider;
import qrom.component.log.QRomLog;

final class ResumeDownloadTask implements Runnable {
	final UpdateManager updateManager;
	
	ResumeDownloadTask(UpdateManager updateManager) {
		this.updateManager = updateManager;
	}
	
	public final void run() {
		QRomLog.i("UpdateManager", "resumeDownload()");
		// The five selection arguments fill the placeholders in order: the task type first, then
		// the four status values.
		Cursor cursor = LauncherApp.getInstance().getContentResolver().query(DownloadProvider.downloadUri, null, "tasktype = ? and (status = ? or status = ? or status = ? or status = ?)", new String[] { String.valueOf(5), String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(5) }, null);
		if((cursor != null) && (cursor.getCount() > 0))
		{
			cursor.moveToFirst();
			int taskId = cursor.getInt(cursor.getColumnIndex("id"));
			if(taskId > 0)
			{
				int taskStatus = cursor.getInt(cursor.getColumnIndex("status"));
				QRomDownloadManager downloadManager = QRomDownloadManager.getInstance(LauncherApp.getInstance());
				// The progress value is scaled by 100 and truncated, so 0.456 becomes 45.
				int progress = (int) (qrom.component.download.DownloadUtils.getProgress(downloadManager.getNotCompletedTaskDataById(taskId)) * 100F);
				updateManager.loadUpdateInfo();
				updateManager.sendProgress(2, progress);
				if(taskStatus == 5)
					downloadManager.resumeTask(taskId);
			}
		}
		if(cursor != null)
			cursor.close();
		return;
	}
}
