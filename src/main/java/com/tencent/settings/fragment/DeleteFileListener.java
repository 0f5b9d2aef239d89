/*
 * Positive button of a single-file delete dialog: it closes the dialog, deletes the file, then
 * rescans the directory through SettingCloudInfoView.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

import java.io.File;

/** Confirms deleting one cloud file, then reloads the list. */
final class DeleteFileListener implements View.OnClickListener {
    final SettingCloudInfoView view;
    private final File file;
    private final QubeAlertDialogV2 dialog;

    DeleteFileListener(SettingCloudInfoView view, File file, QubeAlertDialogV2 dialog) {
        this.view = view;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        file.delete();
        // Rescanning instead of removing the row keeps the list matching the directory, even when
        // the delete did not happen.
        view.reloadFiles();
    }
}
