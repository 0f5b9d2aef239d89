/*
 * Reads all stored wallpapers on its own thread, lets the manager adjust them, and can drop
 * entries that don't fit. It then stores the list in the manager's cache and posts message 2 with
 * the count to the manager's handler.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.os.Message;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

final class LocalWallpaperLoadThread extends Thread {
	final boolean validateLocal;
	final WallpaperDataManager manager;

	LocalWallpaperLoadThread(WallpaperDataManager manager, boolean validate) {
		this.manager = manager;
		validateLocal = validate;
	}

	@Override
	public void run() {
		final List<WallpaperEntry> localList = manager.fileStore.loadAllWallpapers(LauncherApp.getInstance());
		QRomLog.d("WallpaperDataManager", "getLocalWallpaperDataFromDB - localList.size() = " + (localList == null ? 0 : localList.size()));

		manager.adjustWallpaperData(localList);
		if (validateLocal) {
			// The loop reads from a snapshot while it removes from the live list. Removing items
			// then never shifts the indices being read, and n stays at the original size.
			List<WallpaperEntry> copy = new ArrayList<>(localList);
			for (int i = 0, n = localList.size(); i < n; i++) {
				if (!WallpaperDataManager.isWallpaperFit(LauncherApp.getInstance(), copy.get(i))) {
					localList.remove(copy.get(i));
				}
			}
		}
		manager.getListCache().setLocalList(localList);
		int count = localList.size();
		Message msg = manager.handler.obtainMessage(2);
		// The payload is a true flag, 0 and the final count, in that order. The rolling loader
		// sends the same payload shape.
		msg.obj = new Object[] { true, 0, count };
		manager.handler.sendMessage(msg);
	}
}
