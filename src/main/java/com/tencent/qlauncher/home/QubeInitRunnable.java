/*
 * Ensures the display helper singleton exists, then has it show the status bar for the launcher
 * window.
 */
package com.tencent.qlauncher.home;

import com.tencent.qube.display.DisplayHelper;

final class QubeInitRunnable implements Runnable
{
    Launcher launcher;

    QubeInitRunnable(Launcher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void run()
    {
        DisplayHelper.getInstance();
        DisplayHelper.showStatusBar(launcher);
    }
}
