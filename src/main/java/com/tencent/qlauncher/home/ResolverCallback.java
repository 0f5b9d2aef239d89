/*
 * When the user confirms and startResolverIfNeeded returns false, closes the set-default dialog
 * and, once onCreate has finished, sends the start-load message after 100 ms.
 */
package com.tencent.qlauncher.home;

final class ResolverCallback implements SetDefaultDialogCallback
{
    Launcher launcher;

    ResolverCallback(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void onConfirm()
    {
        if (!this.launcher.startResolverIfNeeded())
        {
            this.launcher.mSetDefaultDialog.dismiss();
            if (this.launcher.mIsOnCreateFinished)
            {
                this.launcher.mHandler.sendEmptyMessageDelayed(Launcher.HANDLER_MESSAGE_START_LOAD, 100);
            }
        }
    }
}
