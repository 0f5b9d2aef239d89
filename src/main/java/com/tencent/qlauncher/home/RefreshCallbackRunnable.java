/*
 * Runs on the callback queue and hands one item to the home screen for a redraw, together with its
 * folder when it sits in one.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/** Has the current home screen show an item again (its cached icon was dropped). */
final class RefreshCallbackRunnable implements Runnable {
    final LauncherManagerRefined manager;
    final LauncherManagerCallback callback;
    final ItemInfo itemInfo;

    RefreshCallbackRunnable(LauncherManagerRefined lm, LauncherManagerCallback callback, ItemInfo itemInfo) {
        this.manager = lm;
        this.callback = callback;
        this.itemInfo = itemInfo;
    }

    @Override
    public final void run() {
        // The callbacks captured when this was posted may have been replaced since. In that case
        // the item is not sent to the newer screen.
        if (this.callback == this.manager.getCallbacks()) {
            List<ItemBundle> list = new ArrayList<ItemBundle>(1);
            // The folder is found in appsGroups by the item's container id and is passed only for
            // items inside a folder.
            list.add(new ItemBundle(this.itemInfo, null,
                    this.itemInfo.isInFolder() ? (FolderInfo) this.manager.appsGroups.get(this.itemInfo.container) : null));
            this.callback.refreshItems(list);
        }
    }
}
