/*
 * Handles the confirm button of the add-apps dialog: it closes the dialog, then passes the apps
 * checked in the grid's PrivateFolderAddAppAdapter to the launcher manager's addToPrivateFolder.
 */
package com.tencent.qlauncher.folder;

import android.view.View;
import android.widget.GridView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

import java.util.ArrayList;

final class AddAppConfirmListener implements View.OnClickListener {

    final Folder folder;

    final QubeAlertDialogV2 dialog;
    final GridView gridView;

    AddAppConfirmListener(Folder folder, QubeAlertDialogV2 dialog, GridView gridView) {
        this.folder = folder;
        this.dialog = dialog;
        this.gridView = gridView;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the selection is read, so it closes even when nothing is
        // added.
        dialog.dismiss();
        PrivateFolderAddAppAdapter adapter = (PrivateFolderAddAppAdapter) gridView.getAdapter();
        // If the grid has no adapter yet, or no app is checked, the click only closes the dialog
        // and records no count.
        if (null != adapter) {
            ArrayList selectedAppItems = adapter.getSelectedItems();
            if (null != selectedAppItems && selectedAppItems.size() > 0) {
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_351");
                LauncherApp.getInstance().getLauncherManager().addToPrivateFolder(selectedAppItems);
            }

        }
    }

}
