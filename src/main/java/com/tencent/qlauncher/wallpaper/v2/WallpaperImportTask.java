/*
 * Imports images in the background: it copies each selected wallpaper file into the
 * "wallpaper/other" disk cache directory and registers it with WallpaperDataManager. The count is
 * then passed to the fragment's importListener once the work finishes. The result is -1 for an
 * empty selection or any exception, and 0 when the directory is unavailable or a selected source
 * file is missing. Otherwise it is the number of entries ingested.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qube.memory.CacheableDrawableWorker;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

final class WallpaperImportTask extends CompatAsyncTask {
	final WallpaperGalleryFragment fragment;
    private final List selectedItems;

    public WallpaperImportTask(final WallpaperGalleryFragment fragment, final List thumbnails) {
		this.fragment = fragment;
		// Copies the list, so later changes to the caller's list do not affect this task.
		this.selectedItems = new ArrayList(thumbnails);
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		return copySelectedImages((Void[]) params);
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// The Integer from the background step goes straight to the listener.
		reportResult((Integer) result);
	}

    private Integer copySelectedImages(final Void... params) {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return -1;
        }

        int successNum = 0;
        final File destDir = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance(), "wallpaper/other", true);
        if (destDir == null) {
            return 0;
        } else {
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }

        final int selectedSize = selectedItems.size();
        for (int i = 0; i < selectedSize; i++) {
            final WallpaperItem info = (WallpaperItem) selectedItems.get(i);
            // Only items that are both selected and have a non-empty path are copied; all others
            // are skipped.
            if (!TextUtils.isEmpty(info.path) && info.selected) {
                QRomLog.trace("WallpaperGalleryFragment", "import image tasl ,save selected images");
                // Takes the text after the last separator, e.g. /sdcard/a/b.jpg gives b.jpg; with
                // no separator, lastIndexOf is -1 and the whole path is kept.
                String fileName = info.path.substring(info.path.lastIndexOf(File.separator)
                        + 1, info.path.length());
                // copy the selected image into the wallpaper directory
                try {
                    File file = new File(info.path);
                    // A missing source returns 0 at once, even if earlier items were already
                    // copied and ingested.
                    if (!file.exists()) {
                        return 0;
                    }
                    InputStream in = new FileInputStream(info.path);

                    // A file of the same name already in the directory is overwritten.
                    String filePath = destDir + File.separator + fileName;
                    FileOutputStream fos = new FileOutputStream(filePath);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    try {
                        while ((len = in.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    } finally {
                        // Both streams are closed even when a read or write throws.
                        in.close();
                        fos.close();
                    }

                    final WallpaperEntry entry = new WallpaperEntry();
                    entry.name = fileName;
                    entry.location = 4;
                    // The entry points at the new copy, and its thumbnail falls back to that copy
                    // when the item had no thumbnail path.
                    entry.protoUrl = filePath;
                    entry.origin = 1;
                    entry.thumbnailUrl = info.thumbnailPath != null ? info.thumbnailPath : filePath;
                    entry.processed = false;
                    // Only a successful ingest sends the statistics event and counts toward the
                    // result.
                    if (WallpaperDataManager.getInstance().ingestWallpaper(entry)) {
                        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_13");
                        successNum++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any I/O or ingest exception stops the loop and reports -1.
                    return -1;
                }
            }
             QRomLog.trace("WallpaperGalleryFragment", "copy compelete.");
        }

        return successNum;
    }

    private void reportResult(final Integer result) {
        // With no listener set, the result is dropped.
        if (null != fragment.importListener) {
            fragment.importListener.onImportFinished(result);
        }
    }
}
