/*
 * Saves a snapshot of wallpaper items one at a time through the data manager in the background,
 * sending handler message 12 as it goes. On the post-execute step it puts 0 under key 2 in the
 * manager's state map and calls onLoadStart on the list callback if one is still held.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SaveWallpaperListTask extends CompatAsyncTask {
    private final List wallpapers;
    final WallpaperDataManager dataManager;

    public SaveWallpaperListTask(WallpaperDataManager dataManager, List list) {
        this.dataManager = dataManager;
        // Copying the list here keeps later changes made by the caller out of the save loop.
        this.wallpapers = new ArrayList(list);
    }

    private Void saveItems(Void... params) {
        if ((this.wallpapers != null) && (!this.wallpapers.isEmpty())) {
            int count = 0;
            Iterator iterator = this.wallpapers.iterator();
            while (iterator.hasNext()) {
                WallpaperItem item = (WallpaperItem) iterator.next();
                this.dataManager.saveItem(item);
                count++;
                // report progress after every 30 saved items
                if (count % 30 == 0) {
                    // With 65 items, the message is sent after items 30 and 60 only, and the last
                    // 5 items trigger none.
                    this.dataManager.handler.sendEmptyMessage(12);
                }
            }
        }
        return null;
    }

    private void onItemsSaved(Void result) {
        dataManager.getStateMap().put(2, 0);
        if ((dataManager.listCallback != null) && (dataManager.listCallback.get() != null)) {
            ((WallpaperListCallback) dataManager.listCallback.get()).onLoadStart();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return saveItems((Void[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        onItemsSaved((Void)result);
    }
}
