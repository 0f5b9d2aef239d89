/*
 * Listens for download-state broadcasts and acts only on tasks of download type 11. At status 3 it
 * stops listening, applies the downloaded file as the theme through ThemeManager, then records the
 * file's path and name through StorageUtils. At status 4 it only stops listening, so the receiver
 * handles at most one final status.
 */
package com.tencent.qlauncher.theme.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.download.DownloadHelper;
import qrom.component.download.DownloadTask;
import qrom.component.log.QRomLog;
import com.tencent.qube.storage.StorageUtils;

final class ThemeLoader$1 extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		QRomLog.debug("ThemeLoader", "onReceive -> action = " + action);
		if (DownloadHelper.ACTION_DOWNLOAD_STATE_CHANGED.equals(action))
		{
			// A null parse result or any other download type returns early and keeps the receiver
			// registered.
			DownloadTask downloadInfo = DownloadHelper.parseDownloadInfo(intent.getBundleExtra("KEY_DOWNLOAD_DATA"));
			if (downloadInfo == null || downloadInfo.getDownloadType() != 11)
			{
				return;
			}
			if (downloadInfo.getStatus() == 3)
			{
				context.unregisterReceiver(this);
				ThemeManager.applyTheme(context, downloadInfo.getFilePath(), downloadInfo.getFileName());
				StorageUtils.saveThemeInfo(downloadInfo.getFilePath(), downloadInfo.getFileName());
				return;
			}
			if (downloadInfo.getStatus() == 4)
			{
				context.unregisterReceiver(this);
			}
		}
	}
}
