/*
 * Scans every package item the manager holds and, for each AppShortcut whose package name equals
 * one fixed package, sets the shortcut's text to "1" through addShortcutWithText.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

import java.util.Iterator;
import java.util.List;

final class MarkStoreItemsRunnable implements Runnable
{
    LauncherManagerRefined manager;

    MarkStoreItemsRunnable(LauncherManagerRefined manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run() 
    {
        List items = manager.getAllPackageItems();
        if (items != null && !items.isEmpty()) 
        {
            for (Iterator it = items.iterator(); it.hasNext();)
            {
                Object item = it.next();
                // Entries that are not AppShortcut are skipped, and the null check before equals
                // covers shortcuts with no package name.
                if (item instanceof AppShortcut) 
                {
                    final AppShortcut itemInfo = (AppShortcut) item;
                    if (itemInfo.packageName != null
                            && itemInfo.packageName.equals("com.tencent.qrom.tms.store"))
                    {
                        manager.addShortcutWithText((AppShortcut) item, "1");
                    }
                }
            }
        }
    }
}
