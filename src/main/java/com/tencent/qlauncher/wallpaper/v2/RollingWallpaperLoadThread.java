/*
 * Loads the rolling wallpaper records on its own thread, lets the manager adjust them and stores
 * them in the manager's cache. It then posts message 3 to the manager's handler with the list
 * size.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.os.Message;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperDataHelper;
import com.tencent.qlauncher.wallpaper.v2.data.RollingWallpaperEntity;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

final class RollingWallpaperLoadThread extends Thread {
	final WallpaperDataManager manager;

	RollingWallpaperLoadThread(WallpaperDataManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		List<RollingWallpaperEntity> rollingList = WallpaperDataHelper.queryWallpaperFiles(LauncherApp.getInstance());
		QRomLog.d("WallpaperDataManager", "getRollingWallpaperFromDB - rollingList.size() = " + (rollingList == null ? 0 : rollingList.size()));
		// When the query returns null, an empty list is used instead, so the adjust step, the
		// cache and the count always get a real list. The count is then 0.
		if (rollingList == null) {
			rollingList = new ArrayList<RollingWallpaperEntity>();
		}

		manager.adjustRollingData(rollingList);
		manager.getListCache().setRollingList(rollingList);
		int count = rollingList.size();
		Message msg = manager.handler.obtainMessage(3);
		msg.obj = new Object[] { true, 0, count };
		manager.handler.sendMessage(msg);
	}
}
