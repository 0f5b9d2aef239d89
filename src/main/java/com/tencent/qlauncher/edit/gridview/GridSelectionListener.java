package com.tencent.qlauncher.edit.gridview;

import android.view.View;

/**
 * Told when the user picks an item of a two-way grid: a tap, or the centre/enter key on the
 * selected item.
 */
public interface GridSelectionListener {
    void onItemSelected(TwoWayAdapterView parent, View view, int position, long id);
}
