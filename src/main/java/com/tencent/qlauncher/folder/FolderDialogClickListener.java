/*
 * Handles a click in a folder dialog: it dismisses the dialog, reports a statistics event, passes
 * the folder's info to the launcher UI and then asks the folder to close with true.
 */
package com.tencent.qlauncher.folder;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

/**
 * 文件夹对话框点击监听器
 */
final class FolderDialogClickListener implements View.OnClickListener {

    final Folder folder;
	final QubeAlertDialogV2 dialog;

	FolderDialogClickListener(Folder folder, QubeAlertDialogV2 dialog) {
        this.folder = folder;
		this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        dialog.dismiss();
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_353");

        folder.launcher.getLauncherUI().onFolderDialogConfirmed(folder.folderInfo);

        folder.requestClose(true);
    }
}
