/*
 * Static helpers for the system home screen: listing installed home activities, finding the
 * default one, checking whether the default belongs to this launcher, and launching home. All
 * lookups build a MAIN plus HOME intent and go through PackageManagerUtils;
 * startHomeActivityWithSwitch wraps a home launch between enabling and resetting the MockHome
 * component.
 */
package com.tencent.qlauncher.preference;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.common.AppConstants;

import java.util.List;

import qrom.component.log.QRomLog;

/**
 * 系统主屏相关帮助类
 */
public final class LauncherHomeHelper {

	/**
	 * 启动系统默认的桌面
	 */
	public static void startHomeActivityWithSwitch(Context activity){
		String ownerName = activity.getPackageName();
		// MockHome is a class in this package, named within the caller's own package.
		ComponentName componentName = new ComponentName(ownerName, MockHome.class.getName());
		PackageManager pkMgr = LauncherApp.getInstance().getPackageManager();
		// DONT_KILL_APP keeps the running process alive while the component state changes.
		pkMgr.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		
		// The launch happens while MockHome is enabled; this order must hold, as the next line
		// resets it.
		startHomeActivity(activity);
		
		// COMPONENT_ENABLED_STATE_DEFAULT returns MockHome to the state declared in the manifest
		// rather than forcing it off.
		pkMgr.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
	}
	
	
	/**
	 * 获取手机上支持Home的Activity列表
	 * @param pkmgr 系统PackageManager
	 * @return 系统桌面列表，pkmgr为null时返回null
	 */
	public static List queryHomeActivities(PackageManager pkmgr){
		List list = null;
		if(pkmgr != null){
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			// pkmgr is checked only for null; the query goes through PackageManagerUtils, not
			// through pkmgr.
			list =  PackageManagerUtils.queryActivities(intent, 0);
		}
		return list;
	}
	
	/**
	 * 获取缺省的HOME ComponentName
	 */
	public static ComponentName getDefaultHomeComponent(PackageManager pkmgr){
		ComponentName cn = null;
		String pn = null;	// package name
		String cn2 = null;	// class name
		if(pkmgr != null){
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			// MATCH_DEFAULT_ONLY restricts matches to activities that also declare the DEFAULT
			// category; a null result leaves cn null.
			ResolveInfo resolveInfo = PackageManagerUtils.resolveActivity2(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if(resolveInfo != null){
				pn = resolveInfo.activityInfo.packageName;
				cn2 = resolveInfo.activityInfo.name;
				cn = new ComponentName(pn, cn2);
			}
		}
		return cn;
	}
	
	/**
	 * 判断系统缺省启动的Home是否是我们自己
	 * @return true 是
	 */
	public static boolean isDefaultHomeLauncher(){
		boolean result = false;
		
		PackageManager mgr = LauncherApp.getInstance().getPackageManager();
		ComponentName cn = getDefaultHomeComponent(mgr);
		if(cn != null){
			String pkg = cn.getPackageName();
			// Either package name counts as ours; any other default, or no resolvable default,
			// returns false.
			if(pkg.equals(AppConstants.PACKAGE_NAME) || pkg.equals("com.tencent.qlock")){
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * 启动系统桌面
	 */
	public static void startHomeActivity(Context activity){
        // A null context does nothing, without logging.
        if(activity != null){
	        try{
	            Intent intent = createHomeIntent();
	            activity.startActivity(intent);
	        } catch(Exception e) {
	        	QRomLog.w("PackagesManager", e.getMessage());
	        }
                
        }
	}
	
	private static Intent createHomeIntent(){
		Intent intent = new Intent(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_HOME);
	    intent.addCategory(Intent.CATEGORY_DEFAULT);
	    // NEW_TASK lets startActivity work from a non-Activity Context such as the application
	    // context.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    return intent;
	}
}
