/*
 * Click handler that only dismisses the dialog it was built with.
 */
package com.tencent.qlauncher.folder;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class CancelDialogListener implements View.OnClickListener {

    final Folder folder;
    final QubeAlertDialogV2 dialog;

    CancelDialogListener(Folder folder, QubeAlertDialogV2 dialog) {
        this.folder = folder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Nothing else happens on click, so the folder is left exactly as it was.
        dialog.dismiss();
    }

}
