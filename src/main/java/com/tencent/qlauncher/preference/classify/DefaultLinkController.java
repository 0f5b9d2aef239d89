package com.tencent.qlauncher.preference.classify;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.Comparator;

/**
 * Orders items by their place on the desktop: screen, then row, then column.
 */
final class DefaultLinkController implements Comparator<ItemInfo> {

    @Override
    public int compare(ItemInfo left, ItemInfo right) {
        if (left.screen != right.screen) {
            return left.screen < right.screen ? -1 : 1;
        }
        if (left.cellY != right.cellY) {
            return left.cellY < right.cellY ? -1 : 1;
        }
        return left.cellX < right.cellX ? -1 : (left.cellX == right.cellX ? 0 : 1);
    }
}
