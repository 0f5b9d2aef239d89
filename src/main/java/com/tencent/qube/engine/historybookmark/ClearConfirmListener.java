/*
 * Handles "Yes" in the clear-history dialog. Every history row is deleted through the engine's
 * BookmarkManager, whose change notification lets the open screen reload, and then the dialog
 * closes.
 */
package com.tencent.qube.engine.historybookmark;

import android.view.View;

import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.window.BrowserDialog;

/** "Yes" of the clear dialog: all history goes. */
class ClearConfirmListener implements View.OnClickListener {
    private final QubeHistoryBookmarkActivity activity;
    private final BrowserDialog dialog;

    ClearConfirmListener(QubeHistoryBookmarkActivity activity, BrowserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        BrowserEngine.getInstance().getBookmarkManager().clearHistory();
        dialog.dismiss();
    }
}
