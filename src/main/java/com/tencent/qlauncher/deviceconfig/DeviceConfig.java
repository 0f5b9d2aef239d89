/*
 * Holds the one component chosen for each activity type on this device and turns it into a
 * launcher shortcut on request. getInstance builds a single instance lazily, and create always
 * builds the default subclass, whose constructor fills the map through isLauncherActivity and
 * setActivity. After that, getActivity and findActivityType only read the map.
 */
package com.tencent.qlauncher.deviceconfig;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.AppShortcut;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 设备辅助数据
 */
public abstract class DeviceConfig {

	private Resources resources;

	private PackageManager packageManager;

	/**
	 * Maps ActivityType to ComponentName. Each type holds at most one component, because
	 * setActivity replaces any earlier value.
	 */
	private Map activityComponents;

	/**
	 * A null component, or one the package manager cannot resolve, gives null. A new AppShortcut
	 * is built on every call.
	 */
	private AppShortcut loadActivity(ComponentName component) {
		AppShortcut entry = null;

		if (null != component) {
			try {
				ActivityInfo activityInfo = packageManager.getActivityInfo(component, 0);
				entry = new AppShortcut(packageManager, activityInfo);
			} catch (PackageManager.NameNotFoundException e) {
				/*
				 * 不存在的Activity
				 */
			}
		}

		return entry;
	}

	public DeviceConfig(Context context) {

		resources = context.getResources();
		packageManager = context.getPackageManager();
		activityComponents = new HashMap(16);
	}

	private static DeviceConfig instance;

	/**
	 * The configuration of this device, built on first use.
	 */
	public static synchronized DeviceConfig getInstance() {
		// Synchronization makes concurrent first calls build only one instance.
		if (instance == null) {
			instance = create(LauncherApp.getInstance());
		}
		return instance;
	}

	/**
	 * 根据设备构建
	 * 
	 * @param context context
	 * @return new created
	 */
	public static DeviceConfig create(Context context) {

		DeviceConfig deviceConfig = null;
		deviceConfig = new DefaultDeviceConfig(context);
		return deviceConfig;
	}

	/**
	 * 获取activiy
	 * 
	 * @param type type
	 * @return entry;note return null when not found
	 */
	public final AppShortcut getActivity(ActivityType type) {

		AppShortcut entry = null;
		if (null != type) {
			ComponentName component = (ComponentName) activityComponents.get(type);
			entry = loadActivity(component);
		}
		return entry;
	}

	/**
	 * 根据包名和类名查找activity类型
	 * 
	 * @param packageName package name
	 * @param clsName class name
	 * @return type;note return null when not found
	 */
	public final ActivityType findActivityType(String packageName, String clsName) {
		if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(clsName)) {
			return null;
		}

		// This is a reverse lookup by linear scan. If two types held the same component, which
		// type is returned would depend on HashMap iteration order.
		for (Iterator it = activityComponents.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			ComponentName component = (ComponentName) entry.getValue();
			if (TextUtils.equals(packageName, component.getPackageName()) &&
					TextUtils.equals(clsName, component.getClassName())) {
				return (ActivityType) entry.getKey();
			}
		}
		return null;

	}

	public final void setActivity(ActivityType type, ComponentName component) {
		// A null component is not stored, so the type keeps whatever mapping it had, or stays
		// unmapped.
		if (null != component) {
			activityComponents.put(type, component);
		}
	}

	public final boolean isLauncherActivity(ComponentName def) {
		if (null != def) {
			String clsName = def.getClassName();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(def.getPackageName());
			List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
			// The query returns only activities of the candidate's own package, so a missing
			// package gives an empty list and false.
			if (null != resolveInfos && !resolveInfos.isEmpty()) {
				for (Iterator<ResolveInfo> it = resolveInfos.iterator(); it.hasNext();) {
					ResolveInfo resolveInfo = it.next();
					if (TextUtils.equals(clsName, resolveInfo.activityInfo.name)) {
						// 只看第一个同名的activity
						return resolveInfo.activityInfo.exported && resolveInfo.activityInfo.isEnabled();
					}
				}
			}
			return false;
		}
		return false;
	}
}
