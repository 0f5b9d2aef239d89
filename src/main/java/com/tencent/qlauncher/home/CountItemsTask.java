package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

/** Installed apps (item type 0), counted by the caller. */
final class CountItemsTask extends ItemFilter {

    CountItemsTask(LauncherManagerRefined lm) {
        super(lm);
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        return item.itemType == 0;
    }
}
