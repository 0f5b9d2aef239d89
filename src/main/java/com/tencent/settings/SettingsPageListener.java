package com.tencent.settings;

/** Told by a SettingPagedView which page it came to rest on. */
public interface SettingsPageListener {

    void onPageChanged(int index);
}
