/*
 * Handles the game-center prompt's button: it closes the dialog and reports the tap. If the
 * network is available, it asks the owning manager to fetch download info for the stored package
 * and class, and the download then starts from the server's response.
 */
package com.tencent.qlauncher.preference;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.yiya.manager.NetworkManager;

import qrom.component.log.QRomLog;

final class GameCenterClickListener implements View.OnClickListener {
	GameCenterClickListener(OperatingAppDownloadManager owner, Dialog gamecenterDlg, String pkgName, String clsName) {
		this.owner = owner;
		this.dialog = gamecenterDlg;
		this.packageName = pkgName;
		this.className = clsName;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// 操作任务
		StatisticsReporter.report(
				"QLAUNCHER_WIFI_COUNT_639");

		if (!NetworkManager.isNetworkAvailable(LauncherApp.getInstance())) {
			Toast.makeText(LauncherApp.getInstance(), R.string.update_check_faild, Toast.LENGTH_SHORT).show();
		} else {
			// This call only sends the request; the download begins in onWupResponse, and a failed
			// send shows a failure toast from there.
			owner.requestAppDownloadInfo(packageName, className);
			QRomLog.d("OperatingAppDownloadManager" + "showOperationAppDownloadConfirmDialog()",
					"pkgName:" + packageName + "|clsName" + className);
		}
	}

	final OperatingAppDownloadManager owner;
	final Dialog dialog;
	final String packageName;
	final String className;
}
