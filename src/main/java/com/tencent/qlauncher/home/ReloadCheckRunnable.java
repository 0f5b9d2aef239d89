/*
 * Marks the stored callback as not ready, but only while it is still the manager's current
 * callback, so a replaced callback is left untouched.
 */
package com.tencent.qlauncher.home;

final class ReloadCheckRunnable implements Runnable
{
    LauncherManagerRefined manager;
    LauncherManagerCallback callback;

    ReloadCheckRunnable(LauncherManagerRefined manager, LauncherManagerCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        if (callback == manager.getCallbacks())
        {
            callback.setReady(false);
        }
    }
}
