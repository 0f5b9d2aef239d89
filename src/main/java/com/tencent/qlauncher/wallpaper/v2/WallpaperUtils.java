/*
 * Static helpers for wallpaper images. One compares SDK levels. One decodes a wallpaper through
 * MemoryEngine from a file path (type 1) or a resource id string (type 2). suggestWallpaperSize
 * reads only the image bounds and asks WallpaperManager for a desired size to match.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.MemoryEngine;

import qrom.component.log.QRomLog;

public final class WallpaperUtils {

    public static boolean isAtLeast(final int targetSDK, final int currentSDK) {
        // True when the current level is at or above the target, e.g. isAtLeast(14, 21) is true.
        return currentSDK >= targetSDK;
    }

    public static Bitmap decodeWallpaperBitmap(final Context context, final int sourceType, final String wallpaperPath, final BitmapFactory.Options options) {
        Bitmap resource = null;
        // A null context, an empty path or any other source type gives null; type 2 throws
        // NumberFormatException on a non-numeric path.
        if (null != context && !TextUtils.isEmpty(wallpaperPath)) {
            if (sourceType == 1) {
                resource = MemoryEngine.getInstance().decodeFileWithOptions(wallpaperPath, options);
            } else if (sourceType == 2) {
                resource = MemoryEngine.getInstance().decodeResourceWithOptions(
                		context.getResources(), Integer.parseInt(wallpaperPath), options);
            }
        }
        return resource;
    }

    public static void suggestWallpaperSize(final Context context, final String filePath, final int sourceType) {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(LauncherApp.getInstance());
        if (null != wallpaperManager) {
            final int width = DisplayHelper.getInstance().getScreenWidth();
            final int height = DisplayHelper.getInstance().getRealScreenHeight();
            final int maxDim = Math.max(width, height);
            final int minDim = Math.min(width, height);

            final BitmapFactory.Options outOptions = new BitmapFactory.Options();
            // A bounds-only decode loads no pixels and fills in just outWidth and outHeight, so
            // the returned bitmap is ignored.
            outOptions.inJustDecodeBounds = true;
            decodeWallpaperBitmap(context, sourceType, filePath, outOptions);

            final int picWidth = outOptions.outWidth;
            final int picHeight = outOptions.outHeight;
            // A square image counts as not horizontal.
            final boolean horizontal = picWidth > picHeight;
            QRomLog.i("WallpaperUtils", "pic widht =" + picWidth + "pic height =" + picHeight);
            // Width starts at the short screen side and height at the long side, and a landscape
            // image doubles the width: a 1080x2340 screen gives 2160x2340 for a landscape image
            // and 1080x2340 otherwise.
            int wallpaperWidthDim = minDim;
            int wallpaperHeightDim = maxDim;
            if (horizontal) {
                wallpaperWidthDim *= 2;
            }

            try {
                final int desiredH = wallpaperManager.getDesiredMinimumHeight();
                final int desiredW = wallpaperManager.getDesiredMinimumWidth();
                QRomLog.i("WallpaperUtils", "wallpaperWidthDim =" + wallpaperWidthDim
                        + ", wallpaperHeightDim = " + wallpaperHeightDim
                        + ", desiredW = " + desiredW + ", desiredH =" + desiredH);

                // suggestDesiredDimensions is called only when the size differs from the current
                // desired size.
                if (wallpaperWidthDim != desiredW || wallpaperHeightDim != desiredH) {
                    wallpaperManager.suggestDesiredDimensions(wallpaperWidthDim, wallpaperHeightDim);
                }
            } catch (Exception ex) {
                // Failures are only logged, and the desired size is not changed unless the suggest
                // call itself completed.
                QRomLog.e("WallpaperUtils", ex);
            }

        }
    }
}
