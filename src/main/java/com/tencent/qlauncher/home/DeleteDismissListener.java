/*
 * When the dialog is dismissed, for any reason, it asks the launcher UI reached through the drop
 * target to restore its drag state.
 */
package com.tencent.qlauncher.home;

import android.content.DialogInterface;

final class DeleteDismissListener implements DialogInterface.OnDismissListener {
    final DeleteDropTarget target;

    DeleteDismissListener(DeleteDropTarget aFilterImpl) {
        target = aFilterImpl;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        target.launcher.getLauncherUI().restoreDragState();
    }

}
