/*
 * Receives wallpaper list events: loading start, finish and progress counts, plus the outcomes of
 * deletes and saves.
 */
package com.tencent.qlauncher.wallpaper.v2;

public interface WallpaperListCallback {
    public abstract void onLoadStart();

    public abstract void onLoadFinished(boolean local);

    public abstract void onProgress(boolean local, int current, int total);

    public abstract void onDeleteResult(boolean success);

    public abstract void onSaveResult(boolean success);
}
