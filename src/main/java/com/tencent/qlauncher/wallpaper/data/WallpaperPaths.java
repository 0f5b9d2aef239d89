package com.tencent.qlauncher.wallpaper.data;

import android.content.Context;

import com.tencent.qube.memory.StorageDirectories;

import java.io.File;

/**
 * Where the lock screen keeps its own wallpaper: a fixed file in the app's internal wallpaper
 * folder (LockService shows it when it exists).
 */
public final class WallpaperPaths {

    private WallpaperPaths() {
    }

    /** The lock-screen wallpaper file's path; null when the folder cannot be made. */
    public static String getLockScreenPath(Context context) {
        File dir = StorageDirectories.getInternalDirectory(context, "wallpaper", true);
        return dir == null ? null : new File(dir, "lockscreen.jpg").getAbsolutePath();
    }
}
