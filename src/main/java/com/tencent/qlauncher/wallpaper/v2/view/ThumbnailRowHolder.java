package com.tencent.qlauncher.wallpaper.v2.view;

/** The two tiles of one WallpaperPageAdapter row. */
final class ThumbnailRowHolder {
    final WallpaperPageView owner;
    WallpaperThumbnailItemView leftThumbnail;
    WallpaperThumbnailItemView rightThumbnail;

    ThumbnailRowHolder(WallpaperPageView owner) {
        this.owner = owner;
    }
}
