/*
 * Copies the text shown in a dialog's URL view to the clipboard when a button is clicked, shows a
 * short toast saying whether it worked, and closes the dialog either way.
 */
package com.tencent.qlauncher.engine.download;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class CopyUrlClickListener implements View.OnClickListener {
    final QubeDownloadManagerActivity activity;
    final TextView urlView;
    final QubeAlertDialogV2 dialog;

    CopyUrlClickListener(QubeDownloadManagerActivity activity, TextView urlView, QubeAlertDialogV2 dialog) {
        this.activity = activity;
        this.urlView = urlView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CharSequence cs = urlView.getText();
        // Only a null text counts as failure; an empty but non-null text is still copied and
        // reported as success.
        if (cs != null) {
            // The android.text clipboard type takes the CharSequence directly through setText, and
            // the service is looked up through the application instance rather than the activity.
            android.text.ClipboardManager clip = (android.text.ClipboardManager) LauncherApp.getInstance()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(cs);
            Toast.makeText(LauncherApp.getInstance(), R.string.copy_download_addr_succeed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(LauncherApp.getInstance(), R.string.copy_download_addr_failed, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
