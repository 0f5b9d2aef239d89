/*
 * When the survey dialog is cancelled, asks UserCeManager to cancel the submission identified by
 * the view's pendingSubmitId. A dismissal that is not a cancel does not reach this listener.
 */
package com.tencent.settings.fragment;

import android.content.DialogInterface;

import com.tencent.qlauncher.engine.push.UserCeManager;

final class SurvyDialogCancelListener implements DialogInterface.OnCancelListener {
    private final SettingUserCeSurvyView view;

    SurvyDialogCancelListener(final SettingUserCeSurvyView view) {
        this.view = view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        UserCeManager.getInstance().cancelSubmit(view.pendingSubmitId);
    }
}
