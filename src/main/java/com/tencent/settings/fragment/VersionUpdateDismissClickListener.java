/*
 * Dialog button handler that only dismisses the update dialog, without starting a download or
 * cancelling a request. Any dismiss listener on the dialog still runs.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class VersionUpdateDismissClickListener implements View.OnClickListener {
    private final SettingVersionUpdateDetailView view;
    private final QubeAlertDialogV2 dialog;

    VersionUpdateDismissClickListener(final SettingVersionUpdateDetailView view,
            final QubeAlertDialogV2 dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
