/*
 * Handles the platform DownloadManager broadcasts for downloads that SystemDownloadHelper has
 * recorded. On completion it acts only on ids the helper still holds: it removes the id, then
 * passes the downloaded file's Uri to the helper. A notification click is passed straight to the
 * helper.
 */
package com.tencent.qlauncher.engine.download;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Set;

import qrom.component.log.QRomLog;

public class SysDownloadReceiver extends BroadcastReceiver {
    @TargetApi(11)
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        SystemDownloadHelper helper = SystemDownloadHelper.getInstance(context);
        Set<String> ids = helper.getDownloadIds();
        if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
            long id = -1;
            try {
                id = intent.getLongExtra("extra_download_id", -1);
            } catch (Exception e) {
                QRomLog.e("SysDownloadReceiver", "error occurs : " + e.getMessage());
            }

            // Ids are compared as decimal strings, the form the helper's set holds. A missing id
            // or a failed read leaves -1, which is skipped.
            if (id > 0 && ids.contains("" + id)) {
                helper.removeDownloadId("" + id);

                // DownloadManager returns null here when the download did not complete
                // successfully, and then the helper is not called.
                Uri uri = helper.getDownloadManager().getUriForDownloadedFile(id);
                if (uri != null) {
                    helper.handleDownloadedUri(uri);
                }
            }
        } else if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED".equals(action)) {
            helper.onNotificationClicked();
        }
    }
}
