/*
 * On every dismissal of the survey dialog, cancel included, resets the survey view's image by
 * passing null to SettingUserCeSurvyView.resetSurveyImage.
 */
package com.tencent.settings.fragment;

import android.content.DialogInterface;

final class SurvyDialogDismissListener implements DialogInterface.OnDismissListener {
    private final SettingUserCeSurvyView view;

    SurvyDialogDismissListener(final SettingUserCeSurvyView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SettingUserCeSurvyView.resetSurveyImage(view, null);
    }
}
