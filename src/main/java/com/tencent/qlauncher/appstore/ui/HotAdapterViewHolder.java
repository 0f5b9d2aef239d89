/*
 * Holder that caches the name and price TextViews of one row, tied to its hot-list adapter.
 */
package com.tencent.qlauncher.appstore.ui;

import android.widget.TextView;

final class HotAdapterViewHolder {
    final AppStoreHotAdapter adapter;
    TextView nameView;
    TextView priceView;

    HotAdapterViewHolder(AppStoreHotAdapter adapter) {
        this.adapter = adapter;
    }
}
