package com.tencent.qlauncher.wallpaper.v2.data;

/**
 * One file of the rolling (repeating) wallpaper list: its path and where it comes from
 * (file_source: 1 a file on storage, 2 a path the wallpaper service opens itself).
 */
public class RollingWallpaperEntity {
    public String filePath;
    public int source;
}
