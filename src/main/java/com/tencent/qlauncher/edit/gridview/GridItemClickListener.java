package com.tencent.qlauncher.edit.gridview;

import android.view.View;

/**
 * Told when an item of a two-way grid is pressed long (set with setOnItemClickListener).
 */
public interface GridItemClickListener {
    /**
     * @return true when the long press was consumed, so the release is not taken as a tap
     */
    boolean onItemLongClick(TwoWayAdapterView parent, View view, int position, long id);
}
