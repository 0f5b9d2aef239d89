/*
 * Finds the shortcut for the given key and sets the state text on it; unknown keys are ignored.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

final class SetItemStateRunnable implements Runnable
{
    LauncherManagerRefined manager;
    String state;
    String key;

    /**
     * The constructor takes key before state, the reverse of the field order.
     */
    SetItemStateRunnable(LauncherManagerRefined manager, String key, String state)
    {
        this.manager = manager;
        this.key = key;
        this.state = state;
    }

    @Override
    public final void run() {
        AppShortcut item = this.manager.getItemByKey(key);
        if (item != null)
            this.manager.addShortcutWithText(item, this.state);
    }
}
