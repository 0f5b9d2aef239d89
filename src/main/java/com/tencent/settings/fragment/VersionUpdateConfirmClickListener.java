/*
 * Confirm handler on an update dialog that starts a download with the URL, signature and type
 * captured at construction, then dismisses the dialog.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class VersionUpdateConfirmClickListener implements View.OnClickListener {
    private final SettingVersionUpdateDetailView view;
    private final String updateUrl;
    private final String updateSign;
    private final int type;
    private final QubeAlertDialogV2 dialog;


    VersionUpdateConfirmClickListener(final SettingVersionUpdateDetailView view,
            final String updateUrl, final String updateSign, final int type,
            final QubeAlertDialogV2 dialog) {
        this.view = view;
        this.updateUrl = updateUrl;
        this.updateSign = updateSign;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The download starts before the dismissal, so any dismiss listener on the dialog runs
        // after startDownload has been called.
        view.startDownload(updateUrl, updateSign, type);
        dialog.dismiss();
    }
}
