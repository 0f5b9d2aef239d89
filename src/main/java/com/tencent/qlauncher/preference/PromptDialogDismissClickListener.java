/*
 * Handles the cancel button of the prompt-download dialog: it logs a cancel statistic built from
 * the AppItem type and the package name passed in, then closes the dialog.
 */
package com.tencent.qlauncher.preference;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class PromptDialogDismissClickListener implements View.OnClickListener {
    PromptDialogDismissClickListener(OperatingAppDownloadManager operatingAppDownloadManager,
            AppItem appitem, String s, QubeAlertDialogV2 qubealertdialogv2) {
        this.owner = operatingAppDownloadManager;
        this.appItem = appitem;
        this.packageName = s;
        this.dialog = qubealertdialogv2;
    }

    @Override
    public void onClick(View view) {
        // Same event name and format as PromptDialogCancelListener, for example 3:a.b:0, so a
        // button cancel and a dialog cancel are counted alike.
        StatManager
                .recordFlow("QLAUNCHER_WIFI_RECORD_510", this.appItem.type + ":"
                        + this.packageName + ":0"); // 推荐应用安装提示框中取消按钮回调
        // Dismissing after logging means the statistic is recorded even if dismissal fails.
        this.dialog.dismiss();
    }

    final OperatingAppDownloadManager owner;
    final AppItem appItem;
    final String packageName;
    final QubeAlertDialogV2 dialog;
}
