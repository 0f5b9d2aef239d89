package com.tencent.qlauncher.wallpaper.v2.base;

import android.content.Context;

import com.tencent.qlauncher.R;
import com.tencent.qube.display.DisplayHelper;

/**
 * Sizes shared by the wallpaper screens: the two-column thumbnails and the wallpaper itself (two
 * screens wide, one screen high, as WallpaperDataManager.isWallpaperFit expects).
 */
public final class WallpaperLayoutParams {
    private static WallpaperLayoutParams sInstance;

    private final int[] thumbnailParams;
    private final int[] wallpaperSize;

    private WallpaperLayoutParams(Context context) {
        int screenWidth = DisplayHelper.getInstance().getScreenWidth();
        int screenHeight = DisplayHelper.getInstance().getRealScreenHeight();
        int gap = context.getResources().getDimensionPixelSize(R.dimen.wallpaper_gallery_item_horizontalSpacing);
        int width = (screenWidth - gap * 3) / 2;
        // thumbnails keep the proportions of one screen
        thumbnailParams = new int[] {width, width * screenHeight / Math.max(1, screenWidth), gap};
        wallpaperSize = new int[] {screenWidth * 2, screenHeight};
    }

    public static synchronized WallpaperLayoutParams getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WallpaperLayoutParams(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Thumbnail width, height and the gap beside it, in pixels. */
    public int[] getThumbnailParams() {
        return thumbnailParams;
    }

    /** Width and height of a wallpaper that fits the home screen. */
    public int[] getWallpaperSize() {
        return wallpaperSize;
    }
}
