/*
 * Click handler for a survey-list dialog button that dismisses the dialog and does nothing else.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class DismissSurvyDialogClickListener implements View.OnClickListener {
    private final SettingUserCeSurvyListView view;
    private final QubeAlertDialogV2 dialog;

    DismissSurvyDialogClickListener(final SettingUserCeSurvyListView view,
            final QubeAlertDialogV2 dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Unlike SubmitSurvyClickListener, no surveys are removed or reloaded here, so the list
        // keeps all its entries.
        dialog.dismiss();
    }
}
