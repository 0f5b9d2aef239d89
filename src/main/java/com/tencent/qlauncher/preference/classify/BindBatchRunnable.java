/*
 * Posted by LoadPackageTask, this hands one slice of the item list, from start to start + count,
 * to the task's callback, but only while that callback is still the one the loader holds.
 */
package com.tencent.qlauncher.preference.classify;

import java.util.List;

final class BindBatchRunnable implements Runnable {

    final LoadPackageTask owner;

    final List items;

    final int start;

    final int count;

    BindBatchRunnable(LoadPackageTask task, List pkgList, int startIndex, int size) {
        owner = task;
        items = pkgList;
        start = startIndex;
        count = size;
    }

    @Override
    public final void run() {
        if (owner.callback == null || owner.callback != owner.loader.getCallback())
            return;

        owner.callback.bindItemsAt(items, start, start + count);
    }
}
