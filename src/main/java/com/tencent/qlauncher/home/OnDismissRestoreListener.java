package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class OnDismissRestoreListener implements DialogInterface.OnDismissListener
{
    Launcher launcher;
    boolean flag;

    OnDismissRestoreListener(Launcher launcher, boolean flag)
    {
        this.launcher = launcher;
        this.flag = flag;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        launcher.showSplashWindowIfNeeded(flag);
    }
}
