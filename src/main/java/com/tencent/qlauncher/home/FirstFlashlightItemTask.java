/*
 * ItemFilter matcher that accepts the shortcut whose uri is the flashlight uri and calls disable()
 * on a match. A null uri never matches, because equals is called on the literal.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

/** The flashlight shortcut. */
final class FirstFlashlightItemTask extends ItemFilter {

    FirstFlashlightItemTask(LauncherManagerRefined lm) {
        super(lm);
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        if ("qlauncher://launcher_app_flashlight".equals(item.uri)) {
            disable();
            return true;
        }
        return false;
    }
}
