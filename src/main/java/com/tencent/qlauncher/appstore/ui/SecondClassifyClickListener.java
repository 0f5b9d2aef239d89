/*
 * Handles a click by asking the owning view's listener to select the position it was built with,
 * passing the flag false.
 */
package com.tencent.qlauncher.appstore.ui;

import android.view.View;

final class SecondClassifyClickListener implements View.OnClickListener {
    final AppStoreSecondClassifyView view;
    final int position;

    SecondClassifyClickListener(AppStoreSecondClassifyView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(View clicked) {
        this.view.listener.selectPosition(this.position, false);
    }
}
