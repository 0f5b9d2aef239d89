/*
 * Handles the confirm button of the prompt-download dialog. Unlike the confirm-install path, it
 * does not queue a download directly; with a network it asks the owner for an app download list
 * for the given package and class, and without one it shows a failure toast.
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

final class PromptDownloadClickListener implements View.OnClickListener {
    PromptDownloadClickListener(OperatingAppDownloadManager operatingAppDownloadManager,
            QubeAlertDialogV2 qubealertdialogv2, AppItem appitem, String s, String s1) {
        this.owner = operatingAppDownloadManager;
        this.dialog = qubealertdialogv2;
        this.appItem = appitem;
        this.packageName = s;
        this.className = s1;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before anything else, so it closes even when the network check
        // fails.
        this.dialog.dismiss();
        
        // The confirm statistic ends in :0, for example 3:a.b:0, and is recorded whether or not a
        // network is available.
        StatManager
                .recordFlow("QLAUNCHER_WIFI_RECORD_509", this.appItem.type + ":"
                        + this.packageName + ":0"); // 推荐应用安装提示框中确认按钮回调
        if(!NetworkManager.isNetworkAvailable(LauncherApp.getInstance())){
            Toast.makeText(LauncherApp.getInstance(), R.string.update_check_faild,
            Toast.LENGTH_SHORT).show();
        } else {
            // Only the package and class names are forwarded; the AppItem is used just for the
            // statistic's type.
            owner.requestAppDownloadList(this.packageName, this.className);
        }
    }

    final OperatingAppDownloadManager owner;
    final QubeAlertDialogV2 dialog;
    final AppItem appItem;
    final String packageName;
    final String className;
}
