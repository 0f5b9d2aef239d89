package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

/** Every push item (type 1) that an app (its source package) put on the home screen. */
final class PushItemsBySourceTask extends ItemFilter {
    final String source;

    PushItemsBySourceTask(LauncherManagerRefined lm, String source) {
        super(lm);
        this.source = source;
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        return item.itemType == 1 && source != null && source.equals(item.pushItemSource);
    }
}
