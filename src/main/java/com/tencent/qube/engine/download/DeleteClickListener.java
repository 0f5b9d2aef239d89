/*
 * Confirms a deletion in the file browser. It closes the dialog and removes the file or folder
 * tree depth first. If the top file could not be removed it shows an error, then it reloads the
 * list.
 */
package com.tencent.qube.engine.download;

import android.view.View;

import com.tencent.qube.window.BrowserDialog;

import java.io.File;

/** OK of the delete dialog of the file browser: the file (a folder with all in it) goes. */
class DeleteClickListener implements View.OnClickListener {
    private final QubeDownloadManagerActivity activity;
    private final File file;
    private final BrowserDialog dialog;

    DeleteClickListener(QubeDownloadManagerActivity activity, File file, BrowserDialog dialog) {
        this.activity = activity;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!delete(file)) {
            activity.showDeleteFileErrorDialog();
        }
        activity.refreshFileList();
    }

    /**
     * Children go before their folder because File.delete fails on a non-empty directory. Only the
     * top file's result is returned, so any child left behind makes it false.
     */
    private static boolean delete(File f) {
        File[] children = f.isDirectory() ? f.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return f.delete();
    }
}
