/*
 * Runs the manager's deleteWallpaper over a copy of the given list on a background thread and
 * sends progress messages along the way. When it finishes, it resets one cache state and tells the
 * manager's listener.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SaveWallpapersTask extends CompatAsyncTask<Void, Void, Void> {
	private final List<WallpaperEntry> items;
	final WallpaperDataManager manager;

	@Override
	protected Void doInBackground(Void... params) {
		saveAll(params);
		return null;
	}

	public SaveWallpapersTask(WallpaperDataManager manager, List<WallpaperEntry> list) {
		this.manager = manager;
		// The task works on its own copy of the list, so later changes to the caller's list don't
		// affect it.
		items = new ArrayList<>(list);
	}

	private void saveAll(Void... params) {
		WallpaperEntry wallpaperEntry;
		int i = 0;
		if (items != null && !items.isEmpty()) {
			for (Iterator<WallpaperEntry> iterator = items.iterator(); iterator.hasNext();) {
				wallpaperEntry = iterator.next();
				manager.deleteWallpaper(wallpaperEntry);
				i++;
				// Message 12 goes out after every 30 entries. For example, 100 entries send it
				// after the 30th, 60th and 90th, three times in all.
				if (i % 30 == 0)
					manager.handler.sendEmptyMessage(12);
			}
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		onSaveFinished(result);
	}

	private void onSaveFinished(Void result) {
		// The cache state for key 2 is reset to 0 even when no listener is there to be told.
		manager.getCacheStates().put(Integer.valueOf(2), Integer.valueOf(0));
		if ((manager.listener == null) || (manager.listener.get() == null))
			return;
		manager.listener.get().onSaveComplete();
	}
}
