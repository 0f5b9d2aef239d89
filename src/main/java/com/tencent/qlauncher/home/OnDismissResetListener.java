/*
 * Clears the launcher's splash-showing flag when the dialog is dismissed, so later code no longer
 * treats the splash as up.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class OnDismissResetListener implements DialogInterface.OnDismissListener
{
    Launcher launcher;

    OnDismissResetListener(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        this.launcher.mIsSplashShowing = false;
    }
}
