/*
 * ItemFilter matcher that accepts the shortcut whose uri is the recommended-apps uri and calls
 * disable() on a match. A null uri never matches.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

/** The recommended-apps shortcut. */
final class FirstRecommendedItemTask extends ItemFilter {

    FirstRecommendedItemTask(LauncherManagerRefined lm) {
        super(lm);
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        if ("qlauncher://launcher_app_recommended".equals(item.uri)) {
            disable();
            return true;
        }
        return false;
    }
}
