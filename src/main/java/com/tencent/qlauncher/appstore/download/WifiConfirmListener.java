/*
 * Handles the confirm button of the download confirmation dialog. If the checkbox is ticked it
 * saves the do-not-ask preference, then runs the controller's download action for the captured
 * item index and holder and closes the dialog.
 */
package com.tencent.qlauncher.appstore.download;

import android.content.Context;
import android.view.View;

import com.tencent.qlauncher.appstore.item.AppItemViewHolder;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.SettingsManager;

final class WifiConfirmListener implements View.OnClickListener {
    final AppDownloadController owner;
    final QubeAlertDialogV2 dialog;
    final Context context;
    final int itemIndex;
    final AppItemViewHolder holder;

    WifiConfirmListener(AppDownloadController owner, QubeAlertDialogV2 dialog, Context context, int itemIndex, AppItemViewHolder holder) {
        this.owner = owner;
        this.dialog = dialog;
        this.context = context;
        this.itemIndex = itemIndex;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Once this preference is stored as true, handleDownloadClick skips the dialog on later
        // clicks.
        if (dialog.isCheckBoxChecked()) {
            SettingsManager.getInstance().launcherModule.putBoolean("appstore_download_wifi_on_alert", true);
        }
        owner.performDownloadAction(context, itemIndex, holder);
        dialog.dismiss();
    }
}
