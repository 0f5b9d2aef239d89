package com.tencent.qlauncher.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the app version the launcher last ran as, to tell a first start and an upgrade
 * apart. 0 means no version was saved yet.
 */
public final class AppVersionStore {

    private static final String PREFS_NAME = "APP_VERSION";

    private static final String KEY_VERSION = "VERSION";

    private AppVersionStore() {
    }

    public static int getSavedVersion(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_VERSION, 0);
    }

    public static void saveVersion(Context context, int version) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_VERSION, version).commit();
    }
}
