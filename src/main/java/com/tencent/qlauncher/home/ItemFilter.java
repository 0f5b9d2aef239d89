/*
 * Base for item predicates. acceptItem routes an item by its itemType to acceptApp or
 * acceptFolder, both of which reject by default, so a subclass overrides the kinds it accepts.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.PendingWidgetInfo;

abstract class ItemFilter {
    private boolean enabled = true;
    final LauncherManagerRefined manager;

    ItemFilter(LauncherManagerRefined lm) {
        this.manager = lm;
    }

    /**
     * Types 0, 1, 2, 3, 7 and 10 are cast to AppShortcut and type 5 to PendingWidgetInfo, so a
     * mismatched class throws ClassCastException; any other type is rejected.
     */
    public final boolean acceptItem(ItemInfo item) {
        switch (item.itemType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
            case 10:
                return acceptApp((AppShortcut) item);
            case 5:
                return acceptFolder((PendingWidgetInfo) item);
            default:
                return false;
        }
    }

    public boolean acceptApp(AppShortcut item) {
        return false;
    }

    public boolean acceptFolder(PendingWidgetInfo item) {
        return false;
    }

    /**
     * acceptItem ignores this flag, so callers must check it; nothing in the class sets it back to
     * true after disable.
     */
    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void disable() {
        this.enabled = false;
    }
}
