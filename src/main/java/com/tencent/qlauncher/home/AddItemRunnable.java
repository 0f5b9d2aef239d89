/*
 * Wraps one shortcut in an ItemBundle, attaching its folder when the shortcut sits inside one, and
 * posts that single-item list to the manager's callback queue for AddItemResultRunnable to hand to
 * the callback.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;

import java.util.ArrayList;
import java.util.List;

final class AddItemRunnable implements Runnable
{
    LauncherManagerRefined manager;
    AppShortcut item;
    LauncherManagerCallback callback;

    AddItemRunnable(LauncherManagerRefined manager, AppShortcut item, LauncherManagerCallback callback)
    {
        this.manager = manager;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        List result = new ArrayList();
        if (item.isInFolder())
        {
            // The folder is looked up in appsGroups by the item's container id; a missing entry
            // yields a null folder in the bundle.
            result.add(new ItemBundle(item, null, (FolderInfo) manager.appsGroups.get(item.container)));
        }
        else
        {
            result.add(new ItemBundle(item, null, null));
        }
        manager.callbackQueue.post(new AddItemResultRunnable(this, result));
    }
}
