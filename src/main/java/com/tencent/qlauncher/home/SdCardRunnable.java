package com.tencent.qlauncher.home;

import java.util.List;

/**
 * Posts the result of loading apps from the SD card: the new icons (ItemBundles holding the new item
 * second) and the icons shown again.
 */
final class SdCardRunnable implements Runnable {
    final PackageUpdateTask task;
    final List<ItemBundle> items;
    final List<ItemBundle> extraItems;

    SdCardRunnable(PackageUpdateTask task, List<ItemBundle> items, List<ItemBundle> extraItems) {
        this.task = task;
        this.items = items;
        this.extraItems = extraItems;
    }

    @Override
    public final void run() {
        // Results are dropped if the manager's callbacks changed after posting.
        if (task.callback != null && task.callback == task.launcherManager.getCallbacks()) {
            task.callback.addItemsAnimated(LauncherManagerRefined.collectSecondaryItems(items), false);
            task.callback.refreshItems(extraItems);
        }
    }
}
