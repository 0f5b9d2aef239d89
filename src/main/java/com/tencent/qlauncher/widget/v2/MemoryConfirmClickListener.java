/*
 * Confirm handler for the memory white-list dialog. It closes the dialog, takes the packages
 * selected in the adapter, passes them with a new data helper to the memory view, then saves the
 * same list as the packages that can be killed.
 */
package com.tencent.qlauncher.widget.v2;

import android.view.View;

import com.tencent.qlauncher.db.LauncherFunctionDataHelper;
import com.tencent.qlauncher.home.MemoryWhiteListAdapter;

import java.util.List;

final class MemoryConfirmClickListener implements View.OnClickListener {
    final QubeAlertDialogV2 dialog;
    final LauncherMemoryView memoryView;
    final MemoryWhiteListAdapter whiteListAdapter;

    MemoryConfirmClickListener(LauncherMemoryView view,
                               QubeAlertDialogV2 alertDialog,
                               MemoryWhiteListAdapter memoryWhiteListAdapter) {
        this.memoryView = view;
        this.dialog = alertDialog;
        this.whiteListAdapter = memoryWhiteListAdapter;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed first, before any list work.
        this.dialog.dismiss();
        // A new helper is made on each click and shared by both calls below.
        LauncherFunctionDataHelper dataHelper = new LauncherFunctionDataHelper();
        List whiteList = this.whiteListAdapter.getSelectedPackages();
        // The same list instance goes first to onWhiteListChanged and then to saveCanKillPackages, in
        // that order.
        this.memoryView.onWhiteListChanged(whiteList, dataHelper);
        dataHelper.saveCanKillPackages(whiteList);
    }
}
