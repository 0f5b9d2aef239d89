/*
 * Sends the chosen item of a file's long-press popup to the activity's rename, properties or
 * delete dialog. The menu item ids are the string resource ids of their labels.
 */
package com.tencent.qube.engine.download;

import com.tencent.qlauncher.R;
import com.tencent.qube.window.ActionPopupListener;

import java.io.File;

/** The long press menu of a file: rename, properties, delete. */
class FileMenuListener implements ActionPopupListener {
    private final QubeDownloadManagerActivity activity;
    private final File file;
    private final int position;

    FileMenuListener(QubeDownloadManagerActivity activity, File file, int position) {
        this.activity = activity;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onMenuItemSelected(int itemId) {
        // The popup is closed and its reference cleared before the next dialog opens. An unknown
        // item only closes it.
        if (activity.mShowingPopMenu != null) {
            activity.mShowingPopMenu.dismiss();
            activity.mShowingPopMenu = null;
        }
        switch (itemId) {
        case R.string.rename:
            activity.showFileRenameDialog(file, position);
            break;
        case R.string.properties:
            activity.showFilePropertyDialog(file);
            break;
        case R.string.delete:
            activity.showDeleteFileDialog(file);
            break;
        default:
            break;
        }
    }
}
