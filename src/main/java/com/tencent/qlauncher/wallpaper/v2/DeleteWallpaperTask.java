/*
 * Removes a wallpaper entry from the manager's list cache and updates its processed flag in
 * storage, working on a background thread. The entry is held weakly, so nothing happens if it has
 * been collected before the task runs.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperDataHelper;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;

import java.io.File;
import java.lang.ref.WeakReference;

final class DeleteWallpaperTask extends CompatAsyncTask<Void, Void, Boolean> {
	private final WeakReference<WallpaperEntry> wallpaperRef;
	final WallpaperDataManager manager;

	protected Boolean doInBackground(Void... params) {
		return deleteWallpaperFile(params);
	}

	protected void onPostExecute(Boolean result) {
	}

	public DeleteWallpaperTask(WallpaperDataManager manager, WallpaperEntry wallpaperEntry) {
		this.manager = manager;
		wallpaperRef = new WeakReference<>(wallpaperEntry);
	}

	private Boolean deleteWallpaperFile(Void... params) {
		WallpaperEntry wallpaperEntry = wallpaperRef.get();
		if (wallpaperEntry != null) {
			File file = new File(wallpaperEntry.protoUrl);
			// The cache and the flag change only when the entry's protoUrl file exists and can be
			// read. The file itself stays on disk.
			if (file.exists() && file.canRead()) {
				manager.getListCache().removeEntry(wallpaperEntry);
				WallpaperDataHelper.updateProcessedFlag(LauncherApp.getInstance(), wallpaperEntry);
			}
		}
		// The result is false in every case, and onPostExecute ignores it.
		return Boolean.valueOf(false);
	}
}
