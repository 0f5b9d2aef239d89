/*
 * Finds the shortcuts of a third-party package and sets on each the update text read for that
 * package. With no key it takes every shortcut of the package named by label; with a key it tries
 * a component lookup, then findItem, and uses the first hit as a one-item list.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.thirdpartycoop.CoopProviderUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ThirdPartyItemsRunnable implements Runnable
{
    LauncherManagerRefined manager;
    String key;
    String label;

    ThirdPartyItemsRunnable(LauncherManagerRefined manager, String key, String label)
    {
        this.manager = manager;
        this.key = key;
        this.label = label;
    }

    @Override
    public final void run()
    {
        List targets = null;

        // Both null and empty keys select the whole-package path; label serves as the package name
        // in all three lookups.
        if (key == null || key.isEmpty())
        {
            targets = manager.getItemsForPackage(label);
        }
        else
        {
            AppShortcut target = manager.getItemByComponent(label, key);
            if (target != null)
            {
                targets = new ArrayList();
                targets.add(target);
            }
            else
            {
                AppShortcut target2 = manager.findItem(label, key);
                if (target2 != null)
                {
                    targets = new ArrayList();
                    targets.add(target2);
                }
            }
        }

        if (targets != null && !targets.isEmpty())
        {
            // The update text is read once and shared by every target.
            String state = CoopProviderUtil.getUpdateInfo(label);
            Object target;
            for (Iterator it = targets.iterator(); it.hasNext();)
            {
                target = it.next();
                if (target instanceof AppShortcut)
                {
                    manager.addShortcutWithText((AppShortcut) target, state);
                }
            }
        }
    }
}
