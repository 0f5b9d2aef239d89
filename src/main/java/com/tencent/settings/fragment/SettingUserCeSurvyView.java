package com.tencent.settings.fragment;

import OPT.OptionItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.push.SurveyListener;
import com.tencent.qlauncher.engine.push.UserCeManager;
import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.memory.MemoryEngine;

import java.io.File;
import java.util.List;

/**
 * Settings page of one survey: its question, picture and options, an advice field, and the
 * submit result (the share of votes per option) or the failure with a retry.
 */
public class SettingUserCeSurvyView extends BaseSettingView implements View.OnClickListener, SurveyListener {
    private static final int STATE_EDIT = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAIL = 2;
    private static final String CHECKBOX_TAG = "right_view_checkbox_tag";

    UserCeSurvyInfo surveyInfo;
    ImageView imageView;
    Bitmap imageBitmap;
    int imageWidth;
    int imageHeight;
    /** Request id of the submit in flight; the progress dialog's cancel aborts it. */
    int pendingSubmitId = -1;

    private final LayoutInflater inflater;
    private final ViewGroup rootView;
    private final EditText adviceEdit;
    private final TextView commitButton;
    private QubeAlertDialogV2 progressDialog;
    /** One byte per option, 1 for chosen; null when the survey has no options. */
    private byte[] selection;
    private int state = STATE_EDIT;

