/*
 * Handles the confirm button of the confirm-install dialog for a recommended app. It closes the
 * dialog, logs a confirm statistic, then either shows a network-failure toast or asks the owning
 * OperatingAppDownloadManager to queue the download. The app name, package and class come from the
 * constructor, while type and download URL are read from the AppItem.
 */
package com.tencent.qlauncher.preference;

import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.yiya.manager.NetworkManager;

final class ConfirmDownloadClickListener implements View.OnClickListener {
    ConfirmDownloadClickListener(OperatingAppDownloadManager operatingAppDownloadManager,
            QubeAlertDialogV2 qubealertdialogv2, AppItem appitem, String s, String s1, String s2) {
        this.owner = operatingAppDownloadManager;
        this.dialog = qubealertdialogv2;
        this.appItem = appitem;
        this.appName = s;
        this.packageName = s1;
        this.className = s2;
    }

    @Override
    public void onClick(View arg) {
        // The dialog is closed first, so it is gone whether or not the download can start.
        this.dialog.dismiss();
        
        StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_509",
                this.appItem.type + ":" + this.appItem.packageName + ":1"); // 推荐应用安装提示框中确认按钮回调
        // Without a network, only the toast is shown and nothing is queued; the confirm statistic
        // above has already been recorded either way.
        if(!NetworkManager.isNetworkAvailable(LauncherApp.getInstance())){
            Toast.makeText(LauncherApp.getInstance(), R.string.update_check_faild,
            Toast.LENGTH_SHORT).show();
        } else {
            // Passes the constant 9 as the source argument, while ContinueDownloadClickListener
            // passes whatever source it was built with.
            owner.enqueueDownload(this.appItem.type, this.appName, this.packageName, this.className, this.appItem.downloadUrl,
                    9);
        }
    }

    final OperatingAppDownloadManager owner;
    final QubeAlertDialogV2 dialog;
    final AppItem appItem;
    final String appName;
    final String packageName;
    final String className;
}
