/*
 * Writes the state text onto the manager's first recommended item via addShortcutWithText, and
 * does nothing when there is no recommended item.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

final class SetLastItemStateRunnable implements Runnable
{
    LauncherManagerRefined manager;
    String state;

    SetLastItemStateRunnable(LauncherManagerRefined manager, String state)
    {
        this.manager = manager;
        this.state = state;
    }

    @Override
    public final void run()
    {
        AppShortcut item = manager.getFirstRecommendedItem();
        if (item != null)
        {
            manager.addShortcutWithText(item, state);
        }
    }
}
