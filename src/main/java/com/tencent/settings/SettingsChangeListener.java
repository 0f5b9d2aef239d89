package com.tencent.settings;

/**
 * Told of every value written through SettingsManager: module names the table ("launcher", "yiya"
 * ...), key the setting and newValue its stored string.
 */
public interface SettingsChangeListener {

    void onSettingsChange(String module, String key, String newValue);
}
