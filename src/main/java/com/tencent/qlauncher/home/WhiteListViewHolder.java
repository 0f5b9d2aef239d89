/*
 * Holds the check box, icon and title views of one white-list row, plus the adapter passed in.
 */
package com.tencent.qlauncher.home;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class WhiteListViewHolder {
    public CheckBox checkBox;
    public ImageView icon;
    public TextView title;
    final MemoryWhiteListAdapter host;

    WhiteListViewHolder(MemoryWhiteListAdapter memoryWhiteListAdapter) {
        this.host = memoryWhiteListAdapter;
    }
}
