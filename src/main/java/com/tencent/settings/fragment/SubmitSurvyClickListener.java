/*
 * Submit handler on the survey list dialog. It reports a statistics event, dismisses the dialog,
 * removes every survey currently listed on the view from UserCeManager by id, and then reloads the
 * list.
 */
package com.tencent.settings.fragment;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.engine.push.UserCeManager;
import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

import java.util.ArrayList;

final class SubmitSurvyClickListener implements View.OnClickListener {
    private final SettingUserCeSurvyListView view;
    private final QubeAlertDialogV2 dialog;

    SubmitSurvyClickListener(final SettingUserCeSurvyListView view, final QubeAlertDialogV2 dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_143");
        dialog.dismiss();

        // Every survey in view.surveys is collected, so three listed surveys give three ids and
        // the whole shown list is removed in one call.
        ArrayList<Integer> surveyIds = new ArrayList<Integer>();
        for (UserCeSurvyInfo survy : view.surveys) {
            surveyIds.add(survy.survyId);
        }
        UserCeManager.getInstance().removeSurveys(surveyIds);
        // The reload comes after the removal so the list is rebuilt from the updated survey set.
        view.reloadSurveys();
    }
}
