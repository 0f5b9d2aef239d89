/*
 * Async task whose background step asks the launcher push manager to update the settings push icon
 * for version_update_push, passing false, and returns null.
 */
package com.tencent.qlauncher.preference;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class VersionPushTask extends CompatAsyncTask {
	final UpdateManager updateManager;
	
	VersionPushTask(UpdateManager updateManager) {
		this.updateManager = updateManager;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		// The cast succeeds only if the array passed in is a Void[] at runtime, or null.
		return pushVersionUpdate((Void[])params);
	}
	
	private static Void pushVersionUpdate(Void... params) {
		LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "version_update_push");
		return null;
	}
}
