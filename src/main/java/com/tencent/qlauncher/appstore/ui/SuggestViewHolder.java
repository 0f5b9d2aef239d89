/*
 * Holds a suggestion row's title view and a reference to its owning adapter.
 */
package com.tencent.qlauncher.appstore.ui;

import android.widget.TextView;

final class SuggestViewHolder {
    TextView titleView;
    final AppStoreSuggestAdapter owner;

    SuggestViewHolder(AppStoreSuggestAdapter owner) {
        this.owner = owner;
    }
}
