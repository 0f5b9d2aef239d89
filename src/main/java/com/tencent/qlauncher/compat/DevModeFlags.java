package com.tencent.qlauncher.compat;

import android.provider.Settings;

import com.tencent.qlauncher.LauncherApp;

/**
 * Whether the user has turned on the system's developer options (read once, at first use).
 */
public final class DevModeFlags {

    public static final boolean useDevelopmentSettings = Settings.Global.getInt(
            LauncherApp.getInstance().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;

    private DevModeFlags() {
    }
}
