/*
 * When the confirm dialog is dismissed for any reason, clears the folder's confirmDialog field so
 * it does not keep the closed dialog.
 */
package com.tencent.qlauncher.folder;

import android.content.DialogInterface;

final class FolderRestoreDismissListener implements DialogInterface.OnDismissListener {

    final Folder folder;

    FolderRestoreDismissListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        folder.confirmDialog = null;
    }

}
