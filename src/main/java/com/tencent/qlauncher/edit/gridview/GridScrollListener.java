package com.tencent.qlauncher.edit.gridview;

/**
 * Told after each layout or scroll step of a two-way grid which items are shown.
 */
public interface GridScrollListener {
    void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
