package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

/** Every installed app (item type 0); callers match them with the package manager. */
final class AllItemsTask extends ItemFilter {

    AllItemsTask(LauncherManagerRefined lm) {
        super(lm);
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        return item.itemType == 0;
    }
}
