/*
 * Starts IncreasePriorityService from the launcher; a SecurityException from startService is
 * caught and its message logged, so the failure does not propagate to the caller.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;

import com.tencent.qlauncher.LauncherApp;

import qrom.component.log.QRomLog;

final class StartPriorityServiceRunnable implements Runnable
{
    Launcher launcher;

    StartPriorityServiceRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        try
        {
            launcher.startService(new Intent(LauncherApp.getInstance(), IncreasePriorityService.class));
        } catch (SecurityException e) {
            QRomLog.e("Launcher", e.getMessage());
        }
    }
}
