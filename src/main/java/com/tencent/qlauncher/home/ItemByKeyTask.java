package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

/** The first shortcut whose uri is the given key (e.g. qlauncher://launcher_app_flashlight). */
final class ItemByKeyTask extends ItemFilter {
    final String key;

    ItemByKeyTask(LauncherManagerRefined lm, String key) {
        super(lm);
        this.key = key;
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        if (key != null && key.equals(item.uri)) {
            disable();
            return true;
        }
        return false;
    }
}
