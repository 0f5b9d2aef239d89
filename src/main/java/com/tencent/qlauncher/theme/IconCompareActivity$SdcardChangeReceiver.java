/*
 * Shows a short sdcard-error toast each time a media-unmounted broadcast arrives.
 * IconCompareActivity registers it in onResume with a file-scheme filter and unregisters it in
 * onPause.
 */
package com.tencent.qlauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.qlauncher.R;

import qrom.component.log.QRomLog;

class IconCompareActivity$SdcardChangeReceiver extends BroadcastReceiver
{
    final IconCompareActivity activity;

    IconCompareActivity$SdcardChangeReceiver(final IconCompareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        QRomLog.log(-1, "IconCompareActivity", "SdcardChangeReceiver->onReceive() action = " + action);
        if ("android.intent.action.MEDIA_UNMOUNTED".equals(action)) {
            // Duration 0 is Toast.LENGTH_SHORT; the owning activity serves as the toast context.
            Toast.makeText(this.activity, R.string.theme_download_sdcard_error_msg, 0).show();
        }
    }
}
