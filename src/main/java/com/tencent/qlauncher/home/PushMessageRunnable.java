/*
 * Fetches unread counts for one hard-coded package and shows them as text on its shortcuts. It
 * gathers the shortcuts that carry push item ids plus all shortcuts of the package, asks a
 * PushMessage sender for every count in one query, writes each count into the matching shortcut's
 * customText, and posts the changed shortcuts as ItemBundles for PushMessageResultRunnable to
 * deliver. Nothing is posted when both lists are empty, when no sender can be created, or when the
 * query returns no counts.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.thirdpartycoop.PushMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class PushMessageRunnable implements Runnable
{
    LauncherManagerRefined manager;
    LauncherManagerCallback callback;

    PushMessageRunnable(LauncherManagerRefined manager, LauncherManagerCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        String packageName = "com.tencent.mm";
        List msgItems = manager.getPushItems(packageName);
        List qqItems = manager.getItemsForPackage(packageName);
        if ((msgItems == null || msgItems.isEmpty()) && (qqItems == null || qqItems.isEmpty()))
        {
            // Without this check a query would still be sent for the trailing "0" slot alone.
            return;
        }

        PushMessage sender = com.tencent.qlauncher.thirdpartycoop.PushMessage.create(
                manager.context, packageName);
        if (sender != null)
        {
            int msgItemSize = 0;
            if (msgItems != null && !msgItems.isEmpty())
            {
                msgItemSize = msgItems.size();
            }
            // One slot per push item plus a trailing slot: two push items give [id0, id1, "0"] of
            // length 3, and none gives just ["0"].
            String[] pushIds = new String[msgItemSize + 1];

            // the last id "0" stands for the items found by package
            pushIds[msgItemSize] = "0";

            for (int i = 0; i < msgItemSize; ++i)
            {
                pushIds[i] = ((AppShortcut) msgItems.get(i)).pushItemId;
            }
            // Counts are read back by the same ids that were sent, each push item's id and the
            // trailing "0".
            Map numbers = sender.queryCounts(pushIds);
            if (numbers != null && !numbers.isEmpty())
            {
                List result = new ArrayList();

                for (int i = 0; i < msgItemSize; ++i)
                {
                    AppShortcut item = (AppShortcut) msgItems.get(i);
                    Integer number = null;
                    if (numbers.containsKey(item.pushItemId))
                    {
                        number = (Integer) numbers.get(item.pushItemId);
                    }

                    // A push item whose id is missing from the map, or maps to null, keeps its old
                    // text and is left out of the result.
                    if (number != null)
                    {
                        item.customText = number.toString();

                        if (item.isInFolder())
                        {
                            result.add(new ItemBundle(item, null, (FolderInfo) manager.appsGroups.get(item.container)));
                        }
                        else
                        {
                            result.add(new ItemBundle(item, null, null));
                        }
                    }
                }

                if (qqItems != null && !qqItems.isEmpty())
                {
                    Integer number = null;
                    if (numbers.containsKey("0"))
                    {
                        number = (Integer) numbers.get("0");
                    }
                    // Every package shortcut gets the same count, the one stored under "0"; if
                    // that key is absent none of them change.
                    if (number != null)
                    {
                        String sumText = number.toString();
                        for (Iterator it = qqItems.iterator(); it.hasNext();)
                        {
                            AppShortcut item = (AppShortcut) it.next();
                            item.customText = sumText;
                            if (item.isInFolder())
                            {
                                result.add(new ItemBundle(item, null, (FolderInfo) manager.appsGroups.get(item.container)));
                            }
                            else
                            {
                                result.add(new ItemBundle(item, null, null));
                            }
                        }
                    }
                }

                // An empty result can still be posted when counts arrived but none matched.
                manager.callbackQueue.post(new PushMessageResultRunnable(this, result));
            }
        }
    }
}
