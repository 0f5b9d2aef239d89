/*
 * Background service that wipes the app's private data directory and theme files, keeping a few
 * protected paths and the x5lib subtree. onCreate builds the protected list and skip path that
 * deleteTree and deleteEntry consult; onHandleIntent runs the wipe on the worker thread with the
 * Launcher component disabled, then posts completion and restart tasks to a main-thread handler.
 */
package com.tencent.qlauncher;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.preference.LauncherPreferences;
import com.tencent.qlauncher.theme.controller.ThemeDataWorker;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeIconManager;
import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.qube.memory.StorageDirectories;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ClearDataService extends IntentService {
/**
 * Built when the service object is constructed, which IntentService does on the main thread, so
 * posted tasks run there rather than on the worker.
 */
private final Handler handler = new Handler();
/**
 * Exact absolute paths that deleteEntry refuses to delete; with data dir D these are D itself and
 * D/shared_prefs/x5_core_pref.xml.
 */
private List protectedPathList;

public ClearDataService() {
	super(ClearDataService.class.getName());
}

@Override
public void onCreate() {
	super.onCreate();
	String dataDir = getApplicationInfo().dataDir;
	protectedPathList = Arrays.asList(dataDir, dataDir + "/shared_prefs/x5_core_pref.xml");
	// deleteTree returns early for this path, so the whole D/x5lib subtree survives the wipe.
	LauncherPreferences.dataDirPath = dataDir + "/x5lib";
}

@Override
protected void onHandleIntent(Intent intent) {
	int processId = intent.getIntExtra("ClearDataService.EXTRA_PROCESS_TO_KILL", 0);
	// The process id extra defaults to 0, and only a positive id is killed.
	if(processId > 0)
		android.os.Process.killProcess(processId);
	// The Launcher component is disabled during the wipe and re-enabled afterwards, keeping the
	// app's process alive both times.
	ComponentName launcherComp = new ComponentName(this, Launcher.class);
	//disable the launcher while we're cleaning
	getPackageManager().setComponentEnabledSetting(launcherComp, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	// Theme reset runs after the data wipe.
	clearAppData();
	clearTheme();
	//re-enable the launcher
	getPackageManager().setComponentEnabledSetting(launcherComp, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	handler.post(new ClearCompleteTask(this));
	// The restart task runs 800 after the completion task is queued, both on the main thread.
	handler.postDelayed(new RestartLauncherTask(this), 800);
}

@Override
public void onDestroy() {
	super.onDestroy();
}

private void clearTheme() {
	ThemeIconManager.deleteIconFiles(this);
	ThemeDataWorker.setUsedThemeId(this, ThemeConfig.defaultThemeId);
	//clear the wallpaper
	clearWallpaperDirs();
}

private void clearWallpaperDirs() {
	File externalWallpaperDir = CacheableDrawableWorker.getDiskCacheDir(this, "wallpaper", true);
	File internalWallpaperDir = StorageDirectories.getInternalDirectory(this, "wallpaper", true);
	if (externalWallpaperDir != null)
		deleteTree(externalWallpaperDir);
	if (internalWallpaperDir != null)
		deleteTree(internalWallpaperDir);
}

private void clearAppData() {
	clearPackageDir();
}

private void clearPackageDir() {
	File packageDir = new File(getApplicationInfo().dataDir);
	deleteTree(packageDir);
}

private void deleteTree(File fileOrDir) {
	// Skips the x5lib subtree before listing anything.
	if(LauncherPreferences.dataDirPath.equals(fileOrDir.getAbsolutePath()))
		return;
	try {
		String[] files = fileOrDir.list();
		// list() returns null for a plain file or an unreadable directory; both fall to a single
		// deleteEntry.
		if (files != null) {
			// sub tree
			for (int i = 0; i < files.length; i++) {
				File entry = new File(fileOrDir, files[i]);
				if (entry.isDirectory())
					deleteTree(entry);
				else
					deleteEntry(entry);
			}
			// Children are removed first, so the directory is empty when its own delete is
			// attempted.
			deleteEntry(fileOrDir);
		} else
			deleteEntry(fileOrDir);
	} catch (SecurityException e) {
		e.printStackTrace();
	}
}

private void deleteEntry(File entry) {
	// Protected paths stay; deletion failures are ignored.
	if(!protectedPathList.contains(entry.getAbsolutePath()))
		entry.delete();
}
}
