/*
 * Handles the dialog's confirm click: it dismisses the dialog first, then calls the page's
 * updateAll.
 */
package com.tencent.qlauncher.appstore.ui;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DialogConfirmClickListener implements View.OnClickListener {
    final AppStoreBasePage page;
    final QubeAlertDialogV2 dialog;

    DialogConfirmClickListener(AppStoreBasePage page, QubeAlertDialogV2 dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.page.updateAll();
    }
}
