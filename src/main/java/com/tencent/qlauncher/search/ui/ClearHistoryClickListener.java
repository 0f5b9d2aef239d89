package com.tencent.qlauncher.search.ui;

import android.view.View;

/**
 * The toolbar's clear-history button only asks for confirmation; history is cleared from the dialog.
 */
final class ClearHistoryClickListener implements View.OnClickListener
{
    final SearchToolbarView toolbar;

    ClearHistoryClickListener(final SearchToolbarView toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(final View v) {
        this.toolbar.showClearDialog();
    }
}
