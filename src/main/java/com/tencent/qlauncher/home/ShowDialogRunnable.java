/*
 * Posted to show a dialog later: run() only calls show() on it, and the launcher reference is
 * merely held beside it.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class ShowDialogRunnable implements Runnable
{
    Launcher launcher;
    QubeAlertDialogV2 dialog;

    ShowDialogRunnable(Launcher launcher, QubeAlertDialogV2 dialog)
    {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.show();
    }
}
