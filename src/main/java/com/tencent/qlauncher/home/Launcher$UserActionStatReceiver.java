/*
 * Reacts to screen on and off broadcasts, but only once the launcher's deferred creation has
 * finished. On screen off it schedules an immediate folder check unless the home screen is
 * loading. It also drops the pending wallpaper-check message and runs the deferred wallpaper load
 * at once. On either event it stops the flash light service when the flash is on and the device
 * has one.
 */
package com.tencent.qlauncher.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.flashlight.FlashLight;
import com.tencent.qlauncher.flashlight.FlashService;
import com.tencent.qlauncher.folder.FolderManager;
import com.tencent.qlauncher.utils.LauncherUtils;

import qrom.component.log.QRomLog;

class Launcher$UserActionStatReceiver extends BroadcastReceiver {
	final Launcher launcher;

	Launcher$UserActionStatReceiver(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive before doCustomOnCreate sets this flag are ignored, since
		// mLauncherUI is only built there.
		if (launcher.mIsOnCreateFinished) {
			String action = intent.getAction();

			QRomLog.trace("Launcher", "UserActionStatReceiver->onReceive() action = " + action);

			if ("android.intent.action.SCREEN_ON".contains(action) || "android.intent.action.SCREEN_OFF".contains(action)) {
				if ("android.intent.action.SCREEN_ON".contains(action)) {
				}
				if ("android.intent.action.SCREEN_OFF".contains(action)) {
					if (!launcher.mLauncherUI.isLoading()) {
						QRomLog.d("inter", "Intent.ACTION_SCREEN_OFF");
						FolderManager.getInstance().scheduleCheck(0L);
					}
					// The delayed check queued in onPause is removed so the wallpaper load is not
					// repeated right after this one.
					launcher.mHandler.removeMessages(Launcher.HANDLER_MESSAGE_CHECKING_WALLPAPER);
					launcher.runDeferredLoad();
				}

				// Turn off flash light while receiving intent
				if (FlashLight.isOn && LauncherUtils.hasCameraFlash()) {
					Intent flashIntent = new Intent(Launcher.sInstance, FlashService.class);
					launcher.stopService(flashIntent);
				}
			}
		}
	}
}
