/*
 * Applies the add or delete requests sent by AppInstallReceiver to the search app table through
 * LauncherSearchManager. As an IntentService it handles queued intents one at a time on a worker
 * thread, so the provider calls stay off the main thread.
 */
package com.tencent.qlauncher.search;

import android.app.IntentService;
import android.content.Intent;

import qrom.component.log.QRomLog;

public class AppInstallService extends IntentService {

	public static final String KEY_ACTION = "KEY_ACTION";
	public static final String KEY_PACKAGENAME = "KEY_PACKAGENAME";
	public static final String ACTION_ADD = "ACTION_ADD";
	public static final String ACTION_DELETE = "ACTION_DELETE";


	public AppInstallService() {
		super("AppInstallService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getStringExtra(KEY_ACTION);
			final String packageName = intent.getStringExtra(KEY_PACKAGENAME);
			// An intent whose action extra matches neither constant is ignored.
			if (ACTION_ADD.equals(action)) {
				LauncherSearchManager.insertSearchAppInfo(this, packageName);
				QRomLog.d("AppInstallService","onHandleIntent -> insertSearchAppInfo packageName = " + packageName);
			} else if (ACTION_DELETE.equals(action)) {
				LauncherSearchManager.deleteSearchAppInfo(this, packageName);
				QRomLog.d("AppInstallService","onHandleIntent -> deleteSearchAppInfo packageName = " + packageName);
			}
		}

	}


}
