/*
 * ItemFilter matcher that accepts each shortcut of packageName without calling disable(), unlike
 * FirstItemByPackageTask. A null packageName accepts nothing.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

/** Every shortcut of one package. */
final class ItemsForPackageTask extends ItemFilter {
    final String packageName;

    ItemsForPackageTask(LauncherManagerRefined lm, String packageName) {
        super(lm);
        this.packageName = packageName;
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        return packageName != null && packageName.equals(item.packageName);
    }
}
