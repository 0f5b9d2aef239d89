/*
 * Reacts to the broadcast announcing a finished theme download by running an InstallThemeTask on a
 * thread pool. processThemeDownload reads the package name and state extras and reports a numbered
 * theme package to ThemeDataManager. On success it also looks the theme up in the database and
 * records a flow statistic.
 */
package com.tencent.qlauncher.theme.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.theme.core.ThemeInfo;

import java.util.List;

public class YybThemeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.android.qlauncher.action.THEME_DOWNLOAD_COMPLETE".equals(action)) {
			dispatchDownloadComplete(intent, context);
		}
	}

	private void dispatchDownloadComplete(Intent intent, Context context) {
		// Moves the work out of onReceive, which runs on the main thread.
		InstallThemeTask themeInstallTask = new InstallThemeTask(this, intent, context);
        themeInstallTask.executeOnThreadPool();
	}

	static boolean processThemeDownload(Intent intent, Context context) {
		boolean isComplete = false;
		String packageName = intent.getStringExtra("theme_packageName");
		String status = intent.getStringExtra("theme_downloadState");

		if (packageName != null && packageName.startsWith("com.tencent.qlauncher.theme")) {
			int versionCode;
			try {
				// Strips the prefix and parses the rest: com.tencent.qlauncher.theme12 gives 12.
				// An empty or non-numeric suffix gives 0, which is skipped like negatives.
				versionCode = Integer.valueOf(packageName.replace("com.tencent.qlauncher.theme", ""));
			} catch (NumberFormatException e) {
				versionCode = 0;
			}
			if (versionCode > 0) {
				ThemeDataManager.getInstance().handlePackageAdded(versionCode);
			}
		}

		Log.d("YybThemeReceiver", "mThemePackagename = " + packageName + "; mStatus" + status);

		// The package step above runs whatever the state is. The method returns true only when the
		// state is success and the package matches a theme with non-zero status.
		if ("success".equalsIgnoreCase(status)) {
			ThemeInfo mThemeItemData = null;
			List<ThemeInfo> themes = ThemeDataWorker.queryThemes(context, "theme_status!=0");
			if (packageName != null && packageName.length() > 0 && themes != null) {
				mThemeItemData = ThemeDataWorker.loadThemeByPackage(context, packageName, themes);
			}

			if(mThemeItemData != null) {
				Log.d("YybThemeReceiver", "mThemeItemData != null and write db success");
				String themeId = String.valueOf(mThemeItemData.themeId);
				StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_520", themeId);
				isComplete = true;
			}
		}

		return isComplete;
	}
}
