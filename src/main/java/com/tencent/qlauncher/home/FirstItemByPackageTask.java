/*
 * ItemFilter matcher that accepts a shortcut of the given package and calls disable() when it
 * does.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

/** The first shortcut of one package. */
final class FirstItemByPackageTask extends ItemFilter {
    final String packageName;

    FirstItemByPackageTask(LauncherManagerRefined lm, String packageName) {
        super(lm);
        this.packageName = packageName;
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        // A null packageName accepts nothing, unlike the TextUtils matchers, where null matches
        // null.
        if (packageName != null && packageName.equals(item.packageName)) {
            disable();
            return true;
        }
        return false;
    }
}
