/*
 * Handles the broadcast sent when the resolver screen starts: it dismisses the set-default splash
 * dialog if the splash is showing, and queues the workspace load once the launcher's deferred
 * creation has finished.
 */
package com.tencent.qlauncher.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.log.QRomLog;

class Launcher$ResolverMsgReceiver extends BroadcastReceiver {
	final Launcher launcher;

	Launcher$ResolverMsgReceiver(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if ("com.tencent.qlauncher.resolver.ResolverActivity.action.resolver_started".equals(action)) {
			QRomLog.i(Launcher.TAG, "ResolverMsgReceiver onReceive()");
			if (launcher.mIsSplashShowing) {
				if (launcher.mSetDefaultDialog != null) {
					launcher.mSetDefaultDialog.dismiss();
				}
			}
			if (launcher.mIsOnCreateFinished) {
				launcher.mHandler.sendEmptyMessage(Launcher.HANDLER_MESSAGE_START_LOAD);
			}
		}
		// Unregisters for any action, so the registration made in startResolverIfNeeded ends after
		// its first delivery.
		launcher.unregisterReceiver(this);
	}
}
