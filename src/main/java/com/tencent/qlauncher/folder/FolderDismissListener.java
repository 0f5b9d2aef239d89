/*
 * Forwards a dialog's dismissal to the folder's onDialogAlertDismiss, passing null rather than the
 * dismissed dialog.
 */
package com.tencent.qlauncher.folder;

import android.content.DialogInterface;

/**
 * 文件夹弹出消失监听器
 */
final class FolderDismissListener implements DialogInterface.OnDismissListener {

    final Folder folder;

    FolderDismissListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        folder.onDialogAlertDismiss(null);
    }
}
