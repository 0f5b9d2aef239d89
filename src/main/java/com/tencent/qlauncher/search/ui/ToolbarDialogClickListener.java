package com.tencent.qlauncher.search.ui;

import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.model.SearchHistoryModel;

/**
 * Buttons of the toolbar's clear-history dialog: OK clears the history and reloads the default
 * screen shown beside the toolbar; cancel only closes the dialog.
 */
final class ToolbarDialogClickListener implements View.OnClickListener
{
    final SearchToolbarView toolbar;

    ToolbarDialogClickListener(final SearchToolbarView toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(final View v) {
        this.toolbar.dialog.dismiss();
        if (v.getId() == R.id.customdialog_okbtn) {
            SearchHistoryModel.clearAllHistory();
            View screen = this.toolbar.getRootView().findViewById(R.id.search_default_screen);
            if (screen instanceof SearchDefaultScreenFrame) {
                ((SearchDefaultScreenFrame) screen).reloadHistory();
            }
        }
    }
}
