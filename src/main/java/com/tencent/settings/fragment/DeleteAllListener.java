/*
 * Positive button of the delete-all dialog: it closes the dialog, deletes each file it was given,
 * then has SettingCloudInfoView rescan so the list shows what is left.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

import java.io.File;

/** Confirms deleting every listed cloud file, then reloads the list. */
final class DeleteAllListener implements View.OnClickListener {
    final SettingCloudInfoView view;
    private final File[] files;
    private final QubeAlertDialogV2 dialog;

    DeleteAllListener(SettingCloudInfoView view, File[] files, QubeAlertDialogV2 dialog) {
        this.view = view;
        this.files = files;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        for (File file : files) {
            // The delete result is not checked, so a file that stays is listed again after the
            // reload.
            file.delete();
        }
        view.reloadFiles();
    }
}
