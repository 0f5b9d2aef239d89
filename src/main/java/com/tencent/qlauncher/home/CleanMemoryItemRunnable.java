/*
 * Looks up the shortcut registered under a fixed launcher key, bundles it with its folder when it
 * sits inside one, and posts the one-item list for CleanMemoryItemResultRunnable to deliver on the
 * callback queue.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;

import java.util.ArrayList;
import java.util.List;

final class CleanMemoryItemRunnable implements Runnable
{
    LauncherManagerRefined manager;
    LauncherManagerCallback callback;

    CleanMemoryItemRunnable(LauncherManagerRefined manager, LauncherManagerCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        AppShortcut cmItem = manager.getItemByKey("qlauncher://launcher_app_cleanmemory");
        // When no shortcut has that key nothing is posted, so the callback gets no refresh at all
        // rather than an empty list.
        if (cmItem != null)
        {

            List result = new ArrayList();
            if (cmItem.isInFolder())
            {
                result.add(new ItemBundle(cmItem, null, (FolderInfo) manager.appsGroups.get(cmItem.container)));
            }
            else
            {
                result.add(new ItemBundle(cmItem, null, null));
            }
            manager.callbackQueue.post(new CleanMemoryItemResultRunnable(this, result));
        }
    }
}
