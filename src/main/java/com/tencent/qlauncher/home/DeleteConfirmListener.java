/*
 * Handles the confirm click of a folder delete dialog. It first reports one of two statistic keys,
 * for item type 9 or 4. It then removes the folder either fully or only from the workspace.
 * Finally it clears the drag object, refreshes drag state and dismisses the dialog, all through
 * the launcher held by the drop target.
 */
package com.tencent.qlauncher.home;

import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.folder.FolderManager;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DeleteConfirmListener implements View.OnClickListener {
    final FolderInfo itemInfo;
    final DeleteDropTarget target;
    final boolean deleteFromDb;
    final QubeAlertDialogV2 dialog;

    DeleteConfirmListener(DeleteDropTarget target, FolderInfo itemInfo, boolean deleteFromDb,
            QubeAlertDialogV2 dialog) {
        this.target = target;
        this.itemInfo = itemInfo;
        this.deleteFromDb = deleteFromDb;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (itemInfo.itemType == 9) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_413");
        } else if (itemInfo.itemType == 4) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_82");
        }
        // With deleteFromDb set, four removals run: the workspace view, the folder's own record,
        // its FolderManager entry, and the folder's items list passed to removeItems. Otherwise
        // only removeFromWorkspace is called.
        if (deleteFromDb) {
            target.launcher.getLauncherUI().getWorkspace().removeItemView(itemInfo);
            LauncherApp.getInstance().getLauncherManager().removeItemInfo(itemInfo);
            FolderManager.getInstance().removeFolder(itemInfo);
            LauncherApp.getInstance().getLauncherManager().removeItems(itemInfo.items);
        } else {
            target.launcher.getLauncherUI().removeFromWorkspace(itemInfo);
        }
        target.launcher.getLauncherUI().setDragObject(null);
        target.launcher.getLauncherUI().refreshDragState();
        dialog.dismiss();
    }
}
