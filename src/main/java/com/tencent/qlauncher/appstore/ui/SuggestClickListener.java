/*
 * Handles a click on a suggestion row by passing its position to the adapter's listener, along
 * with the adapter's context and its single holder field. Without a listener nothing happens.
 */
package com.tencent.qlauncher.appstore.ui;

import android.view.View;

final class SuggestClickListener implements View.OnClickListener {
    final AppStoreSuggestAdapter adapter;
    final int position;

    SuggestClickListener(AppStoreSuggestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.handleDownloadClick(this.adapter.context, this.position, this.adapter.holder);
        }

    }
}
