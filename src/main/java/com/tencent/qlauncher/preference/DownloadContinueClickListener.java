/*
 * Handles the confirm button of the continue-download prompt: it closes the prompt and, if the
 * network is up, restarts the download through the owning manager using the rank, title, names,
 * URL and task type recovered from the interrupted task.
 */
package com.tencent.qlauncher.preference;

import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.yiya.manager.NetworkManager;

final class DownloadContinueClickListener implements View.OnClickListener {
	DownloadContinueClickListener(OperatingAppDownloadManager owner, QubeAlertDialogV2 qubeAlertDialogV2,
	                              int rank, String appTitle, final String pkgName, final String clsName,
	                              String downLoadUrl, int taskType) {
		this.owner = owner;
		this.dialog = qubeAlertDialogV2;
		this.rank = rank;
		this.appTitle = appTitle;
		this.packageName = pkgName;
		this.className = clsName;
		this.downloadUrl = downLoadUrl;
		this.taskType = taskType;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		if (!NetworkManager.isNetworkAvailable(LauncherApp.getInstance())) {
			Toast.makeText(LauncherApp.getInstance(), R.string.update_check_faild, Toast.LENGTH_SHORT).show();
		} else {
			// taskType comes from the old task, so a resumed game-center or recommended download
			// keeps its type and can be found again by findDownloadTask.
			owner.startAppDownload(rank, appTitle, packageName, className, downloadUrl, taskType);
		}
	}

	final OperatingAppDownloadManager owner;
	final QubeAlertDialogV2 dialog;
	final String downloadUrl;
	final String appTitle;
	final String packageName;
	final String className;
	final int rank;
	final int taskType;
}
