/*
 * Helpers for the Android home screen: they query and resolve activities registered for the HOME
 * intent, check whether the current default home belongs to this launcher or the qlock package,
 * and launch the home intent. startHomeSwitch wraps that launch by briefly enabling a mock home
 * component and then resetting it.
 */
package com.tencent.qlauncher.preference;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.common.AppConstants;

import java.util.List;

import qrom.component.log.QRomLog;

public final class HomeLauncherUtils {

	public static void startHomeSwitch(Context context)
	{
		// MockHome is enabled as an extra HOME activity from this package only while the home
		// intent is started. The DEFAULT state afterwards returns it to its manifest setting, and
		// DONT_KILL_APP keeps this process alive across both changes.
		ComponentName name = new ComponentName(context.getPackageName(), MockHome.class.getName());
		PackageManager pm = LauncherApp.getInstance().getPackageManager();
		pm.setComponentEnabledSetting(name, 
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

		startHomeActivity(context);
		
		pm.setComponentEnabledSetting(name, 
				PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
	}

	/**
	 * Returns null when pm is null; pm is used only for that check, because the query itself goes
	 * through PackageManagerUtils.
	 */
	public static List queryHomeActivities(PackageManager pm) {
		List hls = null;
		if(pm != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			hls = PackageManagerUtils.queryActivities(intent, 0);	
		}
		return hls;
	}

	public static ComponentName getDefaultHomeComponent(PackageManager pm) {
		ComponentName cpName = null;
		
		if(pm != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			ResolveInfo result = PackageManagerUtils.resolveActivity2(
					intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (result != null) {
				cpName = new ComponentName(result.activityInfo.packageName, result.activityInfo.name);
			}
		}

		return cpName;
	}
	
	public static boolean isDefaultHomeLauncher() {
		boolean found = false;
		ComponentName cpName = getDefaultHomeComponent(LauncherApp.getInstance().getPackageManager());
		if(cpName != null) {
			String pkgName = cpName.getPackageName();
			if(pkgName.equals(AppConstants.PACKAGE_NAME)
					|| pkgName.equals("com.tencent.qlock")) {
				found = true;
			}
		}
		
		return found;
	}
	
	public static void startHomeActivity(Context context)
	{
		if (context != null) {
			try {
				// NEW_TASK in the intent lets a non-activity context start it; a failed start,
				// such as no matching activity, is only logged.
				context.startActivity(createHomeIntent());
			} catch (Exception e) {
				QRomLog.w(TAG, e.getMessage());
			}
		}
	}
	
	private static Intent createHomeIntent() {
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return homeIntent;
	}

	private static final String TAG = "PackagesManager";
}
