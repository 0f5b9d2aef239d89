/*
 * Pairs an app shortcut with a folder but takes its identity from the shortcut alone, so two keys
 * for the same shortcut match in hash-based collections whatever folder they carry.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;

public final class AppItemKey {
    public AppShortcut model = null;
    public FolderInfo itemInfo = null;

    public AppItemKey(AppShortcut appShortcut, FolderInfo folderInfo) {
        this.model = appShortcut;
        this.itemInfo = folderInfo;
    }

    /**
     * With a null model, hashing and equality fall back to object identity.
     */
    public final int hashCode() {
        return this.model != null ? this.model.hashCode() : super.hashCode();
    }

    public final boolean equals(Object obj) {
        if (obj instanceof AppItemKey) {
            AppItemKey appItemKey = (AppItemKey) obj;
            if (!(this.model == null || appItemKey == null)) {
                return this.model.equals(appItemKey.model);
            }
        }
        return super.equals(obj);
    }
}
