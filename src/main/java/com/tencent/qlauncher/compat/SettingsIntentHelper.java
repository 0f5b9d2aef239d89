/*
 * A single shared instance hands out the system action, Settings.ACTION_SETTINGS, that an intent
 * uses to open the settings screen.
 */
package com.tencent.qlauncher.compat;

import android.provider.Settings;

/**
 * The intent action that opens the system settings.
 */
public final class SettingsIntentHelper {

    private static final SettingsIntentHelper INSTANCE = new SettingsIntentHelper();

    private SettingsIntentHelper() {
    }

    public static SettingsIntentHelper getInstance() {
        return INSTANCE;
    }

    public String getSettingsAction() {
        return Settings.ACTION_SETTINGS;
    }
}
