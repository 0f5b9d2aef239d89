package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

/** Shortcuts whose identity key (AppShortcut.buildKey) is the given one. */
final class QueryByKeyTask extends ItemFilter {
    final String key;

    QueryByKeyTask(LauncherManagerRefined lm, String key) {
        super(lm);
        this.key = key;
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        return key != null && key.equals(item.buildKey());
    }
}
