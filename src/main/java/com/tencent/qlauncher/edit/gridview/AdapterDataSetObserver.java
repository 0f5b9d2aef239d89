package com.tencent.qlauncher.edit.gridview;

import android.database.DataSetObserver;

/**
 * Registered on the grid's adapter: a change marks the data dirty, takes the new count and lays
 * the grid out again; an invalidation empties it.
 */
final class AdapterDataSetObserver extends DataSetObserver {
    final TwoWayAbsListView view;

    AdapterDataSetObserver(TwoWayAbsListView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        view.dataChanged = true;
        view.oldItemCount = view.itemCount;
        view.itemCount = view.listAdapter == null ? 0 : view.listAdapter.getCount();
        view.checkFocus();
        view.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        view.dataChanged = true;
        view.oldItemCount = view.itemCount;
        view.itemCount = 0;
        view.setSelectedPositionInt(-1);
        view.setNextSelectedPositionInt(-1);
        view.checkFocus();
        view.requestLayout();
    }
}
