/*
 * Records a statistics flow event when the confirm-install dialog for a recommended app is
 * cancelled (for example with the back key), without starting any download.
 */
package com.tencent.qlauncher.preference;

import android.content.DialogInterface;

import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.model.AppItem;

final class ConfirmDialogCancelListener implements DialogInterface.OnCancelListener {
    ConfirmDialogCancelListener(OperatingAppDownloadManager operatingAppDownloadManager,
            AppItem appitem) {
        this.owner = operatingAppDownloadManager;
        this.appItem = appitem;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        // The event value is type:packageName:1, so an item of type 3 with package a.b gives
        // 3:a.b:1; the :1 suffix separates this path from the prompt-dialog listeners, which end
        // in :0.
        StatManager
                .recordFlow("QLAUNCHER_WIFI_RECORD_510", this.appItem.type + ":"
                        + this.appItem.packageName + ":1"); // 推荐应用安装提示框中取消按钮回调
    }

    final OperatingAppDownloadManager owner;
    final AppItem appItem;
}
