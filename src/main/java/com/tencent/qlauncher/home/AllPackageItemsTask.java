/*
 * Accepts each app shortcut that has a package name, whatever its item type.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

/** Every shortcut that names a package. */
final class AllPackageItemsTask extends ItemFilter {

    AllPackageItemsTask(LauncherManagerRefined lm) {
        super(lm);
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        return item.packageName != null;
    }
}
