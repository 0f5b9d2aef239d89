/*
 * Holds the content and date text views of one feedback row, filled in by the detail adapter after
 * it inflates the row.
 */
package com.tencent.qlauncher.preference;

import android.widget.TextView;

final class ViewHolder {

    final FeedbackDetailAdapter adapter;

    TextView contentView;
    TextView dateView;

    ViewHolder(FeedbackDetailAdapter adapter) {
        this.adapter = adapter;
    }

}
