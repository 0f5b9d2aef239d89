/*
 * Reports whether saving online wallpaper data for a given wallpaper id succeeded.
 */
package com.tencent.qlauncher.wallpaper.v2;

public interface WallpaperSaveCallback {
    void onSavedOnlineWallpaperData(boolean success, int wallpaperId);
}
