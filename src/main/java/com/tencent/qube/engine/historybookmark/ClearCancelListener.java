/*
 * Handles "No" in the dialog that asks whether to clear the history: it only closes the dialog and
 * leaves every history row in place.
 */
package com.tencent.qube.engine.historybookmark;

import android.view.View;

import com.tencent.qube.window.BrowserDialog;

/** "No" of the clear dialog. */
class ClearCancelListener implements View.OnClickListener {
    private final QubeHistoryBookmarkActivity activity;
    private final BrowserDialog dialog;

    ClearCancelListener(QubeHistoryBookmarkActivity activity, BrowserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
