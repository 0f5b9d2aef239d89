/*
 * Records a cancel statistic when the prompt-download dialog is cancelled, tagged with the
 * AppItem's type and a package name given to the constructor, which may differ from the AppItem's
 * own.
 */
package com.tencent.qlauncher.preference;

import android.content.DialogInterface;

import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.model.AppItem;

final class PromptDialogCancelListener implements DialogInterface.OnCancelListener {
    PromptDialogCancelListener(OperatingAppDownloadManager operatingAppDownloadManager,
            AppItem appitem, String s) {
        this.owner = operatingAppDownloadManager;
        this.appItem = appitem;
        this.packageName = s;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        // The value ends in :0, so type 3 with package a.b gives 3:a.b:0, separating it from the
        // confirm-dialog paths that end in :1.
        StatManager
                .recordFlow("QLAUNCHER_WIFI_RECORD_510", this.appItem.type + ":"
                        + this.packageName + ":0"); // 推荐应用安装提示框中取消按钮回调
    }

    final OperatingAppDownloadManager owner;
    final AppItem appItem;
    final String packageName;
}
