package com.tencent.qlauncher.theme.controller;

/**
 * Told by ThemeDataManager, on the main thread, when its theme lists change.
 */
public interface ThemeDataObserver {
    /**
     * @param type 0 for the installed themes, 1 for the themes from the server
     */
    void onThemeChanged(int type, boolean success);

    void onDataChanged();

    void onPushChanged(boolean pushEnabled);
}
