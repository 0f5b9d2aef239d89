/*
 * Holds a row's text view, stored as the row view's tag by CityAdapter.
 */
package com.tencent.qlauncher.widget.clock;

import android.widget.TextView;

final class ViewHolder {
    public TextView textView;

    ViewHolder() {
    }
}
