/*
 * Checks in the background whether a wallpaper item's file is present and, if so, stores it. The
 * item must still be reachable through its weak reference, have status 3, and name a file that
 * exists and can be read. The boolean outcome goes to the data manager's list callback on the
 * post-execute step.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperItem;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperStorage;

import java.io.File;
import java.lang.ref.WeakReference;

final class CheckWallpaperFileTask extends CompatAsyncTask {
    final WallpaperDataManager dataManager;
    private final WeakReference itemRef;

    public CheckWallpaperFileTask(WallpaperDataManager dataManager, WallpaperItem item) {
        super();
        this.dataManager = dataManager;
        itemRef = new WeakReference(item);
    }

    private Boolean checkFile(Void... params) {
        WallpaperItem item = (WallpaperItem) itemRef.get();
        if ((item != null) && (item.status == 3)) {
            File file = new File(item.filePath);
            if ((file.exists()) && (file.canRead())) {
                WallpaperStorage storage = dataManager.storage;
                // The cached list is only updated after the storage insert succeeds, so a failed
                // insert leaves it unchanged and the task yields false.
                if (WallpaperStorage.insertItem(LauncherApp.getInstance(), item)) {
                    dataManager.getListManager()
                               .addCachedItem(item);
                    return true;
                }
            }
        }
        return false;
    }

    private void notifyFileChecked(Boolean result) {
        // Either the callback reference or its referent can be null, and in both cases the result
        // is dropped without notice.
        if ((dataManager.listCallback != null) && (dataManager.listCallback.get() != null)) {
            ((WallpaperListCallback) dataManager.listCallback.get()).onSaveResult(result.booleanValue());
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return checkFile((Void[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        notifyFileChecked((Boolean)result);
    }
}
