package com.tencent.qlauncher.wallpaper.v2.base;

import android.os.Environment;

import java.io.File;

/**
 * The intents the wallpaper screens, their services and the launcher exchange, and where the
 * device keeps its built-in wallpapers.
 */
public final class WallpaperBaseActions {

    /**
     * The "ex_wallpaper_type" of a WallpaperThumbnailService start that sets the wallpaper from
     * "file_path".
     */
    public static final String ACTION_SET_WALLPAPER = "com.tencent.qlauncher.wallpaper.action.SET_WALLPAPER";

    /** Sent after a wallpaper was set: "result" (boolean) and "file_path". */
    public static final String ACTION_SET_WALLPAPER_RESULT = "com.tencent.qlauncher.wallpaper.action.SET_WALLPAPER_RESULT";

    /** Sent by WallpaperCropService: "crop_result", "crop_file_path", "crop_file_name". */
    public static final String ACTION_CROP_FINISHED = "com.tencent.qlauncher.wallpaper.action.CROP_FINISHED";

    /**
     * The built-in wallpapers of the system image: build_in.ini, Original/ and Thumbnails/.
     */
    public static final String wallpaperDir = Environment.getRootDirectory().getAbsolutePath()
            + File.separator + "media" + File.separator + "wallpaper";

    private WallpaperBaseActions() {
    }
}
