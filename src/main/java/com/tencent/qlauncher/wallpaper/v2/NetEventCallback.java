package com.tencent.qlauncher.wallpaper.v2;

/**
 * Told by WallpaperDataManager, on its handler's thread, when its wallpaper lists are loaded or
 * changed.
 */
public interface NetEventCallback {
    /** A page of the group's online wallpapers arrived (count of them), or the request failed. */
    void onOnlineWallpaperLoaded(boolean success, int groupId, int count);

    void onRollingCacheLoaded(boolean success);

    void onLocalCacheLoaded(boolean success);

    /** A wallpaper picked from storage was checked and, when valid, added to the local list. */
    void onLocalCheckResult(boolean added);

    /** The given wallpapers were removed from storage and the lists. */
    void onSaveComplete();
}
