/*
 * Builds its rows from the survey list that the UserCeManager singleton returns: once in the
 * constructor, and again in a posted runnable after each change notice. The page is the manager's
 * done listener only between attach and detach, and onSurveysChanged refreshes the stored list
 * before queueing that rebuild. onClick routes taps by tag type. A survey row marks its survey
 * handled and asks settingsListener to open the detail page. The clear, back and forum views carry
 * their own resource id as an Integer tag, and clearing waits for confirmation in an OK/cancel
 * dialog.
 */
package com.tencent.settings.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.utils.BrowserLauncher;

import java.util.List;

/**
 * Lists the survey entries held by UserCeManager as tappable rows, with a clear-all button and a
 * fixed forum row. Every view given this page as click listener carries a tag that onClick
 * dispatches on. The list is rebuilt whenever the manager reports a change.
 */
public class SettingUserCeSurvyListView extends BaseSettingView implements
        View.OnClickListener, SurveyListener {
    LayoutInflater inflater;
    LinearLayout surveyContainer;
    /**
     * Last list fetched from UserCeManager; onClick checks it before offering the clear dialog, so
     * it is refreshed whenever the rows can change.
     */
    List<UserCeSurvyInfo> surveys;
    TextView clearButton;
    private final ViewGroup rootView;

    public SettingUserCeSurvyListView(Context context) {
        super(context);
        setupHeader(3, R.string.setting_user_ce);
        this.inflater = LayoutInflater.from(context);
        int layoutId = R.layout.launcher_setting_userce_survy_list_view;
        rootView = (ViewGroup) inflater.inflate(layoutId, null);
        containerView.addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        surveyContainer = (LinearLayout) rootView.findViewById(R.id.user_ce_survy_list_root);
        clearButton = (TextView) rootView.findViewById(R.id.user_ce_survy_clear);
        // Any view given this page as listener must carry either a UserCeSurvyInfo or an Integer
        // tag, since onClick casts every other tag to Integer.
        clearButton.setTag(R.id.user_ce_survy_clear);
        clearButton.setOnClickListener(this);
        TextView backButton = (TextView) rootView.findViewById(R.id.user_ce_survy_text);
        backButton.setTag(R.id.user_ce_survy_text);
        backButton.setOnClickListener(this);
        // Rows are built once here; later changes arrive only through onSurveysChanged while the
        // page is attached.
        surveys = UserCeManager.getInstance().getSurveys();
        showSurveys(surveys);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Notices flow from attach to detach, where null is passed to stop them.
        UserCeManager.getInstance().setDoneListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UserCeManager.getInstance().setDoneListener(null);
    }

    /**
     * Appends one row per survey to surveyContainer and then wires the fixed forum row; a null or
     * empty list hides the container and disables clear instead. Earlier rows are not removed
     * here, so a rebuild must empty surveyContainer first, as reloadSurveys does.
     */
    final void showSurveys(List data) {
        Context ctx = LauncherApp.getInstance();
        int itemHeight = ctx.getResources().getDimensionPixelSize(
                R.dimen.base_tab_setting_item_height_new);
        RelativeLayout.LayoutParams container_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
        RelativeLayout.LayoutParams right_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The same right-edge, vertically centred parameters place the arrow in every survey row
        // and in the forum row.
        right_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        right_params.addRule(RelativeLayout.CENTER_VERTICAL);
        right_params.rightMargin = ctx.getResources().getDimensionPixelSize(
                R.dimen.launcher_setting_version_text_padding_horizon);
        if ((data == null) || (data.size() <= 0)) {
            surveyContainer.setVisibility(View.GONE);

            clearButton.setEnabled(false);
        } else {
            surveyContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                UserCeSurvyInfo item = (UserCeSurvyInfo) data.get(i);
                // The row is inflated with no parent, so its size comes only from container_params
                // when it is added to surveyContainer.
                ViewGroup container = (ViewGroup) inflater.inflate(
                        R.layout.launcher_setting_user_ce_item, null);
                TextView textView = (TextView) container
                        .findViewById(R.id.user_ce_item_title);

                String title = item.question;

                // every item except the last gets a divider line
                if (i != data.size() - 1) {
                    View line = container
                            .findViewById(R.id.user_ce_item_title_item_line);
                    line.setVisibility(View.VISIBLE);
                }

                textView.setText(title);

                // Top and bottom padding are zeroed and the right padding widened, leaving room
                // for the arrow added at the right of the row.
                int paddingRight = (int) ctx
                        .getResources()
                        .getDimension(
                                R.dimen.launcher_setting_userce_list_text_padding_right);
                textView.setPadding(textView.getPaddingLeft(), 0, paddingRight, 0);

                if (!item.hasChecked) {
                    showNewBadge(textView);
                }

                ImageView arrow = (ImageView) inflater.inflate(
                        R.layout.launcher_setting_item_arrow, null);
                container.addView(arrow, right_params);
                // The survey object itself is the tag, which is how onClick tells a row tap from a
                // button tap.
                container.setTag(item);

                container.setOnClickListener(this);
                surveyContainer.addView(container, container_params);
            }
        }

        // The forum row is part of the static layout, not of surveyContainer, so it is set up
        // whatever the list holds.
        ViewGroup item = (ViewGroup) rootView.findViewById(R.id.user_ce_bbs_more);
        TextView title = (TextView) item.findViewById(R.id.user_ce_item_title);
        title.setText(getContext().getString(R.string.setting_ce_goto_bbs));
        ImageView arrow = (ImageView) inflater.inflate(
                R.layout.launcher_setting_item_arrow, null);
        item.addView(arrow, right_params);
        item.setTag(R.id.user_ce_bbs_more);
        item.setOnClickListener(this);
    }

    /**
     * Removes every survey row and shows the empty state: showSurveys(null) hides the container
     * and disables clear, while surveys keeps the freshly fetched list.
     */
    final void reloadSurveys() {
        this.surveys = UserCeManager.getInstance().getSurveys();
        surveyContainer.removeAllViews();
        showSurveys(null);

        clearButton.setEnabled(false);
    }

    /**
     * Puts the new-version drawable in the right compound slot of the title at its intrinsic size,
     * spaced by a dimension resource; a null view is ignored.
     */
    private static void showNewBadge(TextView textView) {
        if (textView == null) {
            return;
        }
        Context ctx = LauncherApp.getInstance();
        textView.setCompoundDrawablePadding(ctx.getResources().getDimensionPixelSize(
                R.dimen.launcher_setting_new_icon_padding_left));
        textView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ctx.getResources().getDrawable(R.drawable.launcher_setting_core_new_version),
                null);
    }

    @Override
    public void onClick(View view) {
        // Repeated taps reported by isRapidClick() are dropped before any tag is read.
        if (isRapidClick()) {
            return;
        }

        Object tag = view.getTag();
        if (tag instanceof UserCeSurvyInfo) {
            UserCeSurvyInfo survy = (UserCeSurvyInfo) tag;

            // The survey is marked handled and the push manager's settings icon for key_user_ce is
            // updated with false before the detail page opens.
            UserCeManager.getInstance().markSurveyHandled(survy.survyId, true);
            LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "key_user_ce");
            openSurvyDetail(survy);
        } else {
            int id = (Integer) tag;

            if (id == R.id.user_ce_survy_clear) {
                // The confirmation appears only when the last fetched list has entries.
                if ((surveys != null) && (surveys.size() > 0)) {
                    showClearDialog();
                }
            } else if (id == R.id.user_ce_bbs_more) {
                // Logs a stat key, then opens the forum address in a browser with an app id and a
                // title string in the bundle.
                StatManager.getInstance().logKey(67);
                Bundle b = new Bundle();
                String appid = "YOUR_BROWSER_APP_ID";
                b.putString("browser-requestappid", appid);
                b.putString("url_type_need_title", getContext().getString(R.string.setting_about_bbs));
                Uri url = Uri.parse("http://forum.example");
                // The settings stay open behind the browser (they closed only over the X5 core,
                // which this build does not have).
                BrowserLauncher.launch(getContext(), 8, 1, url, 0, b);
            } else if (id == R.id.user_ce_survy_text && settingsListener != null) {
                settingsListener.backToPreviousPage();
            }
        }
    }

    private void showClearDialog() {
        // OK runs SubmitSurvyClickListener and cancel runs DismissSurvyDialogClickListener, each
        // given this page and the dialog.
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 132);

        dialog.setButtons(
                android.R.string.ok,
                android.R.string.cancel);

        dialog.setButtonListeners(new SubmitSurvyClickListener(this, dialog), new DismissSurvyDialogClickListener(this, dialog));
        dialog.setMessage(R.string.setting_userce_clear_all_survys_hint);
        dialog.show();
    }

    private void openSurvyDetail(UserCeSurvyInfo survy) {
        // Without a settingsListener the tap only marks the survey handled and nothing opens.
        if (settingsListener != null) {
            settingsListener.openSurvyInfoSettingPage("key_setting_user_ce_survy", survy);
        }
    }

    /**
     * This list reacts only to onSurveysChanged; the two submit callbacks are left empty.
     */
    @Override
    public void onSubmitSucceeded(int iSurveyId, Object oResult) {
    }

    @Override
    public void onSubmitFailed(int iSurveyId) {
    }

    @Override
    public void onSurveysChanged() {
        surveys = UserCeManager.getInstance().getSurveys();
        // The stored list is replaced at once, while the rebuild goes onto the view's message
        // queue and so runs later on the UI thread.
        post(new RefreshSurvyListRunnable(this));
    }
}
