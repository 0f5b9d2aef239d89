/*
 * Shows one survey for answering and then reports how its submission went. All three states (edit,
 * success and fail) live in one inflated layout, and showState switches between them by toggling
 * view visibility. setUserCeSurvyInfo fills in the question, hands the picture URL to a load task
 * and builds option rows whose checks are mirrored in the selection byte array. Commit validates
 * the answer, passes it to UserCeManager.submitSurvey and shows a progress dialog. The manager
 * answers through onSubmitSucceeded or onSubmitFailed while this page is its submit listener, and
 * success draws one percentage bar per option from the returned vote counts.
 */
package com.tencent.settings.fragment;

import com.tencent.qube.memory.MemoryEngine;
import OPT.OptionItem;

import android.content.Context;
import android.content.res.Resources;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.push.SurveyListener;
import com.tencent.qlauncher.engine.push.UserCeManager;
import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.utils.QubeLog;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Settings page of one survey (set by setUserCeSurvyInfo): its question, picture and options, an
 * advice field, and the submit result (the share of votes per option) or the failure with a retry.
 */
public class SettingUserCeSurvyView extends BaseSettingView implements View.OnClickListener, SurveyListener {
   /**
    * Button tags; onClick tells buttons from option rows because their tags are Strings, then
    * compares against these.
    */
   private static String commitTag = "btn_commit";
   private static String backTag = "btn_back";
   private static String retryTag = "btn_retry";
   private static String closeTag = "btn_close";
   /**
    * Values of state; showState switches the visible panels on them, and onClick reads them to
    * decide what commit does.
    */
   private static int STATE_EDIT = 0;
   private static int STATE_SUCCESS = 1;
   private static int STATE_FAIL = 2;
   private final String TAG = "UserCeSurvyFragment";
   /**
    * populateSurvy and findCheckBox use the same text as a literal, so all three must match for
    * check boxes to be found.
    */
   private final String CHECKBOX_TAG = "right_view_checkbox_tag";
   UserCeSurvyInfo surveyInfo;
   /** Request id of the submit in flight; the progress dialog's cancel aborts it. */
   int pendingSubmitId;
   /**
    * Picture from loadPicture; on detach it is recycled and dropped after the ImageView lets go of
    * it.
    */
   Bitmap imageBitmap = null;
   ImageView imageView;
   /**
    * Target picture size in pixels from loadPicture: the width comes from the screen less
    * paddings, and the height keeps the picture's aspect ratio.
    */
   int imageWidth;
   int imageHeight;
   private LayoutInflater inflater;
   private ViewGroup rootView;
   /**
    * Progress dialog, created on the first submit and reused after that.
    */
   private QubeAlertDialogV2 dialog;
   private EditText adviceEdit;
   private TextView commitButton;
   /**
    * One byte per option, 1 when chosen and 0 otherwise; created in populateSurvy only for surveys
    * with options, and passed to submitSurvey as it stands.
    */
   private byte[] selection;
   private int state;