    public SettingUserCeSurvyView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        setupHeader(3, R.string.setting_user_ce);
        rootView = (ViewGroup) inflater.inflate(R.layout.launcher_setting_userce_survy_view, null);
        containerView.addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adviceEdit = (EditText) rootView.findViewById(R.id.user_ce_survy_advice);
        commitButton = (TextView) rootView.findViewById(R.id.user_ce_survy_commit_btn);
        commitButton.setTag("btn_commit");
        commitButton.setOnClickListener(this);
        rootView.findViewById(R.id.user_ce_sruvy_first_part).setOnClickListener(this);
        setTaggedListener(R.id.user_ce_survy_back, "btn_back");
        setTaggedListener(R.id.user_ce_survy_retry_btn, "btn_retry");
        setTaggedListener(R.id.user_ce_survy_close_btn, "btn_close");
    }

    private void setTaggedListener(int id, String tag) {
        View view = rootView.findViewById(id);
        view.setTag(tag);
        view.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        UserCeManager.getInstance().setSubmitListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UserCeManager.getInstance().setSubmitListener(null);
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
        if (imageBitmap != null && !imageBitmap.isRecycled()) {
            imageBitmap.recycle();
        }
        imageBitmap = null;
    }

    /** Shows the survey: question, tips, picture, advice field and one row per option. */
    public final void setUserCeSurvyInfo(UserCeSurvyInfo info) {
        surveyInfo = info;
        if (info == null) {
            return;
        }
        LinearLayout optionsGroup = (LinearLayout) rootView.findViewById(R.id.user_ce_survy_options);
        ((TextView) rootView.findViewById(R.id.user_ce_survy_question_title)).setText(info.question);
        TextView tips = (TextView) rootView.findViewById(R.id.user_ce_survy_question);
        if (TextUtils.isEmpty(info.adviceTips)) {
            tips.setVisibility(View.GONE);
        } else {
            tips.setText(info.adviceTips);
        }
        imageView = (ImageView) rootView.findViewById(R.id.user_ce_survy_icon);
        if (TextUtils.isEmpty(info.picUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            new LoadSurvyImageTask(this).execute(info.picUrl);
        }
        adviceEdit.setOnFocusChangeListener(new HintFocusChangeListener(this));
        // types 0 and 1 show options only, 2 the advice field only, 3 and 4 both
        switch (info.survyType) {
            case 0:
            case 1:
                adviceEdit.setVisibility(View.GONE);
                break;
            case 2:
                adviceEdit.setHint(info.adviceMsg);
                return;
            default:
                adviceEdit.setHint(info.adviceMsg);
                break;
        }
        List options = info.getOptions();
        if (options == null || options.isEmpty()) {
            return;
        }
        selection = new byte[options.size()];
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.base_tab_setting_item_height_new);
        boolean single = info.survyType == 0 || info.survyType == 3;
        for (int i = 0; i < options.size(); i++) {
            ViewGroup item = (ViewGroup) inflater.inflate(R.layout.launcher_setting_user_ce_item, null);
            ((TextView) item.findViewById(R.id.user_ce_item_title)).setText((CharSequence) options.get(i));
            CheckBox checkBox = (CheckBox) inflater.inflate(single ? R.layout.launcher_setting_item_checkbox_sys
                    : R.layout.launcher_setting_item_checkbox_multi, null);
            checkBox.setTag(CHECKBOX_TAG);
            checkBox.setChecked(false);
            item.addView(checkBox, createCheckBoxParams());
            if (i < options.size() - 1) {
                item.findViewById(R.id.user_ce_item_title_item_line).setVisibility(View.VISIBLE);
            }
            // the row index tag tells onClick which selection slot to change
            item.setTag(Integer.valueOf(i));
            item.setOnClickListener(this);
            optionsGroup.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    private RelativeLayout.LayoutParams createCheckBoxParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.launcher_setting_version_text_padding_horizon);
        return lp;
    }

    private static CheckBox findCheckBox(View row) {
        View child = row.findViewWithTag(CHECKBOX_TAG);
        return child instanceof CheckBox ? (CheckBox) child : null;
    }

    @Override
    public void onClick(View v) {
        if (isRapidClick()) {
            return;
        }
        if (adviceEdit.isFocused()) {
            adviceEdit.clearFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(adviceEdit.getWindowToken(), 0);
            }
        }
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            if (selection == null) {
                return;
            }
            int index = ((Integer) tag).intValue();
            if (surveyInfo.survyType == 0 || surveyInfo.survyType == 3) {
                // single choice: only the tapped row stays checked
                ViewGroup parent = (ViewGroup) v.getParent();
                for (int i = 0; i < selection.length; i++) {
                    selection[i] = (byte) (i == index ? 1 : 0);
                }
                for (int i = 0; i < parent.getChildCount(); i++) {
                    CheckBox box = findCheckBox(parent.getChildAt(i));
                    if (box != null) {
                        box.setChecked(parent.getChildAt(i) == v);
                    }
                }
            } else {
                CheckBox box = findCheckBox(v);
                if (box != null) {
                    box.setChecked(!box.isChecked());
                    selection[index] = (byte) (box.isChecked() ? 1 : 0);
                }
            }
        } else if ("btn_commit".equals(tag)) {
            if (state == STATE_EDIT) {
                submit();
            } else if (settingsListener != null) {
                settingsListener.backToPreviousPage();
            }
        } else if ("btn_retry".equals(tag)) {
            showState(STATE_EDIT, null);
        } else if ("btn_back".equals(tag) || "btn_close".equals(tag)) {
            dismissProgress();
            if (settingsListener != null) {
                settingsListener.backToPreviousPage();
            }
        }
    }

    private void submit() {
        if (surveyInfo == null) {
            return;
        }
        String advice = adviceEdit.getText().toString();
        if (surveyInfo.survyType == 2) {
            if (TextUtils.isEmpty(advice)) {
                Toast.makeText(LauncherApp.getInstance(), R.string.setting_userce_edit_text_hint, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            boolean chosen = false;
            if (selection != null) {
                for (byte b : selection) {
                    chosen |= b == 1;
                }
            }
            if (!chosen) {
                Toast.makeText(LauncherApp.getInstance(), R.string.setting_userce_choose_hint, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        pendingSubmitId = UserCeManager.getInstance().submitSurvey(surveyInfo.survyId, advice, selection);
        // -1: no user info, nothing was sent; a failed send reports through onSubmitFailed
        if (pendingSubmitId == -1) {
            showState(STATE_FAIL, null);
        } else {
            showProgress();
        }
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = QubeAlertDialogV2.create(getContext(), 32);
            progressDialog.setContentLayout(R.layout.launcher_process_dialog);
            TextView text = (TextView) progressDialog.findViewById(R.id.launcher_loading_text);
            if (text != null) {
                text.setText(R.string.setting_userce_commit);
            }
            progressDialog.setDismissListener(new SurvyDialogDismissListener(this));
            progressDialog.setCancelListener(new SurvyDialogCancelListener(this));
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSubmitSucceeded(int iSurveyId, Object oResult) {
        if (surveyInfo != null && surveyInfo.survyId == iSurveyId) {
            dismissProgress();
            showState(STATE_SUCCESS, oResult);
        } else if (iSurveyId == -1) {
            dismissProgress();
            showState(STATE_FAIL, null);
        }
    }

    @Override
    public void onSubmitFailed(int iSurveyId) {
        dismissProgress();
        if (surveyInfo != null && surveyInfo.survyId == iSurveyId) {
            showState(STATE_FAIL, null);
        }
    }

    @Override
    public void onSurveysChanged() {
    }

    /** Switches the panels; on success result is the server's list of OptionItem, or null. */
    private void showState(int newState, Object result) {
        state = newState;
        View stateLayout = rootView.findViewById(R.id.user_ce_survy_submit_state_view);
        View failLayout = rootView.findViewById(R.id.user_ce_survy_submit_fail_btn_view);
        View detailLayout = rootView.findViewById(R.id.user_ce_survy_detail_view);
        ImageView stateIcon = (ImageView) rootView.findViewById(R.id.user_ce_survy_submit_state_icon);
        TextView stateTitle = (TextView) rootView.findViewById(R.id.user_ce_submit_state);
        TextView stateHint = (TextView) rootView.findViewById(R.id.user_ce_survy_submit_state_hint);
        TextView adviceText = (TextView) rootView.findViewById(R.id.user_ce_survy_advice_txt);
        ViewGroup resultPanel = (ViewGroup) rootView.findViewById(R.id.user_ce_survy_result_panel);
        ViewGroup resultContainer = (ViewGroup) rootView.findViewById(R.id.user_ce_survey_result_container);
        if (state == STATE_EDIT) {
            detailLayout.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setText(R.string.setting_userce_commit);
            stateLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
        } else if (state == STATE_SUCCESS) {
            stateLayout.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            stateIcon.setImageResource(R.drawable.launcher_setting_survy_submit_succeed);
            stateTitle.setText(R.string.setting_userce_submit_success);
            if (TextUtils.isEmpty(surveyInfo.tailSuccTips)) {
                stateHint.setText(R.string.setting_userce_submit_success_info);
            } else {
                stateHint.setText(surveyInfo.tailSuccTips);
            }
            List items = (List) result;
            if (items == null || items.isEmpty()) {
                resultPanel.setVisibility(View.GONE);
            } else {
                resultPanel.setVisibility(View.VISIBLE);
                showResult(items, adviceText, resultContainer);
            }
            commitButton.setText(R.string.setting_userce_close);
        } else {
            detailLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.GONE);
            stateIcon.setImageResource(R.drawable.launcher_setting_survy_submit_fail);
            stateTitle.setText(R.string.setting_userce_submit_fail);
            if (surveyInfo == null || TextUtils.isEmpty(surveyInfo.tailFailTips)) {
                stateHint.setText(R.string.setting_userce_submit_fail_info);
            } else {
                stateHint.setText(surveyInfo.tailFailTips);
            }
        }
    }

    /**
     * One row per option with its share of all votes. Every option but the last is truncated to a
     * whole percent and the last takes the rest, so the shown values add up to 100.
     */
    private void showResult(List items, TextView adviceText, ViewGroup container) {
        float total = 0;
        for (Object o : items) {
            OptionItem item = (OptionItem) o;
            if (item.isSelected) {
                adviceText.setText(item.sAdvice);
                adviceText.setVisibility(View.VISIBLE);
            }
            total += item.iTimes;
        }
        double barWidth = getResources().getDimensionPixelSize(R.dimen.launcher_setting_userce_percent_bar);
        int chosenColor = getResources().getColor(R.color.survey_item_choice);
        int otherColor = getResources().getColor(R.color.survey_item_not_choice);
        int percentSum = 0;
        for (int i = 0; i < items.size(); i++) {
            OptionItem item = (OptionItem) items.get(i);
            View row = inflater.inflate(R.layout.launcher_setting_userce_survy_result_item, null);
            TextView optionText = (TextView) row.findViewById(R.id.survey_option);
            TextView percentText = (TextView) row.findViewById(R.id.survey_percent);
            ImageView bar = (ImageView) row.findViewById(R.id.survey_progress_bar);
            optionText.setText((i + 1) + "." + item.sOption);
            int percent;
            if (i != items.size() - 1) {
                percent = (int) (item.iTimes / total * 100.0F);
                percentSum += percent;
            } else {
                percent = 100 - percentSum;
            }
            percentText.setText(percent + "%");
            int color = item.isSelected ? chosenColor : otherColor;
            percentText.setTextColor(color);
            bar.setBackgroundColor(color);
            ViewGroup.LayoutParams lp = bar.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lp.width = (int) (percent * barWidth / 100.0);
            bar.setLayoutParams(lp);
            container.addView(row);
        }
    }

    /**
     * Decodes the survey picture UserCeManager downloaded for url ("." + url.hashCode() in the
     * picture dir, else in the internal files dir), scaled to the page width. Sets the view's
     * imageWidth and imageHeight; null when no file is there.
     */
    static Bitmap decodeImageFile(SettingUserCeSurvyView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = "." + url.hashCode();
        File file = new File(QubeFileUtil.getPictureDir(), name);
        if (!file.exists()) {
            file = new File(QubeFileUtil.getFilesDir2(), name);
        }
        if (!file.exists()) {
            return null;
        }
        int padding = view.getResources().getDimensionPixelSize(R.dimen.launcher_setting_userce_image_padding_horizon)
                + view.getResources().getDimensionPixelSize(R.dimen.launcher_setting_version_group_margin_horizon);
        view.imageWidth = view.getResources().getDisplayMetrics().widthPixels - padding * 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        MemoryEngine.getInstance().decodeFileWithOptions(file.getAbsolutePath(), options);
        if (options.outWidth <= 0) {
            return null;
        }
        view.imageHeight = options.outHeight * view.imageWidth / options.outWidth;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = MemoryEngine.calculateInSampleSize(options, view.imageWidth, view.imageHeight);
        return MemoryEngine.getInstance().decodeFileWithOptions(file.getAbsolutePath(), options);
    }

    /** Replaces the kept picture reference (null drops it). */
    static void resetSurveyImage(SettingUserCeSurvyView view, Bitmap bitmap) {
        view.imageBitmap = bitmap;
    }
}
