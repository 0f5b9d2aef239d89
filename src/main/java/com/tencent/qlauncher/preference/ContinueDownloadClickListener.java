/*
 * Handles the button that resumes a download from a dialog. It closes the dialog and, if a network
 * is available, queues the download with the owner using values captured at construction;
 * otherwise it shows a failure toast.
 */
package com.tencent.qlauncher.preference;

import android.view.View;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.yiya.manager.NetworkManager;

final class ContinueDownloadClickListener implements View.OnClickListener {
    /**
     * Captures every argument enqueueDownload needs, including the download URL and source, so no
     * AppItem is required here.
     */
    ContinueDownloadClickListener(OperatingAppDownloadManager operatingAppDownloadManager,
            QubeAlertDialogV2 qubealertdialogv2, int i, String s, String s1, String s2, String s3,
            int j) {
        this.owner = operatingAppDownloadManager;
        this.dialog = qubealertdialogv2;
        this.type = i;
        this.appName = s;
        this.packageName = s1;
        this.className = s2;
        this.downloadUrl = s3;
        this.source = j;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the network check, so it closes even when no download
        // starts.
        this.dialog.dismiss();
        // This listener records no statistics, unlike the confirm and prompt listeners.
        if (!NetworkManager.isNetworkAvailable(LauncherApp.getInstance())) {
            Toast.makeText(LauncherApp.getInstance(), R.string.update_check_faild,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Arguments are forwarded unchanged in constructor order: type, app name, package,
            // class, URL, source.
            owner.enqueueDownload(this.type, this.appName, this.packageName, this.className,
                    this.downloadUrl, this.source);
        }
    }

    final OperatingAppDownloadManager owner;
    final QubeAlertDialogV2 dialog;
    final int type;
    final String appName;
    final String packageName;
    final String className;
    final String downloadUrl;
    final int source;
}
