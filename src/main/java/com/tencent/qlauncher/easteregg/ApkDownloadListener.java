/*
 * Reacts to state changes of an APK download. On success it has the manager validate the file and
 * records a statistic with the source if the file is valid; an invalid file, or a failed download,
 * is deleted. The url, save path and source are captured when the listener is created.
 */
package com.tencent.qlauncher.easteregg;

import com.tencent.qlauncher.engine.stat.StatManager;

import qrom.component.download.DownloadTask;
import qrom.component.download.TaskStateListener;
import qrom.component.log.QRomLog;

final class ApkDownloadListener implements TaskStateListener
{
	final EasterEggManager manager;
	final String url;
	final String savePath;
	final int source;

	ApkDownloadListener(final EasterEggManager manager, final String s,
			final String s2, final int n)
	{
		this.manager = manager;
		this.url = s;
		this.savePath = s2;
		this.source = n;
	}

	@Override
	public final void onTaskStateChanged(final DownloadTask downloadTask)
	{
		if (downloadTask != null)
		{
			// Status 3 is handled as success, 4 and 5 as failure, and any other status is ignored.
			if (downloadTask.getStatus() == 3)
			{
				QRomLog.d("EasterEggManager","download success, start to validate apk");
				if (EasterEggManager.isApkValid(this.manager, this.url, this.savePath))
				{
					// The source value is recorded only for a download that passes validation.
					StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_543",
							String.valueOf(this.source));
					QRomLog.d("EasterEggManager",
							"downloaded apk is correct, url: " + this.url + " file: " + EasterEggManager.getApkPath(this.manager,this.url));
				} else
				{
					QRomLog.d("EasterEggManager","downloaded apk is error");
					EasterEggManager.deleteApk(this.manager, this.url);
				}
			} else if (downloadTask.getStatus() == 4|| downloadTask.getStatus() == 5)
			{
				QRomLog.d("EasterEggManager","download failure");
				EasterEggManager.deleteApk(this.manager, this.url);
			}
		}
	}
}
