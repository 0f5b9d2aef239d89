/*
 * Copies an online wallpaper's cached thumbnail, preview and full image out of the shared
 * wallpaper disk cache into separate folders, then saves a local copy of the entry. The copy is
 * stored in the database and the list cache. Copying runs on a background thread; the result is
 * reported to the manager's secondary listener on the UI thread.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperDataHelper;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qube.memory.MemoryCache;

import java.io.File;
import java.lang.ref.WeakReference;

final class SaveOnlineWallpaperTask extends CompatAsyncTask<Void, Void, Boolean> {
	private final WeakReference<WallpaperEntry> wallpaperRef;
	final WallpaperDataManager manager;

	@Override
	protected Boolean doInBackground(Void... params) {
		return copyWallpaperFiles(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifySaved(result);
	}

	public SaveOnlineWallpaperTask(WallpaperDataManager manager, WallpaperEntry wallpaperEntry) {
		this.manager = manager;
		wallpaperRef = new WeakReference<>(wallpaperEntry);
	}

	private Boolean copyWallpaperFiles(Void... params) {
		boolean isProtoCached = false;
		boolean isThumbCached = false;
		boolean isPreviewCached = false;

		WallpaperEntry entry = wallpaperRef.get();
		if (entry == null) {
			return false;
		}

		// All three sources come from the "wallpaper" cache directory. Each destination is its own
		// subdirectory.
		File thumbnailCache = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper", true);
		File thumbnailSaveDir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper/thumbnail", true);
		File previewSaveDir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper/preview", true);
		File protoSaveDir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper/proto", true);

		// If any directory can't be got, the task stops before it copies anything.
		if (thumbnailCache == null || thumbnailSaveDir == null || previewSaveDir == null || protoSaveDir == null) {
			return false;
		}

		// Each file keeps the name the memory cache uses for its URL, so the source and
		// destination share that name.
		String fileName = MemoryCache.toCacheFileName(entry.thumbnailUrl);
		File thumbnailSrc = new File(thumbnailCache, fileName);
		File thumbnailDes = new File(thumbnailSaveDir, fileName);

		fileName = MemoryCache.toCacheFileName(entry.previewUrl);
		File previewSrc = new File(thumbnailCache, fileName);
		File previewDes = new File(previewSaveDir, fileName);

		fileName = MemoryCache.toCacheFileName(entry.protoUrl);
		File protoSrc = new File(thumbnailCache, fileName);
		File protoDes = new File(protoSaveDir, fileName);

		// The new entry points at the copied files and gets location 0 and origin 1. The original
		// entry is only read here.
		WallpaperEntry newItem = new WallpaperEntry(entry);
		newItem.thumbnailUrl = thumbnailDes.getAbsolutePath();
		newItem.previewUrl = previewDes.getAbsolutePath();
		newItem.protoUrl = protoDes.getAbsolutePath();
		newItem.location = 0;
		newItem.origin = 1;
		newItem.processed = entry.processed;

		isProtoCached = WallpaperDataManager.copyFile(protoSrc, protoDes);
		isPreviewCached = WallpaperDataManager.copyFile(previewSrc, previewDes);
		isThumbCached = WallpaperDataManager.copyFile(thumbnailSrc, thumbnailDes);

		// The thumbnail falls back to the preview and then to the full image. For example, if the
		// thumbnail copy fails but the preview copy works, thumbnailUrl becomes previewUrl.
		if (!isThumbCached) {
			if (isPreviewCached) {
				newItem.thumbnailUrl = newItem.previewUrl;
			} else if (isProtoCached) {
				newItem.thumbnailUrl = newItem.protoUrl;
			}
		}

		boolean isSaved = false;
		// Only the full image copy is required. Without it nothing is saved and the result is
		// false.
		if (isProtoCached) {
			isSaved = WallpaperDataHelper.saveWallpaper(LauncherApp.getInstance(), newItem);
			// When the database save fails, all three destination files are deleted, even those
			// whose copy succeeded.
			if (!isSaved) {
				thumbnailDes.delete();
				previewDes.delete();
				protoDes.delete();
			}
		}

		if (isProtoCached && isSaved) {
			manager.getListCache().addEntry(newItem);
		}

		return Boolean.valueOf(isProtoCached && isSaved);
	}

	private void notifySaved(Boolean result) {
		if ((manager.secondaryListener == null) || (manager.secondaryListener.get() == null))
			return;

		WallpaperEntry entry = wallpaperRef.get();
		if (entry != null) {
			// The original entry's location is set to -1 before the listener is called. If the
			// entry has been collected, the listener gets -1 as the wallpaper id.
			entry.location = -1;
			manager.secondaryListener.get().onSavedOnlineWallpaperData(result, entry.wallpaperId);
		} else {
			manager.secondaryListener.get().onSavedOnlineWallpaperData(result, -1);
		}
	}
}
