/*
 * Sorts the dock's child views by the ItemInfo tag each one carries: lower cellX first, and for
 * equal cellX lower cellY first, returning 0 only when both cells match.
 */
package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.Comparator;

/** Orders the dock's item views by their column (then row). */
final class ChildOrderComparator implements Comparator {
    final Hotseat hotseat;

    ChildOrderComparator(Hotseat hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public final int compare(Object a, Object b) {
        ItemInfo left = (ItemInfo) ((View) a).getTag();
        ItemInfo right = (ItemInfo) ((View) b).getTag();
        if (left.cellX != right.cellX) {
            return left.cellX < right.cellX ? -1 : 1;
        }
        // Example: cells (1,2) and (1,0) share cellX 1, so cellY decides and (1,0) sorts first.
        return left.cellY < right.cellY ? -1 : (left.cellY == right.cellY ? 0 : 1);
    }
}
