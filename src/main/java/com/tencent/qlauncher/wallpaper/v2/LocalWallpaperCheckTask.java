/*
 * Checks on a background thread whether a local wallpaper entry can be used, and if it can, saves
 * it to storage and adds it to the manager's list cache. The true or false result goes to the
 * manager's listener on the UI thread.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperDataHelper;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;

import java.io.File;
import java.lang.ref.WeakReference;

final class LocalWallpaperCheckTask extends CompatAsyncTask<Void, Void, Boolean> {
	private final WeakReference<WallpaperEntry> wallpaperRef;
	final WallpaperDataManager manager;

	protected Boolean doInBackground(Void... params) {
		return checkLocalFile(params);
	}

	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}

	public LocalWallpaperCheckTask(WallpaperDataManager manager, WallpaperEntry wallpaperEntry) {
		this.manager = manager;
		wallpaperRef = new WeakReference<>(wallpaperEntry);
	}

	private Boolean checkLocalFile(Void... params) {
		WallpaperEntry wallpaperEntry = wallpaperRef.get();
		if (wallpaperEntry == null)
			return Boolean.valueOf(false);
		// Only entries with location 3 are checked. Every other location returns false.
		if (wallpaperEntry.location == 3) {
			File file = new File(wallpaperEntry.protoUrl);
			if (file.exists()) {
				// The && order means the entry is saved only when the file is readable. It joins
				// the cache only after the save succeeds, so a failed save leaves the cache
				// unchanged.
				if ((file.canRead()) && (WallpaperDataHelper.saveWallpaper(LauncherApp.getInstance(), wallpaperEntry))) {
					manager.getListCache().addEntry(wallpaperEntry);
					return Boolean.valueOf(true);
				}
			}
		}

		return Boolean.valueOf(false);
	}

	private void notifyResult(Boolean result) {
		// The listener is a weak reference, so the result is dropped if the reference or its
		// target is gone.
		if ((manager.listener == null) || (manager.listener.get() == null))
			return;
		manager.listener.get().onLocalCheckResult(result);
	}
}
