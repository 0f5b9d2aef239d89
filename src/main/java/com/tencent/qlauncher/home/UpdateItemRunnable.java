/*
 * Stores a push message on the first shortcut of a package, saves it to the database, and posts
 * it, bundled with its folder if any, for UpdateItemResultRunnable to deliver; unknown packages
 * are ignored.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;

import java.util.ArrayList;
import java.util.List;

final class UpdateItemRunnable implements Runnable
{
    LauncherManagerRefined manager;
    String packageName;
    String pushMessage;
    LauncherManagerCallback callback;

    UpdateItemRunnable(LauncherManagerRefined manager, String packageName, String pushMessage, LauncherManagerCallback callback)
    {
        this.manager = manager;
        this.packageName = packageName;
        this.pushMessage = pushMessage;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        AppShortcut item = manager.getFirstItemByPackage(packageName);
        if (item != null)
        {
            item.pushMessage = pushMessage;
            List result = new ArrayList();

            if (item.isInFolder())
            {
                result.add(new ItemBundle(item, null, (FolderInfo) manager.appsGroups.get(item.container)));
            }
            else
            {
                result.add(new ItemBundle(item, null, null));
            }
            // The bundle holds the same item object, so the message set above is already in it;
            // saving before posting finishes the database write before the callback can run.
            manager.database.updateItemValues(item);
            manager.callbackQueue.post(new UpdateItemResultRunnable(this, result));
        }
    }
}
