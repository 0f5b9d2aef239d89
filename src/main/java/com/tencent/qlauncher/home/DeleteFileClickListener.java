/*
 * Handles a dialog button tied to a file: it dismisses the dialog when one was given, then passes
 * the file to QubeFileUtil.installApkFile.
 */
package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;

final class DeleteFileClickListener implements View.OnClickListener {
    final HomeScreenController host;
    final QubeAlertDialogV2 dialog;
    final File file;

    DeleteFileClickListener(HomeScreenController homeScreenController, QubeAlertDialogV2 qubeAlertDialogV2, File file) {
        this.host = homeScreenController;
        this.dialog = qubeAlertDialogV2;
        this.file = file;
    }

    public final void onClick(View view) {
        // A null dialog is allowed; the file is still handed over.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        QubeFileUtil.installApkFile(this.file);
    }
}
