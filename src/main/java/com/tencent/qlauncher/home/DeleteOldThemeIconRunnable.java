/*
 * On an over-install, schedules a delayed background job under a fixed work name, then in every
 * case asks the launcher to show the splash or start loading.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.LauncherApp;

final class DeleteOldThemeIconRunnable implements Runnable
{
    Launcher launcher;

    DeleteOldThemeIconRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        if (this.launcher.mIsOverInstall)
        {
            BackgroundWorker.startDelayed(LauncherApp.getInstance(), "work_delete_old_theme_icon", 2000L);
        }

        this.launcher.showSplashOrStartLoad(this.launcher.mIsOverInstall);
    }
}
