/*
 * Applies a partner entry's state to every shortcut of its package: the raw state is parsed once
 * into an int and written, as its decimal string, on each AppShortcut via addShortcutWithText.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.thirdpartycoop.partner.CoopEntry;
import com.tencent.qlauncher.thirdpartycoop.appupdate.QQDownloaderUpdate;

import java.util.Iterator;
import java.util.List;

final class ThirdPartyStateRunnable implements Runnable
{
    LauncherManagerRefined manager;
    CoopEntry info;

    ThirdPartyStateRunnable(LauncherManagerRefined manager, CoopEntry info)
    {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public final void run()
    {
        List items = manager.getItemsForPackage(info.packageName);
        // No parsing happens when the package has no shortcuts, and non-AppShortcut entries are
        // skipped.
        if (items != null && !items.isEmpty())
        {
            int state = QQDownloaderUpdate.parseState(info.state);
            for (Iterator it = items.iterator(); it.hasNext();)
            {
                Object item = it.next();
                if (item instanceof AppShortcut)
                {
                    manager.addShortcutWithText((AppShortcut) item, String.valueOf(state));
                }
            }
        }
    }
}
