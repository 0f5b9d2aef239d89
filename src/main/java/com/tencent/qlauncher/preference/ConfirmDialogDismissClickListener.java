/*
 * Handles the cancel button of the confirm-install dialog for a recommended app: it logs the same
 * cancel statistic as ConfirmDialogCancelListener and then closes the dialog held in the dialog
 * field.
 */
package com.tencent.qlauncher.preference;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class ConfirmDialogDismissClickListener implements View.OnClickListener {
    ConfirmDialogDismissClickListener(OperatingAppDownloadManager operatingAppDownloadManager,
            AppItem appitem, QubeAlertDialogV2 qubealertdialogv2) {
        this.owner = operatingAppDownloadManager;
        this.appItem = appitem;
        this.dialog = qubealertdialogv2;
    }

    @Override
    public void onClick(View arg) {
        // Uses the package name from the AppItem itself, so the value is type:packageName:1, for
        // example 3:a.b:1.
        StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_510",
                this.appItem.type + ":" + this.appItem.packageName + ":1"); // 推荐应用安装提示框中取消按钮回调
        // The statistic is recorded before dismissing, so the cancel is logged even if closing the
        // dialog fails.
        this.dialog.dismiss();
    }

    final OperatingAppDownloadManager owner;
    final AppItem appItem;
    final QubeAlertDialogV2 dialog;
}
