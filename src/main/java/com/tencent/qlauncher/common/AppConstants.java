package com.tencent.qlauncher.common;

import android.os.Environment;

/**
 * Names the app shares between its parts: the package name that prefixes its actions and provider
 * authorities, the broadcast actions and their extras, and the log folder.
 */
public final class AppConstants {
    public static final String PACKAGE_NAME = "com.tencent.qlauncher";

    /** Sent when a new version of the app is found; carries KEY_URL and KEY_VERSION. */
    public static final String LAUNCHER_ACTION = PACKAGE_NAME + ".action.ACTION_NEW_VERSION";
    public static final String KEY_URL = "url";
    public static final String KEY_VERSION = "version";

    public static final String PUSH_TIPS_ACTION = PACKAGE_NAME + ".action.ACTION_PUSH_TIPS";
    public static final String LauncherPushAction = PACKAGE_NAME + ".action.ACTION_LAUNCHER_PUSH";
    public static final String ACTION_CLEAR_ITEMS = PACKAGE_NAME + ".action.ACTION_CLEAR_ITEMS";
    public static final String ACTION_BLACK_WALLPAPER_CHECKED = PACKAGE_NAME + ".action.ACTION_BLACK_WALLPAPER_CHECKED";

    /** The companion push receiver app, which the memory cleaner never stops. */
    public static final String APPNAME_QRECEIVER = "com.tencent.qreceiver";

    public static final String logDirectory = Environment.getExternalStorageDirectory().getPath()
            + "/tencent/qlauncher/log/";

    private AppConstants() {
    }
}
