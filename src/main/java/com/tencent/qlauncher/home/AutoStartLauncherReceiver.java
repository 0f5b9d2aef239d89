/*
 * On boot completion, launches the Launcher activity in a new task unless the app is a system app,
 * then records a count statistic; every received action is logged first.
 */
package com.tencent.qlauncher.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatManager;

import qrom.component.log.QRomLog;

public class AutoStartLauncherReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		QRomLog.trace(9,"AutoStartLauncherReceiver","onReceive() action = "+action);
		
		if (Intent.ACTION_BOOT_COMPLETED.equals(action) && !LauncherApp.isSystemApp(context)) {
			Intent startMain = new Intent(context, Launcher.class);
			// A receiver's context is not an activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startMain);

			StatManager.recordCount("QLAUNCHER_WIFI_COUNT_317");
		}
	}
}
