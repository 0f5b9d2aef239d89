package com.tencent.remote.wup.userinfo;

import com.tencent.qlauncher.appstore.download.AppStoreWupDispatcher;
import com.tencent.qlauncher.theme.controller.ThemeWupManager;

/**
 * Holds the launcher process's WUP managers and finds the one a remote callback's mode type
 * belongs to: 4 is the theme manager, 5 the app store's, every other type the launcher manager.
 */
public final class LauncherWupManagerHolder {
    private static LauncherWupManager instance;

    private LauncherWupManagerHolder() {
    }

    public static synchronized LauncherWupManager getInstance() {
        if (instance == null) {
            instance = new LauncherWupManager();
        }
        return instance;
    }

    public static RemoteWupManager getManager(int modeType) {
        return modeType == 4 ? ThemeWupManager.getInstance()
                : modeType == 5 ? AppStoreWupDispatcher.getInstance() : getInstance();
    }
}
