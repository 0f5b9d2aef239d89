package com.tencent.qlauncher.home;

import android.view.View;

/**
 * Long press on the home screen: the controller starts dragging an item, or opens edit mode on an empty page.
 */
final class ItemLongClickListener implements View.OnLongClickListener {
    final HomeScreenController host;

    ItemLongClickListener(HomeScreenController homeScreenController) {
        this.host = homeScreenController;
    }

    public final boolean onLongClick(View view) {
        return this.host.onItemLongClick(view);
    }
}
