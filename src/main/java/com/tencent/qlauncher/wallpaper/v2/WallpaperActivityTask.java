/*
 * Background task that runs the activity's prepareData off the caller's thread and returns null;
 * it defines no post-execute step.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class WallpaperActivityTask extends CompatAsyncTask {

	final WallpaperActivity activity;

	WallpaperActivityTask(final WallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		return runActivityTask((Void[]) params);
	}

	private Void runActivityTask(final Void... params) {
		activity.prepareData();
		return null;
	}
}
