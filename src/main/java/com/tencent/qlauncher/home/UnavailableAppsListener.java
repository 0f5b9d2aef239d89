package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

/**
 * OK button of the dialog telling that more unavailable apps are on the home screen: closes it.
 */
final class UnavailableAppsListener implements View.OnClickListener {
    final DeleteDropTarget target;
    final QubeAlertDialogV2 dialog;

    UnavailableAppsListener(DeleteDropTarget target, QubeAlertDialogV2 dialog) {
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
