/*
 * On dismissal, asks the launcher to show its splash window if needed, passing the over-install
 * flag captured when the listener was built.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class OnDismissRestoreListener implements DialogInterface.OnDismissListener
{
    Launcher launcher;
    boolean isOverInstall;

    OnDismissRestoreListener(Launcher launcher, boolean isOverInstall)
    {
        this.launcher = launcher;
        this.isOverInstall = isOverInstall;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        launcher.showSplashWindowIfNeeded(isOverInstall);
    }
}
