/*
 * Flips the checked flag of the white-list item at a fixed position on each click; the list is not
 * redrawn or resorted here.
 */
package com.tencent.qlauncher.home;

import android.view.View;

final class WhiteListToggleClickListener implements View.OnClickListener {
    final MemoryWhiteListAdapter adapter;
    final int position;

    WhiteListToggleClickListener(MemoryWhiteListAdapter memoryWhiteListAdapter, int i) {
        this.adapter = memoryWhiteListAdapter;
        this.position = i;
    }

    public final void onClick(View view) {
        WhiteListItem item = this.adapter.getWhiteListItem(this.position);
        item.checked = !item.checked;
    }
}
