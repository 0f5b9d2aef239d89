package com.tencent.qlauncher.model;

import java.util.Comparator;

/** Orders a folder's items as the folder shows them: by page, then row, then column. */
final class FolderItemComparator implements Comparator<AppShortcut> {
    final FolderInfo folder;

    FolderItemComparator(FolderInfo folder) {
        this.folder = folder;
    }

    @Override
    public final int compare(AppShortcut a, AppShortcut b) {
        if (a.screen != b.screen) {
            return a.screen < b.screen ? -1 : 1;
        }
        if (a.cellY != b.cellY) {
            return a.cellY < b.cellY ? -1 : 1;
        }
        return a.cellX < b.cellX ? -1 : (a.cellX == b.cellX ? 0 : 1);
    }
}
