package com.tencent.qlauncher.search.ui;

import android.view.View;

/**
 * A tap on a history row opens its entry; the row's id is the entry's index in the loaded list.
 */
final class HistoryItemClickListener implements View.OnClickListener
{
    final SearchDefaultScreenFrame frame;

    HistoryItemClickListener(final SearchDefaultScreenFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(final View v) {
        this.frame.handleHistoryItemClick(v.getId());
    }
}
