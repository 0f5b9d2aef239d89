/*
 * Confirm handler for closing a folder: it dismisses the dialog, records a statistics count,
 * removes the folder from the launcher UI and then asks the folder to close.
 */
package com.tencent.qlauncher.folder;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class CloseFolderConfirmListener implements View.OnClickListener {

    final Folder folder;
    final QubeAlertDialogV2 dialog;

    CloseFolderConfirmListener(Folder folder, QubeAlertDialogV2 dialog) {
        this.folder = folder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        StatManager.recordCount("QLAUNCHER_WIFI_COUNT_353");
        // The folder's info is removed from the launcher UI before requestClose(true) starts the
        // close.
        folder.launcher.getLauncherUI().removeFolder(folder.folderInfo);
        folder.requestClose(true);
    }

}