   public SettingUserCeSurvyView(Context context) {
      super(context);
      // Every new page starts in the edit view.
      this.state = STATE_EDIT;
      setupHeader(3, R.string.setting_user_ce);
      this.inflater = LayoutInflater.from(context);
      this.rootView = (ViewGroup)this.inflater.inflate(R.layout.launcher_setting_userce_survy_view, null);
      containerView.addView(this.rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      this.adviceEdit = (EditText)this.rootView.findViewById(R.id.user_ce_survy_advice);
      this.commitButton = (TextView)this.rootView.findViewById(R.id.user_ce_survy_commit_btn);
      this.commitButton.setTag(commitTag);
      this.commitButton.setOnClickListener(this);
      // This view gets no tag, so a tap on it only takes focus from the advice field and hides the
      // keyboard.
      View view = this.rootView.findViewById(R.id.user_ce_sruvy_first_part);
      view.setOnClickListener(this);
      view = (TextView)this.rootView.findViewById(R.id.user_ce_survy_back);
      view.setTag(backTag);
      view.setOnClickListener(this);
      view = (TextView)this.rootView.findViewById(R.id.user_ce_survy_retry_btn);
      view.setTag(retryTag);
      view.setOnClickListener(this);
      view = (TextView)this.rootView.findViewById(R.id.user_ce_survy_close_btn);
      view.setTag(closeTag);
      view.setOnClickListener(this);
   }

   /** The survey shown; without one only the static layout shows. */
   public final void setUserCeSurvyInfo(UserCeSurvyInfo info) {
      this.surveyInfo = info;
      this.populateSurvy();
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Submit callbacks reach this page only from attach until detach clears the listener.
      UserCeManager.getInstance().setSubmitListener(this);
   }

   @Override
   protected void onDetachedFromWindow() {
      // The manager is a singleton, so the listener is cleared here. Otherwise submit callbacks
      // would reach this page after it is gone.
      UserCeManager.getInstance().setSubmitListener((SurveyListener)null);
      // The ImageView drops the bitmap before it is recycled, so the view never draws a recycled
      // bitmap.
      if(this.imageView != null) {
         this.imageView.setImageBitmap((Bitmap)null);
      }
      if(this.imageBitmap != null && !this.imageBitmap.isRecycled()) {
         this.imageBitmap.recycle();
         this.imageBitmap = null;
      }

      // super runs last, after the listener and the picture are released.
      super.onDetachedFromWindow();
   }

   /**
    * Does nothing without surveyInfo. Rows are appended to optionsGroup, which is not emptied
    * here, so one call per page is expected.
    */
   private void populateSurvy() {
      if(this.surveyInfo != null) {
         LinearLayout optionsGroup = (LinearLayout)this.rootView.findViewById(R.id.user_ce_survy_options);
         TextView title = (TextView)this.rootView.findViewById(R.id.user_ce_survy_question_title);
         TextView tips = (TextView)this.rootView.findViewById(R.id.user_ce_survy_question);
         this.imageView = (ImageView)this.rootView.findViewById(R.id.user_ce_survy_icon);
         title.setText(this.surveyInfo.question);
         // Empty tips hide the line instead of showing a blank one.
         if(TextUtils.isEmpty(this.surveyInfo.adviceTips)) {
            tips.setVisibility(View.GONE);
         } else {
            tips.setText(this.surveyInfo.adviceTips);
         }

         if(TextUtils.isEmpty(this.surveyInfo.picUrl)) {
            this.imageView.setVisibility(View.GONE);
         } else {
            // LoadSurvyImageTask gets the URL; the decode itself is loadPicture, reached through
            // decodeImageFile.
            LoadSurvyImageTask iconLayout = new LoadSurvyImageTask(this);
            iconLayout.execute(new String[]{this.surveyInfo.picUrl});
         }

         this.adviceEdit.setOnFocusChangeListener(new HintFocusChangeListener(this));
         // Types 0 and 1 have options but no advice field, type 2 has only the advice field, and
         // types 3 and 4 have both. Any other value keeps the field with no hint and still builds
         // option rows.
         int survyType = this.surveyInfo.survyType;
         switch(survyType) {
         case 0:
         case 1:
            this.adviceEdit.setVisibility(View.GONE);
            break;
         case 2:
            // text-only survey: no options to show
            this.adviceEdit.setHint(this.surveyInfo.adviceMsg);
            return;
         case 3:
         case 4:
            this.adviceEdit.setHint(this.surveyInfo.adviceMsg);
         }

         int itemHeight = this.getResources().getDimensionPixelSize(R.dimen.base_tab_setting_item_height_new);
         RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
         // All check boxes share one parameter set, sized to the radio drawable.
         RelativeLayout.LayoutParams rightLayoutParams = this.createCheckBoxParams(0);
         List options = this.surveyInfo.getOptions();
         if(options != null && options.size() > 0) {
            this.selection = new byte[options.size()];

            int i;
            for(i = 0; i < this.selection.length; ++i) {
               this.selection[i] = 0;
            }

            for(i = 0; i < options.size(); ++i) {
               // One divider goes above the first row; below it, each row except the last shows
               // its own line.
               if(i == 0) {
                  Resources resources2 = this.getResources();
                  RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                  dlp.height = resources2.getDimensionPixelSize(R.dimen.base_tab_list_line_height);
                  dlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                  ImageView divider = new ImageView(this.getContext());
                  divider.setImageResource(R.drawable.browser_base_line_divider);
                  divider.setScaleType(ImageView.ScaleType.FIT_XY);
                  optionsGroup.addView(divider, dlp);
               }

               ViewGroup item = (ViewGroup)this.inflater.inflate(R.layout.launcher_setting_user_ce_item, (ViewGroup)null);
               TextView title1 = (TextView)item.findViewById(R.id.user_ce_item_title);
               // types 0 and 3 are single choice, the others multiple choice
               CheckBox checkBox;
               // Types 0 and 3 get the radio-style box and every other type the multi-choice one;
               // onClick applies the matching select or toggle rule.
               if(survyType != 0 && survyType != 3) {
                  checkBox = (CheckBox)this.inflater.inflate(R.layout.launcher_setting_item_checkbox_multi, (ViewGroup)null);
               } else {
                  checkBox = (CheckBox)this.inflater.inflate(R.layout.launcher_setting_item_checkbox_sys, (ViewGroup)null);
               }

               checkBox.setTag("right_view_checkbox_tag");
               item.addView(checkBox, rightLayoutParams);
               checkBox.setChecked(false);
               if(i < options.size() - 1) {
                  View divider1 = item.findViewById(R.id.user_ce_item_title_item_line);
                  divider1.setVisibility(View.VISIBLE);
               }

               title1.setText((CharSequence)options.get(i));
               // The row index as an Integer tag lets onClick find the option and its slot in
               // selection.
               item.setTag(Integer.valueOf(i));
               item.setOnClickListener(this);
               optionsGroup.addView(item, itemLayoutParams);
            }
         }
      }
   }

   /**
    * Single choice: leaves only index set in selection, then walks the sibling rows and checks
    * only the tapped one. The divider above the first row is an ImageView, not a ViewGroup, so the
    * walk skips it. For example, tapping row 1 of 3 gives selection {0,1,0}.
    */
   private void selectOption(View option, int index) {
      if(option != null) {
         for(int i = 0; i < this.selection.length; ++i) {
            this.selection[i] = 0;
            this.selection[index] = 1;
         }

         ViewGroup parent = (ViewGroup)option.getParent();

         for(int i = 0; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            if(child instanceof ViewGroup) {
               View temp = findCheckBox((ViewGroup)child);
               if(temp != null && temp instanceof CheckBox) {
                  ((CheckBox)temp).setChecked(child == option);
               }
            }
         }

      }
   }

   /**
    * Multiple choice: flips the tapped row's box and writes its new state into selection, keeping
    * the array and the boxes in step. A row without a tagged box is left as it is.
    */
   private void toggleOption(View option, int index) {
      if(option != null) {
         View checkBoxTemp = findCheckBox((ViewGroup)option);
         if(checkBoxTemp != null && checkBoxTemp instanceof CheckBox) {
            if(((CheckBox)checkBoxTemp).isChecked()) {
               ((CheckBox)checkBoxTemp).setChecked(false);
               this.selection[index] = 0;
            } else {
               ((CheckBox)checkBoxTemp).setChecked(true);
               this.selection[index] = 1;
            }
         }

      }
   }

   @Override
   public void onClick(View v) {
      // Taps are ignored while isRapidClick() is true.
      if(!this.isRapidClick()) {
         // Any tap, even on an untagged view, first ends editing of the advice field.
         if(this.adviceEdit != null && this.adviceEdit.isFocused()) {
            this.hideKeyboard();
            this.adviceEdit.clearFocus();
         }

         // Integer tags mark option rows and hold the row index into selection. String tags mark
         // the buttons. Option rows exist only when surveyInfo is set, so it is non-null here.
         if(v.getTag() instanceof Integer) {
            int index = ((Integer)v.getTag()).intValue();
            int survyType = this.surveyInfo.survyType;
            // Rows of types other than 0, 1, 3 and 4 do nothing when tapped.
            switch(survyType) {
            case 0:
            case 3:
               this.selectOption(v, index);
               break;
            case 1:
            case 4:
               this.toggleOption(v, index);
            }
         } else if(v.getTag() instanceof String) {
            String type = (String)v.getTag();
            // Commit submits only in the edit state; after success or failure the same button
            // leaves the page.
            if(commitTag.equals(type)) {
               if(this.state == STATE_EDIT) {
                  if(this.surveyInfo != null) {
                     String advice = this.adviceEdit.getText().toString();
                     if(advice == null) {
                        advice = "";
                     }

                     boolean sucessful;
                     // Type 2 needs non-empty advice text; other types need at least one 1 in
                     // selection, so {0,0,1} passes and {0,0,0} shows the choose hint.
                     if(this.surveyInfo.survyType == 2) {
                        if(TextUtils.isEmpty(advice)) {
                           Toast.makeText(LauncherApp.getInstance(), R.string.setting_userce_edit_text_hint, Toast.LENGTH_SHORT).show();
                           return;
                        }
                     } else {
                        sucessful = false;
                        if(this.selection != null && this.selection.length > 0) {
                           boolean length = false;
                           byte[] hint1 = this.selection;
                           int hint = hint1.length;

                           for(int i = 0; i < hint; ++i) {
                              byte b = hint1[i];
                              if(b == 1) {
                                 length = true;
                              }
                           }

                           sucessful = length;
                        }

                        if(!sucessful) {
                           Toast.makeText(LauncherApp.getInstance(), R.string.setting_userce_choose_hint, Toast.LENGTH_SHORT).show();
                           return;
                        }
                     }

                     // A result of -1 means the survey was not sent (no user info), so the fail
                     // state shows at once. Any other value waits for onSubmitSucceeded or
                     // onSubmitFailed behind the progress dialog.
                     this.pendingSubmitId = UserCeManager.getInstance().submitSurvey(this.surveyInfo.survyId, advice, this.selection);
                     if(this.pendingSubmitId == -1) {
                        this.showState(STATE_FAIL, (Object)null);
                     } else {
                        this.showProgress();
                     }
                  }
               } else if(this.state == STATE_SUCCESS) {
                  this.backToPreviousPage();
               } else if(this.state == STATE_FAIL) {
                  this.backToPreviousPage();
               }
            } else if(!backTag.equals(type) && !closeTag.equals(type)) {
               if(retryTag.equals(type)) {
                  this.showState(STATE_EDIT, (Object)null);
               }
            } else {
               this.dismissProgress();
               this.backToPreviousPage();
            }
         }
      }

   }

   private void backToPreviousPage() {
      if(this.settingsListener != null) {
         this.settingsListener.backToPreviousPage();
      }
   }

   private void hideKeyboard() {
      // "input_method" is Context.INPUT_METHOD_SERVICE and flag 2 is HIDE_NOT_ALWAYS; nothing
      // happens when no view holds focus.
      InputMethodManager imm = (InputMethodManager)getContext().getSystemService("input_method");
      View focusView = this.findFocus();
      if(imm != null && focusView != null) {
         imm.hideSoftInputFromWindow(focusView.getWindowToken(), 2);
      }
   }

   @Override
   public final void onSubmitSucceeded(int surveyId, Object result) {
      // Results for another survey are ignored, except an id of -1, which is shown as a failure.
      if(this.surveyInfo != null && this.surveyInfo.survyId == surveyId) {
         this.dismissProgress();
         this.showState(STATE_SUCCESS, result);
      } else if(surveyId == -1) {
         this.dismissProgress();
         this.showState(STATE_FAIL, (Object)null);
      }

   }

   @Override
   public final void onSubmitFailed(int surveyId) {
      // The progress dialog closes for any id, but only this survey's id switches the page to the
      // fail state.
      this.dismissProgress();
      if(this.surveyInfo != null && this.surveyInfo.survyId == surveyId) {
         this.showState(STATE_FAIL, (Object)null);
      }

   }

   /**
    * Survey list changes have no effect on this page.
    */
   @Override
   public void onSurveysChanged() {
   }

   private void showProgress() {
      // Built once; later submits show the same dialog again with the same listeners.
      if(this.dialog == null) {
         this.dialog = QubeAlertDialogV2.create(this.getContext(), 32);
         this.dialog.setContentLayout(R.layout.launcher_process_dialog);
         TextView textView = (TextView)this.dialog.findViewById(R.id.launcher_loading_text);
         textView.setText("正在提交数据...");
         this.dialog.setDismissListener(new SurvyDialogDismissListener(this));
         this.dialog.setCancelListener(new SurvyDialogCancelListener(this));
      }

      this.dialog.show();
   }

   private void dismissProgress() {
      if(this.dialog != null && this.dialog.isShowing()) {
         this.dialog.dismiss();
      }

   }

   /**
    * Records the new state and shows its set of panels. Edit shows the form and the commit button.
    * Success shows the state panel with vote bars and turns commit into a close button. Fail shows
    * the state panel and the fail button group, and hides commit.
    */
   private void showState(int state, Object result) {
      this.state = state;
      LinearLayout stateLayout = (LinearLayout)this.rootView.findViewById(R.id.user_ce_survy_submit_state_view);
      LinearLayout failLayout = (LinearLayout)this.rootView.findViewById(R.id.user_ce_survy_submit_fail_btn_view);
      ScrollView detailLayout = (ScrollView)this.rootView.findViewById(R.id.user_ce_survy_detail_view);
      ImageView stateIcon = (ImageView)this.rootView.findViewById(R.id.user_ce_survy_submit_state_icon);
      TextView stateTitle = (TextView)this.rootView.findViewById(R.id.user_ce_submit_state);
      TextView stateDescription = (TextView)this.rootView.findViewById(R.id.user_ce_survy_submit_state_hint);
      TextView adviceTips = (TextView)this.rootView.findViewById(R.id.user_ce_survy_advice_txt);
      ViewGroup resultPanel = (ViewGroup)this.rootView.findViewById(R.id.user_ce_survy_result_panel);
      ViewGroup parentLayout = (ViewGroup)this.rootView.findViewById(R.id.user_ce_survey_result_container);
      if(this.state == STATE_EDIT) {
         detailLayout.setVisibility(View.VISIBLE);
         this.commitButton.setVisibility(View.VISIBLE);
         // Edit restores the commit text and color that the success state changes.
         this.commitButton.setTextColor(this.getResources().getColor(R.color.setting_item_version_update_btn_color));
         this.commitButton.setText(R.string.setting_userce_commit);
         stateLayout.setVisibility(View.GONE);
         failLayout.setVisibility(View.GONE);
      } else if(this.state == STATE_SUCCESS) {
         stateLayout.setVisibility(View.VISIBLE);
         this.commitButton.setVisibility(View.VISIBLE);
         resultPanel.setVisibility(View.VISIBLE);
         detailLayout.setVisibility(View.GONE);
         failLayout.setVisibility(View.GONE);
         stateIcon.setImageResource(R.drawable.launcher_setting_survy_submit_succeed);
         stateTitle.setText(R.string.setting_userce_submit_success);
         // The survey's own tail text replaces the default description when it is not empty.
         if(this.surveyInfo != null) {
            if(TextUtils.isEmpty(this.surveyInfo.tailSuccTips)) {
               stateDescription.setText(R.string.setting_userce_submit_success_info);
            } else {
               stateDescription.setText(this.surveyInfo.tailSuccTips);
            }
         }

         if(result != null) {
            List div = (List)result;
            Iterator color = div.iterator();

            // total number of votes over all options
            float surveyOptionText = 0.0F;
            while(color.hasNext()) {
               OptionItem surveyPercentText = (OptionItem)color.next();
               if(surveyPercentText.isSelected) {
                  // When several options are marked selected, the advice of the last one is what
                  // stays shown.
                  adviceTips.setText(surveyPercentText.sAdvice);
                  adviceTips.setVisibility(View.VISIBLE);
               }

               surveyOptionText = surveyPercentText.iTimes + surveyOptionText;
            }

            double barWidth = this.getResources().getDimensionPixelSize(R.dimen.launcher_setting_userce_percent_bar);
            int percentSum = 0;
            int surveyPercentText1 = this.getResources().getColor(R.color.survey_item_choice);
            int surveyProgressBar = this.getResources().getColor(R.color.survey_item_not_choice);

            for(int i = 0; i < div.size(); ++i) {
               OptionItem iPercent = (OptionItem)div.get(i);
               if(iPercent != null) {
                  View surveyDividerLine = this.inflater.inflate(R.layout.launcher_setting_userce_survy_result_item, (ViewGroup)null);
                  TextView surveyOptionText1 = (TextView)surveyDividerLine.findViewById(R.id.survey_option);
                  TextView surveyPercentText2 = (TextView)surveyDividerLine.findViewById(R.id.survey_percent);
                  ImageView surveyProgressBar1 = (ImageView)surveyDividerLine.findViewById(R.id.survey_progress_bar);
                  // Options are numbered from 1, and the user's own choice gets a marker after its
                  // text.
                  surveyOptionText1.setText("" + (i + 1) + "." + iPercent.sOption + (iPercent.isSelected?"(您的选择)":""));
                  // the last option takes the remainder so the percentages add up to 100
                  int percent;
                  if(i != div.size() - 1) {
                     // Each share is truncated: counts 1, 1 and 1 give a total of 3, the first two
                     // get 33 each, and the last gets 100 - 66 = 34.
                     percent = (int)(iPercent.iTimes / surveyOptionText * 100.0F);
                     percentSum += percent;
                  } else {
                     percent = 100 - percentSum;
                  }

                  surveyPercentText2.setText(percent + "%");
                  surveyPercentText2.setTextColor(iPercent.isSelected?surveyPercentText1:surveyProgressBar);
                  surveyProgressBar1.setBackgroundColor(iPercent.isSelected?surveyPercentText1:surveyProgressBar);
                  ViewGroup.LayoutParams dividerLineLayoutParams = surveyProgressBar1.getLayoutParams();
                  // Bar length scales the full bar width by the percent, so 34% of a 200 px bar is
                  // 68 px.
                  dividerLineLayoutParams.width = (int)(percent * barWidth / 100.0);
                  surveyProgressBar1.setLayoutParams(dividerLineLayoutParams);
                  parentLayout.addView(surveyDividerLine);
                  QubeLog.debug("UserCeSurvyFragment", "Option: " + iPercent.sOption + " iTimes: " + iPercent.iTimes + " Selected: " + iPercent.isSelected);
               }
            }

            // An empty result list hides the panel, and a null result does the same in the branch
            // below.
            if(div.size() == 0) {
               resultPanel.setVisibility(View.GONE);
            }
         } else {
            resultPanel.setVisibility(View.GONE);
         }

         // Commit now reads as close; in this state onClick sends it back to the previous page.
         this.commitButton.setTextColor(this.getResources().getColor(R.color.setting_item_summary_dark));
         this.commitButton.setBackgroundResource(R.drawable.launcher_setting_light_color_selector);
         this.commitButton.setText(R.string.setting_userce_close);
      } else if(this.state == STATE_FAIL) {
         detailLayout.setVisibility(View.GONE);
         failLayout.setVisibility(View.VISIBLE);
         stateLayout.setVisibility(View.VISIBLE);
         this.commitButton.setVisibility(View.GONE);
         stateIcon.setImageResource(R.drawable.launcher_setting_survy_submit_fail);
         stateTitle.setText(R.string.setting_userce_submit_fail);
         if(this.surveyInfo != null) {
            if(TextUtils.isEmpty(this.surveyInfo.tailFailTips)) {
               stateDescription.setText(R.string.setting_userce_submit_fail_info);
            } else {
               stateDescription.setText(this.surveyInfo.tailFailTips);
            }
         }
      }

   }

   /** LoadSurvyImageTask's decode of the survey picture (loadPicture). */
   static Bitmap decodeImageFile(SettingUserCeSurvyView view, String url) {
      return view.loadPicture(url);
   }

   /** Replaces the kept picture reference (null drops it). */
   static void resetSurveyImage(SettingUserCeSurvyView view, Bitmap bitmap) {
      view.imageBitmap = bitmap;
   }

   // Decodes the cached survey picture, scaled to fit the screen width.
   final Bitmap loadPicture(String url) {
      if(!TextUtils.isEmpty(url)) {
         // The local file is named by a dot plus the URL's hash code, so one URL always maps to
         // one file; the SD picture dir is used when the card is mounted and the internal files
         // dir otherwise.
         String state = "." + url.hashCode();
         File file;
         if(QubeFileUtil.isSdCardMounted()) {
            file = new File(QubeFileUtil.getPictureDir(), state);
         } else {
            File internalDir = QubeFileUtil.getFilesDir2();
            file = new File(internalDir, state);
         }

         // A missing file makes the method return null.
         if(file.exists()) {
            // Width is the screen width less both paddings on each side, e.g. 1080 - (20 + 30) * 2
            // = 980.
            this.imageWidth = ConfigManager.getInstance().getScreenWidth() - (this.getResources().getDimensionPixelSize(R.dimen.launcher_setting_userce_image_padding_horizon) + this.getResources().getDimensionPixelSize(R.dimen.launcher_setting_version_group_margin_horizon)) * 2;
            BitmapFactory.Options imgOption = new BitmapFactory.Options();
            // The first pass reads only the bounds; the height keeps the aspect ratio, so a
            // 490x245 file gets 245 * 980 / 490 = 490.
            imgOption.inJustDecodeBounds = true;
            MemoryEngine.getInstance().decodeFileWithOptions(file.getAbsolutePath(), imgOption);
            this.imageHeight = imgOption.outHeight * this.imageWidth / imgOption.outWidth;
            imgOption.inJustDecodeBounds = false;
            // The second pass decodes in RGB_565, subsampled toward the target size by
            // calculateInSampleSize.
            imgOption.inPreferredConfig = Bitmap.Config.RGB_565;
            imgOption.inSampleSize = MemoryEngine.calculateInSampleSize(imgOption, this.imageWidth, this.imageHeight);
            return MemoryEngine.getInstance().decodeFileWithOptions(file.getAbsolutePath(), imgOption);
         }
      }

      return null;
   }

   private RelativeLayout.LayoutParams createCheckBoxParams(int position) {
      // The box size is the radio-on drawable's intrinsic size, used for both kinds of box.
      int imgWidth = this.getResources().getDrawable(R.drawable.launcher_setting_base_radio_button_on).getIntrinsicWidth();
      int imgHeight = this.getResources().getDrawable(R.drawable.launcher_setting_base_radio_button_on).getIntrinsicHeight();
      RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
      // Rules 11 and 15 are RelativeLayout.ALIGN_PARENT_RIGHT and CENTER_VERTICAL.
      imageLayoutParams.addRule(11);
      imageLayoutParams.addRule(15);
      imageLayoutParams.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.launcher_setting_version_text_padding_horizon);
      return imageLayoutParams;
   }

   /**
    * Returns the first direct child tagged with the check-box text, or null for a null group or
    * when nothing matches; nested views are not searched.
    */
   private static View findCheckBox(ViewGroup v) {
      if(v != null) {
         for(int i = 0; i < v.getChildCount(); ++i) {
            View child = v.getChildAt(i);
            if("right_view_checkbox_tag".equals(child.getTag())) {
               return child;
            }
         }
      }

      return null;
   }
}
