/*
 * Sets the given state text on the manager's first flashlight item through addShortcutWithText; if
 * there is no such item, running it does nothing.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

final class SetCurrentItemStateRunnable implements Runnable
{
    LauncherManagerRefined manager;
    String state;

    SetCurrentItemStateRunnable(LauncherManagerRefined manager, String state)
    {
        this.manager = manager;
        this.state = state;
    }

    @Override
    public final void run()
    {
        AppShortcut item = manager.getFirstFlashlightItem();
        if (item != null)
        {
            manager.addShortcutWithText(item, state);
        }
    }
}
