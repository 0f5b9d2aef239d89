/*
 * ItemFilter matcher for one installed app by component, calling disable() on the first match.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppShortcut;

/** The first installed app (item type 0) with the given package and class. */
final class ItemByComponentTask extends ItemFilter {
    final String packageName;
    final String className;

    ItemByComponentTask(LauncherManagerRefined lm, String packageName, String className) {
        super(lm);
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        // The item type is checked first, so shortcuts of other types for the same component are
        // skipped. TextUtils.equals lets a null name match a null name.
        if (item.itemType == 0 && TextUtils.equals(packageName, item.packageName) && TextUtils.equals(className, item.className)) {
            disable();
            return true;
        }
        return false;
    }
}
