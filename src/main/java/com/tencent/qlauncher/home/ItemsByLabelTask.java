/*
 * ItemFilter matcher that accepts every shortcut whose title, as text, exactly equals label, case
 * included. It never calls disable(), and a null title or label never matches.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;

/** Shortcuts whose title is the given label. */
final class ItemsByLabelTask extends ItemFilter {
    final String label;

    ItemsByLabelTask(LauncherManagerRefined lm, String label) {
        super(lm);
        this.label = label;
    }

    @Override
    public final boolean acceptApp(AppShortcut item) {
        return item.title != null && item.title.toString().equals(label);
    }
}
