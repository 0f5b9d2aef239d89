/*
 * Renames a file in the download manager's file browser to the name typed in the dialog's
 * file_name_edittext, then refreshes the list. An empty or invalid name shows a toast and leaves
 * the dialog open for another try. Otherwise the dialog closes before the rename is attempted.
 */
package com.tencent.qube.engine.download;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.window.BrowserDialog;

import java.io.File;

/** OK of the rename dialog of the file browser: the file takes the typed name. */
class RenameClickListener implements View.OnClickListener {
    private final QubeDownloadManagerActivity activity;
    private final File file;
    private final BrowserDialog dialog;
    private final int position;

    RenameClickListener(QubeDownloadManagerActivity activity, File file, BrowserDialog dialog, int position) {
        this.activity = activity;
        this.file = file;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so "  " becomes "" and the length check below refuses it.
        String name = ((EditText) dialog.findViewById(R.id.file_name_edittext)).getText().toString().trim();
        if (name.length() == 0 || !BitmapFileUtils.isValidFileName(name)) {
            Toast.makeText(activity, R.string.file_name_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        // An unchanged name skips renameTo and just refreshes the list. A failed renameTo shows an
        // error dialog instead, because the input dialog is already gone.
        if (!name.equals(file.getName()) && !file.renameTo(new File(file.getParentFile(), name))) {
            activity.showFSErrorDialog(R.string.file_name_invalid);
            return;
        }
        activity.refreshFileList();
    }
}
