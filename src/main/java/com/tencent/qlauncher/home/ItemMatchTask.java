/*
 * Finds every placed copy of the given apps and posts them for removal from the home screen and
 * for highlighting. An input app marked as in a folder is matched only among that folder's
 * members. Any other app is matched against each AppShortcut in the workspace items.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

final class ItemMatchTask extends LauncherTask {
    List items = null;

    public ItemMatchTask(LauncherManagerRefined lm, LauncherManagerCallback callback, List scrIds) {
        super(lm, callback);
        this.items = scrIds;
    }

    @Override
    public final void run() {
        // Nothing is posted when either the workspace or the input list is empty.
        if (this.manager.workspaceItems == null || this.manager.workspaceItems.isEmpty()) {
            return;
        }
        if (this.items == null || this.items.isEmpty()) {
            return;
        }
        List highLightItems = new ArrayList(this.items.size());
        List result = new ArrayList(this.items.size());
        List localItems = this.manager.workspaceItems;
        // Input elements must be AppShortcut. Each match goes into both lists at once, so they
        // keep the same length and order. An app listed twice in the input is matched twice. For
        // example, one input app whose folder holds it twice yields two bundles and two
        // highlighted items.
        for (AppShortcut item : (List<AppShortcut>) this.items) {
            FolderInfo folderItem;
            if (item.isInFolder()) {
                // Only the folder named by the item's container is searched; a missing or empty
                // folder gives no matches.
                folderItem = (FolderInfo) this.manager.appsGroups.get(item.container);
                if (folderItem != null && !folderItem.items.isEmpty()) {
                    for (AppShortcut it : folderItem.items) {
                        if (it.isSameApp(item)) {
                            highLightItems.add(it);
                            // The third argument records the folder holding the match; workspace
                            // matches pass null there.
                            result.add(new ItemBundle(it, null, folderItem));
                        }
                    }
                }
            } else {
                for (ItemInfo it2 : (List<ItemInfo>) localItems) {
                    if ((it2 instanceof AppShortcut) && ((AppShortcut) it2).isSameApp(item)) {
                        highLightItems.add((AppShortcut) it2);
                        result.add(new ItemBundle(it2, null, null));
                    }
                }
            }
        }
        this.manager.callbackQueue.post(new ItemMatchResultRunnable(this, result, highLightItems));
    }
}
