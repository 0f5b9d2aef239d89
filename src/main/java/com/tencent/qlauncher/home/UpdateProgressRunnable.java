/*
 * Applies a download progress and sort index to launcher items and posts the touched items for
 * UpdateProgressResultRunnable to refresh. Type 8 updates the one item found by package and class;
 * type 9 updates every quality app of the package, then the first matching item in the recommended
 * folder. Progress is stored as a percentage in flagBits. Any other type, or a type 8 lookup that
 * finds nothing, still posts an empty list.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;

import java.util.ArrayList;
import java.util.List;

final class UpdateProgressRunnable implements Runnable
{
    LauncherManagerRefined manager;
    int type;
    String packageName;
    String className;
    int sortIndex;
    float progress;
    LauncherManagerCallback callback;

    UpdateProgressRunnable(LauncherManagerRefined manager, int type, String packageName, String className, int sortIndex, float progress, LauncherManagerCallback callback)
    {
        this.manager = manager;
        this.type = type;
        this.packageName = packageName;
        this.className = className;
        this.sortIndex = sortIndex;
        this.progress = progress;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        List result = new ArrayList();
        if (type == 8)
        {
            AppShortcut item = manager.findItem(packageName, className);
            if (item != null)
            {
                item.sortIndex = sortIndex;
                // The cast truncates: progress 0.456 gives 45, and 1.0 gives 100.
                item.flagBits = (int) (progress * 100);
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
        else if (type == 9)
        {
            // With no recommended folder, type 9 only posts an empty list.
            FolderInfo commendScreen = manager.recommendApps;
            if (commendScreen != null)
            {
                AppShortcut commItemInfo;
                List commItems = manager.getQualityAppsForPackage(packageName);
                if (commItems != null && !commItems.isEmpty())
                {
                    int size = commItems.size();
                    for (int i = 0; i < size; ++i)
                    {
                        Object item = commItems.get(i);
                        // These quality-app items get the new values but are not added to the
                        // result; only the recommended-folder item below is refreshed.
                        if (item instanceof AppShortcut)
                        {
                            commItemInfo = (AppShortcut) item;
                            commItemInfo.sortIndex = sortIndex;
                            commItemInfo.flagBits = (int) (progress * 100);
                        }
                    }

                }

                // after the loop this holds the matching item, or the last one when none matches
                commItemInfo = null;
                List itemsInScreen = commendScreen.items;
                int size = itemsInScreen.size();
                // Matching compares package names with TextUtils.equals, which treats two nulls as
                // equal.
                for (int j = 0; j < size; ++j)
                {
                    commItemInfo = (AppShortcut) itemsInScreen.get(j);
                    if (commItemInfo != null && TextUtils.equals(commItemInfo.packageName, packageName))
                    {
                        commItemInfo.sortIndex = sortIndex;
                        commItemInfo.flagBits = (int) (progress * 100);
                        break;
                    }
                }
                // With an empty folder the loop never runs and nothing is added; the bundle's
                // folder is the recommended folder itself.
                if (commItemInfo != null)
                {
                    result.add(new ItemBundle(commItemInfo, null, commendScreen));
                }
            }
        }
        manager.callbackQueue.post(new UpdateProgressResultRunnable(this, result));
    }
}
