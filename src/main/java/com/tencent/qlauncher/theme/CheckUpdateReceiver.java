/*
 * Applies the result of an HD icon update check to an IconCompareActivity when the local
 * check-finished broadcast arrives. Before it starts the query service, the activity registers
 * this receiver and sets waitingForUpdateCheck. Here that flag is cleared, the receiver
 * unregisters itself through the activity and the progress dialog closes. Then downloadButton and
 * updateState are set from the result extra.
 */
package com.tencent.qlauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.config.ThemeConfig;

import qrom.component.log.QRomLog;

class CheckUpdateReceiver extends BroadcastReceiver
{
    /**
     * Owning activity; its package-private fields are read and written directly here.
     */
    final IconCompareActivity activity;

    CheckUpdateReceiver(final IconCompareActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        QRomLog.log(-1, "IconCompareActivity", "mCheckUpdateReceiver->onReceive() action = " + action);
        if (IconCompareActivity.ACTION_CHECK_UPDATE_FINISHED.equals(action)) {
            QRomLog.print("IconCompareActivity", IconCompareActivity.ACTION_CHECK_UPDATE_FINISHED);
            // A broadcast without the theme id extra is treated as being for the default theme.
            final int themeId = intent.getIntExtra("HDIconUpdateService.KEY.THEME_ID", ThemeConfig.getDefaultThemeId());
            QRomLog.print("IconCompareActivity", "themeId = " + themeId);
            // Broadcasts for another theme are ignored, and so are broadcasts that come when no
            // check is pending. Because the flag is cleared below, a repeated broadcast cannot
            // reset the button a second time.
            if (activity.themeInfo.themeId == themeId && activity.waitingForUpdateCheck) {
                activity.waitingForUpdateCheck = false;
                activity.unregisterUpdateReceiver();
                activity.dismissProgressDialog();
                // A missing result extra counts as 1, the failure branch. Any value other than 0
                // or 1 closes the dialog and leaves the button unchanged.
                final int result = intent.getIntExtra("key_check_update_result", 1);
                if (result == 0) {
                    // A null or empty updatedIcons list gives the no-update state: progress 0,
                    // button disabled and updateState 0.
                    if (activity.themeInfo.updatedIcons != null && activity.themeInfo.updatedIcons.size() > 0) {
                        activity.downloadButton.setEnabled(true);
                        activity.updateState = 2;
                        activity.setUpdateNowText(activity.themeInfo.updatedIcons.size());
                    }
                    else {
                        activity.downloadButton.setProgress(0);
                        activity.downloadButton.setEnabled(false);
                        activity.updateState = 0;
                        activity.downloadButton.setText(R.string.update_app_icon_no_update);
                    }
                }
                else if (result == 1) {
                    int reason = intent.getIntExtra("key_download_fail_reason", 0);
                    final int networkErrorMsg = R.string.theme_download_network_error_msg;
                    // reason is reused to hold a string resource id. Only 2 selects the sdcard
                    // message; every other value, including 0 and 1, selects the network message.
                    if (1 != reason && 2 == reason) {
                        reason = R.string.theme_download_sdcard_error_msg;
                    }
                    else {
                        reason = networkErrorMsg;
                    }
                    activity.IconCompareActivity_showToastMsg(reason);
                    activity.downloadButton.setEnabled(true);
                    activity.updateState = 1;
                    activity.downloadButton.setText(R.string.update_app_icon_check);
                }
            }
        }
    }
}
