/*
 * Adds a local wallpaper in the background. If the item's file exists and can be read, the item
 * goes into the data manager's list manager first and is then written through the static
 * WallpaperStorage.insertLocalItem with the application context. The item is held only through a
 * weak reference, so if it has been collected before the task runs, nothing is added.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperItem;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperStorage;

import java.io.File;
import java.lang.ref.WeakReference;

final class AddLocalWallpaperTask extends CompatAsyncTask {
    final WallpaperDataManager dataManager;
    private final WeakReference itemRef;

    public AddLocalWallpaperTask(WallpaperDataManager dataManager, WallpaperItem item) {
        this.dataManager = dataManager;
        this.itemRef = new WeakReference(item);
    }

    private Boolean addItem(Void... params) {
        WallpaperItem item = (WallpaperItem) this.itemRef.get();
        if (item != null) {
            File file = new File(item.filePath);
            if ((file.exists()) && (file.canRead())) {
                this.dataManager.getListManager()
                                .addLocalItem(item);
                WallpaperStorage storage = this.dataManager.storage;
                WallpaperStorage.insertLocalItem(LauncherApp.getInstance(), item);
            }
        }
        // Every path returns false, and the empty onPostExecute ignores it.
        return Boolean.valueOf(false);
    }

    @Override
    protected final void onPostExecute(Object result) {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return addItem((Void[])params);
    }
}
