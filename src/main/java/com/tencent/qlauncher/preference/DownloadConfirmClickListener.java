/*
 * Handles the confirm button of the recommended-download dialog: it closes the dialog, reports the
 * user's choice, and then either shows a network-failure toast or asks the owning manager to start
 * the download with the captured app details.
 */
package com.tencent.qlauncher.preference;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.yiya.manager.NetworkManager;

final class DownloadConfirmClickListener implements View.OnClickListener {
	DownloadConfirmClickListener(OperatingAppDownloadManager owner, Dialog recommendDialog, AppShortcut appInfo,
	                             String title, final String pkgName, final String clsName) {
		this.owner = owner;
		this.dialog = recommendDialog;
		this.appInfo = appInfo;
		this.appTitle = title;
		this.packageName = pkgName;
		this.className = clsName;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		//上报用户选择
		StatisticsReporter.report(
				"QLAUNCHER_WIFI_RECORD_509",
				appInfo.rank + ":" + appInfo.packageName + ":" + 1
				);

		// An offline tap still closes the dialog but starts nothing.
		if(!NetworkManager.isNetworkAvailable(LauncherApp.getInstance())) {
			Toast.makeText(LauncherApp.getInstance(), R.string.update_check_faild, Toast.LENGTH_SHORT).show();
		} else {
			// extraText goes in as the download URL and 9 as the task type, which is the type
			// startRecommendDownload looks up; an empty URL ends in a failure toast.
			owner.startAppDownload(appInfo.rank, appTitle, packageName, className, appInfo.extraText, 9);
		}
	}

	final OperatingAppDownloadManager owner;
	final Dialog dialog;
	final AppShortcut appInfo;
	final String appTitle;
	final String packageName;
	final String className;
}
