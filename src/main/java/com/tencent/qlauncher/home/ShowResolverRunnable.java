/*
 * Clears the launcher's default-app setting, builds the shared resolver window on first use, then
 * shows its cover.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.resolver.ResolveUtil;
import com.tencent.qlauncher.resolver.ResolverWindowManager;

final class ShowResolverRunnable implements Runnable
{
    Launcher launcher;

    ShowResolverRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        ResolveUtil.clearDefault(launcher);
        // The window lives in a static field, so later runs reuse it instead of building a new
        // one.
        if (Launcher.sResolverWindow == null)
            Launcher.sResolverWindow = new ResolverWindowManager(launcher, launcher.mHandler);
        Launcher.sResolverWindow.initCover2(true, false);
    }
}
