package com.tencent.qlauncher.home;

import android.view.View;

/**
 * Tap on a home screen item: the controller starts its app or opens its folder.
 */
final class ItemClickListener implements View.OnClickListener {
    final HomeScreenController host;

    ItemClickListener(HomeScreenController homeScreenController) {
        this.host = homeScreenController;
    }

    public final void onClick(View view) {
        this.host.onItemClick(view);
    }
}
