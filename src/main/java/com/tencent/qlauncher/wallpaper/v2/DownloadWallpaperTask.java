/*
 * Loads the full-size image of a wallpaper for the detail activity, then acts on the result on the
 * UI thread. On success it asks the data manager to copy the wallpaper; on failure it shows a
 * toast and removes the entry from the activity. The entry is held weakly and read again after
 * loading, so it may be gone by then.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qube.memory.ImageRequest;

import java.lang.ref.WeakReference;

final class DownloadWallpaperTask extends CompatAsyncTask<Void, Void, Boolean> {
	final WallpaperDetailActivity activity;
	private final WeakReference<WallpaperEntry> wallpaperRef;

	@Override
	protected Boolean doInBackground(Void... params) {
		return downloadWallpaper(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onDownloadResult(result);
	}

	public DownloadWallpaperTask(WallpaperDetailActivity activity, WallpaperEntry wallpaperEntry) {
		this.activity = activity;
		wallpaperRef = new WeakReference<>(wallpaperEntry);
	}

	private Boolean downloadWallpaper(Void... params) {
		WallpaperEntry entry = wallpaperRef.get();
		// prepareWallpaper runs before the null check, so it can receive a null entry.
		activity.prepareWallpaper(entry);
		boolean loaded = false;
		if ((activity.imageLoader != null) && (entry != null) && (!TextUtils.isEmpty(entry.protoUrl))) {
			ImageRequest request = new ImageRequest();
			request.url = entry.protoUrl;
			// The load counts as done only when the image loader returns a non-null result for
			// protoUrl. A missing loader, a missing entry or an empty URL all leave the result
			// false.
			loaded = activity.imageLoader.load(request) != null;
		}

		return Boolean.valueOf(loaded);
	}

	private void onDownloadResult(Boolean result) {
		WallpaperEntry entry = wallpaperRef.get();
		if (result.booleanValue()) {
			if (entry != null) {
				activity.dataManager.copyWallpaperAsync(entry);
			} else {
				Toast.makeText(activity, R.string.setting_wallpaper_download_fail, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, R.string.setting_wallpaper_download_fail, Toast.LENGTH_SHORT).show();
			if (entry != null) {
				activity.removeWallpaper(entry.wallpaperId);
			}
			// The location is selected again only if the failed entry is the one the activity is
			// showing now.
			if ((entry != null) && (entry.wallpaperId == activity.currentEntry.wallpaperId))
				activity.selectLocation(entry.location);
		}
	}
}
