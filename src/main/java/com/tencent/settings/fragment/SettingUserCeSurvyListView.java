package com.tencent.settings.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.push.SurveyListener;
import com.tencent.qlauncher.engine.push.UserCeManager;
import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

import java.util.List;

/**
 * Settings page listing the surveys UserCeManager holds, one tappable row each, with a clear-all
 * button. A row opens the survey page; the list is rebuilt whenever the manager reports a change.
 */
public class SettingUserCeSurvyListView extends BaseSettingView implements View.OnClickListener, SurveyListener {

    List<UserCeSurvyInfo> surveys;
    LinearLayout surveyContainer;
    private TextView clearButton;
    private final LayoutInflater inflater;

    public SettingUserCeSurvyListView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        setupHeader(3, R.string.setting_user_ce);
        View content = inflater.inflate(R.layout.launcher_setting_userce_survy_list_view, null);
        containerView.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        surveyContainer = (LinearLayout) content.findViewById(R.id.user_ce_survy_list_root);
        clearButton = (TextView) content.findViewById(R.id.user_ce_survy_clear);
        clearButton.setTag(Integer.valueOf(R.id.user_ce_survy_clear));
        clearButton.setOnClickListener(this);
        View backButton = content.findViewById(R.id.user_ce_survy_text);
        backButton.setTag(Integer.valueOf(R.id.user_ce_survy_text));
        backButton.setOnClickListener(this);
        surveys = UserCeManager.getInstance().getSurveys();
        showSurveys(surveys);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        UserCeManager.getInstance().setDoneListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UserCeManager.getInstance().setDoneListener(null);
    }

    /** Adds one row per survey; an empty list hides the rows and disables clear-all. */
    final void showSurveys(List<UserCeSurvyInfo> list) {
        if (list == null || list.isEmpty()) {
            surveyContainer.setVisibility(View.GONE);
            clearButton.setEnabled(false);
            return;
        }
        surveyContainer.setVisibility(View.VISIBLE);
        clearButton.setEnabled(true);
        Context ctx = getContext();
        int itemHeight = ctx.getResources().getDimensionPixelSize(R.dimen.base_tab_setting_item_height_new);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.rightMargin = ctx.getResources().getDimensionPixelSize(R.dimen.launcher_setting_version_text_padding_horizon);
        for (int i = 0; i < list.size(); i++) {
            UserCeSurvyInfo info = list.get(i);
            ViewGroup row = (ViewGroup) inflater.inflate(R.layout.launcher_setting_user_ce_item, null);
            TextView title = (TextView) row.findViewById(R.id.user_ce_item_title);
            title.setText(info.question);
            // every row but the last shows its bottom line
            if (i != list.size() - 1) {
                row.findViewById(R.id.user_ce_item_title_item_line).setVisibility(View.VISIBLE);
            }
            // surveys not opened yet carry the "new" badge
            if (!info.hasChecked) {
                title.setCompoundDrawablePadding(ctx.getResources().getDimensionPixelSize(R.dimen.launcher_setting_new_icon_padding_left));
                title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ctx.getResources().getDrawable(R.drawable.launcher_setting_core_new_version), null);
            }
            ImageView arrow = (ImageView) inflater.inflate(R.layout.launcher_setting_item_arrow, null);
            row.addView(arrow, arrowParams);
            row.setTag(info);
            row.setOnClickListener(this);
            surveyContainer.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    /** Re-reads the surveys after they were removed and rebuilds the rows. */
    final void reloadSurveys() {
        surveys = UserCeManager.getInstance().getSurveys();
        surveyContainer.removeAllViews();
        showSurveys(surveys);
    }

    @Override
    public void onClick(View v) {
        if (isRapidClick()) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof UserCeSurvyInfo) {
            UserCeSurvyInfo info = (UserCeSurvyInfo) tag;
            // opening a survey drops its badge and the "key_user_ce" push flag
            UserCeManager.getInstance().markSurveyHandled(info.survyId, true);
            LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "key_user_ce");
            if (settingsListener != null) {
                settingsListener.openSurvyInfoSettingPage("key_setting_user_ce_survy", info);
            }
        } else if (tag instanceof Integer) {
            int id = ((Integer) tag).intValue();
            if (id == R.id.user_ce_survy_clear) {
                if (surveys != null && !surveys.isEmpty()) {
                    showClearDialog();
                }
            } else if (id == R.id.user_ce_survy_text && settingsListener != null) {
                settingsListener.backToPreviousPage();
            }
        }
    }

    private void showClearDialog() {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 132);
        dialog.setMessage(R.string.setting_userce_clear_all_survys_hint);
        dialog.setButtons(android.R.string.ok, android.R.string.cancel);
        dialog.setButtonListeners(new SubmitSurvyClickListener(this, dialog), new DismissSurvyDialogClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onSubmitSucceeded(int iSurveyId, Object oResult) {
    }

    @Override
    public void onSubmitFailed(int iSurveyId) {
    }

    @Override
    public void onSurveysChanged() {
        surveys = UserCeManager.getInstance().getSurveys();
        post(new RefreshSurvyListRunnable(this));
    }
}
