package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

/**
 * Cancel button of the delete-folder dialog: closes it; its dismiss listener puts the dragged folder back.
 */
final class DeleteCancelListener implements View.OnClickListener {
    final DeleteDropTarget target;
    final QubeAlertDialogV2 dialog;

    DeleteCancelListener(DeleteDropTarget target, QubeAlertDialogV2 dialog) {
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
