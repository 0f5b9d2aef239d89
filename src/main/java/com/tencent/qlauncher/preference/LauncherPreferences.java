package com.tencent.qlauncher.preference;

/**
 * Preferences of the browser core (shared_prefs/x5_core_pref.xml). dataDirPath is the directory
 * the core's library files are kept in (the app's x5lib directory, which LoadPackageTask empties on
 * an upgrade); clearing the app's data (ClearDataService) leaves it and the preference file alone.
 * ClearDataService.onCreate sets it from the app's data directory before it clears anything.
 */
public final class LauncherPreferences {
    public static String dataDirPath;

    private LauncherPreferences() {
    }
}
