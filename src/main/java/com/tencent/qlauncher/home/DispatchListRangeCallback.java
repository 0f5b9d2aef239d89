/*
 * Runnable that hands part of an item list to the load task's callback through addItemsAt, but
 * only while that callback is still the manager's current one.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.List;

final class DispatchListRangeCallback implements Runnable {
    final List<ItemInfo> items;
    final int startPosition;
    final int count;
    final LoadPackageTask owner;

    DispatchListRangeCallback(LoadPackageTask task, List<ItemInfo> list, int start, int len) {
        owner = task;
        items = list;
        startPosition = start;
        count = len;
    }

    @Override
    public final void run() {
        if (owner.callback != null && owner.callback == owner.manager.getCallbacks()) {
            // The third argument is the end position start + count, not the count itself: start 4
            // with count 3 passes 4 and 7.
            owner.callback.addItemsAt(items, startPosition, startPosition + count);
        }
    }
}
