/*
 * ItemFilter matcher that accepts a shortcut whose package and class both equal the given ones,
 * calling disable() before accepting it.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;

import com.tencent.qlauncher.model.AppShortcut;

/** The first shortcut of any type with the given package and class. */
final class FindItemTask extends ItemFilter {
    final String packageName;
    final String className;

    FindItemTask(LauncherManagerRefined lm, String packageName, String className) {
        super(lm);
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        // TextUtils.equals treats two nulls as equal, so a null packageName matches shortcuts that
        // have no package.
        if (TextUtils.equals(packageName, item.packageName) && TextUtils.equals(className, item.className)) {
            disable();
            return true;
        }
        return false;
    }
}
