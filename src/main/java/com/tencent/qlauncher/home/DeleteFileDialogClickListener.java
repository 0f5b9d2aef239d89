/*
 * Dismisses a plain Dialog, reports a statistics event and passes the file to
 * QubeFileUtil.installApkFile, in that order.
 */
package com.tencent.qlauncher.home;

import android.app.Dialog;
import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;

final class DeleteFileDialogClickListener implements View.OnClickListener {
    final HomeScreenController host;
    final Dialog dialog;
    final File file;

    DeleteFileDialogClickListener(HomeScreenController homeScreenController, Dialog dialog, File file) {
        this.host = homeScreenController;
        this.dialog = dialog;
        this.file = file;
    }

    public final void onClick(View view) {
        // Unlike DeleteFileClickListener, there is no null check here, so the dialog must be
        // non-null.
        this.dialog.dismiss();
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_639");
        QubeFileUtil.installApkFile(this.file);
    }
}
