package com.tencent.qlauncher.theme.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qube.asset.QubeFileUtil;

import qrom.component.log.QRomLog;

final class ThemeDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        QRomLog.d("ThemeLoader", "onReceive -> action = " + action);

        // 对下载管理器的状态变化进行处理
        if (qrom.component.download.DownloadUtils.ACTION_DOWNLOAD_STATE.equals(action)) {
            Bundle bundle = intent.getBundleExtra("KEY_DOWNLOAD_DATA");
            qrom.component.download.DownloadTask downloadInfo = qrom.component.download.DownloadUtils.fromBundle(bundle);
            // Only cloud-theme downloads are handled. Any getStatus() other than 3 or 4 keeps the
            // receiver registered.
            if (downloadInfo != null && downloadInfo.getTaskType() == qrom.component.download.QRomDownloadManager.TASK_TYPE_CLOUD_THEME) {
                if (downloadInfo.getStatus() == 3) {
                    // Unregistering first means this receiver acts on at most one final event. The
                    // same getFolder()/getFileName() pair is installed and then deleted.
                    context.unregisterReceiver(this);
                    ThemeLoader.installThemePackage(context, downloadInfo.getFolder(), downloadInfo.getFileName());
                    QubeFileUtil.deleteFileInDir(downloadInfo.getFolder(), downloadInfo.getFileName());
                } else if (downloadInfo.getStatus() == 4) {
                    context.unregisterReceiver(this);
                }
            }
        }
    }
}
