/*
 * Shows a single survey inside the settings screen, lets the user pick options and/or type advice,
 * submits the answers and then shows the result. onCreateView wires the buttons and calls
 * bindSurveyInfo, which builds one row per option from the UserCeSurvyInfo passed in the
 * arguments. Row and button clicks meet in onClick, which keeps the selections array in step with
 * the check boxes. On commit it calls SurveyManager.submitSurvey and waits for the
 * onSubmitSucceeded or onSubmitFailed callback. The fragment receives those callbacks only while
 * it is registered as the SurveyManager listener, which happens in onAttach and is undone in
 * onDetach.
 */
package com.tencent.qlauncher.preference;

import com.tencent.qube.memory.MemoryEngine;
import OPT.OptionItem;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.qlauncher.engine.survey.SurveyListener;
import com.tencent.qlauncher.engine.survey.SurveyManager;
import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.utils.FileUtils;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.window.BrowserDialog;

import java.io.File;
import java.util.List;

/**
 * 问卷调查  fragment
 */
public class UserCeSurvyFragment extends Fragment implements View.OnClickListener, SurveyListener {
	/**
	 * Button tags are compared in onClick to tell the buttons apart; option rows carry an Integer
	 * tag instead, so the tag's type alone separates option clicks from button clicks.
	 */
	private static String commitTag = "btn_commit";
	private static String backTag = "btn_back";
	private static String retryTag = "btn_retry";
	private static String closeTag = "btn_close";
	
	/**
	 * Page states read by onClick and written only by showState; the commit button acts on the
	 * value of state at click time.
	 */
	private static int STATE_INPUT = 0;
	private static int STATE_SUCCESS = 1;
	private static int STATE_FAILURE = 2;
	
	/**
	 * Starts at STATE_INPUT, so the first commit click submits the survey instead of closing the
	 * page.
	 */
	private int state = STATE_INPUT;
	
	private SettingHost settingHost;
	
	private LayoutInflater inflater;
	private ViewGroup rootView;
	//建议编辑框
	private EditText adviceEdit;
	//提交按钮(提交成功后作为关闭按钮)
	private TextView commitButton;
	
	/**
	 * Read from the "survy" argument in onCreateView; while it is null no options are built and a
	 * commit click does nothing.
	 */
	UserCeSurvyInfo surveyInfo;
	/**
	 * One byte per option, 0 or 1, indexed like the row's Integer tag; handed as-is to
	 * submitSurvey and left null for advice-only surveys or surveys without options.
	 */
	private byte[] selections;
	int submitResult;
	
	/**
	 * Target image size in pixels, both set in loadCachedBitmap and used to pick the decode sample
	 * size.
	 */
	int imageWidth;
	int imageHeight;
	
	BrowserDialog loadingDialog;
	
	/**
	 * Released in onDetach after it is detached from iconView.
	 */
	Bitmap bitmap = null;
	ImageView iconView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so bindSurveyInfo and showState can inflate option and result rows after this
		// method returns.
		this.inflater = inflater;
		
		rootView = (ViewGroup)this.inflater.inflate(R.layout.launcher_setting_userce_survy_view, container, false);
		rootView.setOnClickListener(null);
		rootView.setOnLongClickListener(null);
		
		adviceEdit = (EditText) rootView.findViewById(R.id.user_ce_survy_advice);
		
		commitButton = (TextView) rootView.findViewById(R.id.user_ce_survy_commit_btn);
		commitButton.setTag(commitTag);
		commitButton.setOnClickListener(this);
		
		// Clicking this section reaches onClick, whose first step takes focus away from the advice
		// box.
		View rootView = this.rootView.findViewById(R.id.user_ce_sruvy_first_part);
		rootView.setOnClickListener(this);
		
		TextView backBtn = (TextView) this.rootView.findViewById(R.id.user_ce_survy_back);
		backBtn.setTag(backTag);
		backBtn.setOnClickListener(this);
		
		TextView retryBtn = (TextView) this.rootView.findViewById(R.id.user_ce_survy_retry_btn);
		retryBtn.setTag(retryTag);
		retryBtn.setOnClickListener(this);
		
		TextView closeBtn = (TextView) this.rootView.findViewById(R.id.user_ce_survy_close_btn);
		closeBtn.setTag(closeTag);
		closeBtn.setOnClickListener(this);
		
		// Without arguments surveyInfo stays null and bindSurveyInfo leaves the layout as
		// inflated.
		Bundle args = getArguments();
		if (args != null) {
			surveyInfo = (UserCeSurvyInfo) args.getParcelable("survy");
		}
		
		bindSurveyInfo();
		return this.rootView;
	}
	
	/**
	 * Fills the question text, hint and icon, then adds a divider and one clickable row per option
	 * to the options container, resetting selections to all zeros.
	 */
	private void bindSurveyInfo() {
		if (surveyInfo != null) {
			LinearLayout questionContainer = (LinearLayout) rootView.findViewById(R.id.user_ce_survy_options);
			TextView title = (TextView) rootView.findViewById(R.id.user_ce_survy_question_title);
			TextView question = (TextView) rootView.findViewById(R.id.user_ce_survy_question);
			iconView = (ImageView) rootView.findViewById(R.id.user_ce_survy_icon);
			
			title.setText(surveyInfo.question);
			if (TextUtils.isEmpty(surveyInfo.adviceTips)) {
				question.setVisibility(View.GONE);
			} else {
				question.setText(surveyInfo.adviceTips);
			}
			if (TextUtils.isEmpty(surveyInfo.picUrl)) {
				iconView.setVisibility(View.GONE);
			} else {
				// The picture is fetched asynchronously; the icon stays visible meanwhile.
				new PicDownloadTask(this).execute(surveyInfo.picUrl);
			}
			
			adviceEdit.setOnFocusChangeListener(new AdviceFocusListener(this));
			
			// Types 0 and 1 hide the advice box; type 2 shows only the advice box; types 3 and 4
			// show both. Types 0 and 3 are single choice and types 1 and 4 are multiple choice, as
			// onClick shows.
			int surveyType = surveyInfo.survyType;
			if (surveyType == 0 || surveyType == 1) {
				adviceEdit.setVisibility(View.GONE);
			} else if (surveyType == 2) {
				adviceEdit.setHint(surveyInfo.adviceMsg);
				// 仅填写建议，不显示选项
				return;
			} else if (surveyType ==3 || surveyType == 4) {
				adviceEdit.setHint(surveyInfo.adviceMsg);
			}
			
			int height = getResources().getDimensionPixelSize(R.dimen.base_tab_setting_item_height_new);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, height);
			RelativeLayout.LayoutParams rightLayoutParams = createRightLayoutParams(2);
			
			List<String> optionList = surveyInfo.getOptions();
			if (optionList != null && optionList.size() > 0) {
				// Every option starts unselected, so a commit click without a selection triggers
				// the choose-an-option toast.
				selections = new byte[optionList.size()];
				for (int i = 0; i < selections.length; i++) {
					selections[i] = 0;
				}
				
				for (int index = 0; index < optionList.size(); index++) {
					// A divider goes above the first row only; later rows draw their own separator
					// line.
					if (index == 0) {
						Resources resources = getActivity().getResources();
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.height = resources.getDimensionPixelSize(R.dimen.base_tab_list_line_height);
						params.width = RelativeLayout.LayoutParams.FILL_PARENT;
						
						ImageView refLineView = new ImageView(getActivity());
						refLineView.setImageResource(R.drawable.browser_base_line_divider);
						refLineView.setScaleType(ImageView.ScaleType.FIT_XY);
						questionContainer.addView(refLineView, params);
					}
					
					ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.launcher_setting_user_ce_item, null);
					TextView itemText = (TextView) viewGroup.findViewById(R.id.user_ce_item_title);
					final CheckBox rightView;
					// Single-choice types use one check box layout and multi-choice types another;
					// both are handled as CheckBox afterwards.
					if (surveyType == 0 || surveyType == 3) {
						rightView = (CheckBox)inflater.inflate(R.layout.launcher_setting_item_checkbox_sys, null);
					} else {
						rightView = (CheckBox)inflater.inflate(R.layout.launcher_setting_item_checkbox_multi, null);
					}
					// This tag is how findRightView later locates the check box within a row.
					rightView.setTag(right_view);
					viewGroup.addView(rightView, rightLayoutParams);
					rightView.setChecked(false);
					// Every row except the last shows its bottom separator line.
					if (index < optionList.size() - 1) {
						View refView = viewGroup.findViewById(R.id.user_ce_item_title_item_line);
						refView.setVisibility(View.VISIBLE);
					}
					itemText.setText(optionList.get(index));
					// The Integer tag routes this row's clicks to selectOption or toggleOption
					// with this index.
					viewGroup.setTag(index);
					viewGroup.setOnClickListener(this);
					questionContainer.addView(viewGroup, layoutParams);
				}
			}
		} 
	};
	
	@Override
	public void onClick(View v) {
		
		// Focus is dropped on any click so the advice box gives up focus once the user touches
		// anything else.
		if (adviceEdit != null && adviceEdit.isFocused()) {
			adviceEdit.clearFocus();
		}
		
		// 选项框点击事件
		if (v.getTag() instanceof Integer) {
			int index = (Integer)v.getTag();
			// Other survey types, such as 2, have no rows, so their clicks change nothing.
			int surveyType = surveyInfo.survyType;
			if (surveyType == 0 || surveyType == 3) {
				// 单选框
				selectOption(v, index);
			} else if (surveyType == 1 || surveyType == 4) {
				// 多选框
				toggleOption(v, index);
			}
			
		} else if (v.getTag() instanceof String) {
			String tag = (String) v.getTag();
			if (commitTag.equals(tag)) {
				if (state == STATE_INPUT) {
					// 输入选项和建议页面
					if (surveyInfo != null) {
						String adviceText = adviceEdit.getText().toString();
						if (adviceText == null) {
							adviceText = "";
						}
						
						// 提交时，对数据进行检查，可能会弹出toast提示
						if (surveyInfo.survyType == 2 && TextUtils.isEmpty(adviceText)) {
							Toast.makeText(LauncherApp.getInstance(), R.string.setting_userce_edit_text_hint, Toast.LENGTH_SHORT).show();
						} else {
							// An advice-only survey needs no option. Any other submission needs at
							// least one option marked 1. If selections was never built, nothing
							// counts as selected.
							boolean haveSelect = surveyInfo.survyType == 2;
							// Example: selections {0,1,0} sets haveSelect; {0,0,0} leaves it false
							// and shows the choose-an-option toast.
							if (selections != null && selections.length > 0) {
								for (byte flag : selections) {
									if (flag == 1) {
										haveSelect = true;
									}
								}
							}
							
							if (!haveSelect) {
								Toast.makeText(LauncherApp.getInstance(), R.string.setting_userce_choose_hint, Toast.LENGTH_SHORT).show();
							} else {
								// A result of 0 switches straight to the failure page; any other
								// value shows the loading dialog and the page waits for a
								// SurveyListener callback.
								submitResult = SurveyManager.getInstance().submitSurvey(surveyInfo.survyId, adviceText, selections);
								if (submitResult == 0) {
									showState(STATE_FAILURE, null);
								} else {
									showLoadingDialog();
								}
							}
						}
					}
				} else if (state == STATE_SUCCESS) {
					// Once a result page is showing, the commit button serves as a close button.
					settingHost.returnToSetting();
				} else if (state == STATE_FAILURE) {
					settingHost.returnToSetting();
				}
			} else if (backTag.equals(tag) || closeTag.equals(tag)) {
				// The dialog is dismissed before leaving so it does not stay on screen after the
				// page is closed.
				dismissLoadingDialog();
				settingHost.returnToSetting();
			} else if (retryTag.equals(tag)) {
				// Returns to the input page with the earlier selections and advice text left as
				// they were, so a retry can resubmit them at once.
				showState(STATE_INPUT, null);
			}
		}
	}
	
	/**
	 * 从本地缓存中加载问卷图片，按屏幕宽度缩放
	 */
	private Bitmap loadCachedBitmap(String url) {
		// The cache file name is "." plus the URL's hashCode, placed in the SD card cache dir when
		// a card is present and otherwise in the internal cache dir; returns null for an empty URL
		// or a missing file.
		if (!TextUtils.isEmpty(url)) {
			String fileName = "." + url.hashCode();
			File cacheFile;
			if (FileUtils.hasSdcard()) {
				cacheFile = new File(FileUtils.getSdcardCacheDir(), fileName);
			} else {
				File dir = FileUtils.getCacheDir();
				cacheFile = new File(dir, fileName);
			}
			if (cacheFile.exists()) {
				// Screen width minus twice the sum of the two horizontal paddings; e.g. 720 - (20
				// + 16) * 2 = 648.
				imageWidth = DisplayHelper.getInstance().getScreenWidth()
						- (getResources().getDimensionPixelSize(R.dimen.launcher_setting_userce_image_padding_horizon)  + getResources().getDimensionPixelSize(R.dimen.launcher_setting_version_group_margin_horizon)) * 2;
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass only reads the image size, so the height can be scaled to
				// imageWidth; e.g. an 800x400 file with imageWidth 600 gives imageHeight 400 * 600
				// / 800 = 300.
				options.inJustDecodeBounds = true;
				MemoryEngine.getInstance().decodeFileWithOptions(cacheFile.getAbsolutePath(), options);
				imageHeight = options.outHeight * imageWidth / options.outWidth;
				
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				// The second pass decodes for real, subsampled toward the target size and in
				// RGB_565 to use fewer bytes per pixel.
				options.inSampleSize = MemoryEngine.calculateInSampleSize(options, imageWidth, imageHeight);
				
				return MemoryEngine.getInstance().decodeFileWithOptions(cacheFile.getAbsolutePath(), options);
			}
		}
		return null;
	}
	
	/**
	 * Sizes the check box to the intrinsic size of the radio-on drawable, right-aligned and
	 * vertically centred in the row with a right margin.
	 */
	private RelativeLayout.LayoutParams createRightLayoutParams(int type) {
		Resources resources = getResources();
		int width = resources.getDrawable(R.drawable.launcher_setting_base_radio_button_on).getIntrinsicWidth();
		int height = resources.getDrawable(R.drawable.launcher_setting_base_radio_button_on).getIntrinsicHeight();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.rightMargin = resources.getDimensionPixelSize(R.dimen.launcher_setting_version_text_padding_horizon);
		return params;
	}
	
	private static final String right_view = "right_view";
	/**
	 * 找出问题项右侧图标
	 */
	private static View findRightView(ViewGroup parentLayout) {
		if (parentLayout != null) {
			int count = parentLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = parentLayout.getChildAt(i);
				if (right_view.equals(view.getTag())) {
					return view;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 选中某一选项
	 */
	private void selectOption(View view, int index) {
		// After this loop only selections[index] is 1; e.g. three options and index 1 give
		// {0,1,0}. The array must already exist, which holds whenever option rows do.
		if (view != null) {
			for (int i = 0; i < selections.length; i++) {
				selections[i] = 0;
				selections[index] = 1;
			}
			
			// Walks the sibling rows in the container and checks only the clicked row's box; the
			// divider ImageView is not a ViewGroup and is skipped.
			ViewGroup parentLayout = (ViewGroup) view.getParent();
			int count = parentLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				View view2 = parentLayout.getChildAt(i);
				if (view2 instanceof ViewGroup) {
					View view3 = findRightView((ViewGroup)view2);
					if (view3 != null && view3 instanceof CheckBox) {
						((CheckBox)view3).setChecked(view2 == view);
					}
				}
			}
		}
	}
	
	/**
	 * 切换某个选项是否选中（多选情况下）
	 */
	private void toggleOption(View view, int index) {
		// Flips the row's check box and writes the matching 0 or 1 into selections, so the array
		// always mirrors what the user sees.
		if (view != null) {
			ViewGroup viewGroup = (ViewGroup) view;
			View rightView = findRightView(viewGroup);
			if (rightView != null && rightView instanceof CheckBox) {
				if (((CheckBox)rightView).isChecked()) {
					((CheckBox)rightView).setChecked(false);
					selections[index] = 0;
				} else {
					((CheckBox)rightView).setChecked(true);
					selections[index] = 1;
				}
			}
		}
	}
	
	/**
	 * The dialog is built only on first use and reused by later submissions.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = BrowserDialog.create(getActivity(), 32);
			RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.launcher_process_dialog, null);
			TextView infoView = (TextView) view.findViewById(R.id.launcher_loading_text);
			infoView.setText("正在提交数据...");
			loadingDialog.setContentView(view);			
			loadingDialog.setOnDismissListener(new LoadingDismissListener3(this));
			loadingDialog.setCancelable(true);
	    	loadingDialog.setOnCancelListener(new LoadingCancelListener3(this));
		}
		loadingDialog.show();
	}
	
	/**
	 * Records targetState and switches the visible panels; for success, info is treated as a list
	 * of OptionItem used to draw per-option percentage bars.
	 */
	private void showState(int targetState, Object info) {
		state = targetState;
		LinearLayout submitResultContainer = (LinearLayout) rootView.findViewById(R.id.user_ce_survy_submit_state_view);
		LinearLayout submitFailButtonView =(LinearLayout) rootView.findViewById(R.id.user_ce_survy_submit_fail_btn_view);
		ScrollView inputView = (ScrollView) rootView.findViewById(R.id.user_ce_survy_detail_view);
		ImageView resultIcon = (ImageView) rootView.findViewById(R.id.user_ce_survy_submit_state_icon);
		TextView submitState = (TextView) rootView.findViewById(R.id.user_ce_submit_state);
		TextView resultTips = (TextView) rootView.findViewById(R.id.user_ce_survy_submit_state_hint);
		TextView adviceText = (TextView) rootView.findViewById(R.id.user_ce_survy_advice_txt);
		
		final ViewGroup resultPanel = (ViewGroup) rootView.findViewById(R.id.user_ce_survy_result_panel);
		final ViewGroup resultContainer = (ViewGroup) rootView.findViewById(R.id.user_ce_survey_result_container);
		
		// The input state restores the commit button's text and colour, since the success state
		// changed them.
		if (state == STATE_INPUT) {
			inputView.setVisibility(View.VISIBLE);
			commitButton.setVisibility(View.VISIBLE);
			commitButton.setTextColor(getResources().getColor(R.color.setting_item_version_update_btn_color));
			commitButton.setText(R.string.setting_userce_commit);
			submitResultContainer.setVisibility(View.GONE);
			submitFailButtonView.setVisibility(View.GONE);
		} else if (state == STATE_SUCCESS) {
			submitResultContainer.setVisibility(View.VISIBLE);
			commitButton.setVisibility(View.VISIBLE);
			resultPanel.setVisibility(View.VISIBLE);
			inputView.setVisibility(View.GONE);
			submitFailButtonView.setVisibility(View.GONE);
			
			resultIcon.setImageResource(R.drawable.launcher_setting_survy_submit_succeed);
			submitState.setText(R.string.setting_userce_submit_success);
			if (surveyInfo != null) {
				if (TextUtils.isEmpty(surveyInfo.tailSuccTips)) {
					resultTips.setText(R.string.setting_userce_submit_success_info);
				} else {
					resultTips.setText(surveyInfo.tailSuccTips);
				}
			}
			
			// When an item marked selected is found, its advice text is shown; if several are
			// selected, the last one wins.
			if (info != null) {
				@SuppressWarnings("unchecked")
				List<OptionItem> messageList = (List<OptionItem>) info;
				// Sum of all option counts, the denominator for every percentage.
				float timesAll = 0;
				for (OptionItem iterator : messageList) {
					if (iterator.selected) {
						adviceText.setText(iterator.advice);
						adviceText.setVisibility(View.VISIBLE);
					}
					timesAll += iterator.count;
				}
				
				// 绘制结果
				double totalWidth = getResources().getDimensionPixelSize(R.dimen.launcher_setting_userce_percent_bar);
				int percentTemp = 0;
				int choseColor = getResources().getColor(R.color.survey_item_choice);;
				int notChoseColor = getResources().getColor(R.color.survey_item_not_choice);
				for (int i = 0; i < messageList.size(); i++) {
					OptionItem optionItem = messageList.get(i);
					if (optionItem != null) {
						View itemView = inflater.inflate(R.layout.launcher_setting_userce_survy_result_item, null);
						TextView optionTextView = (TextView) itemView.findViewById(R.id.survey_option);
						TextView percentTextView = (TextView) itemView.findViewById(R.id.survey_percent);
						ImageView progressBar = (ImageView) itemView.findViewById(R.id.survey_progress_bar);
						
						optionTextView.setText((i + 1) + "." + optionItem.optionName  + (optionItem.selected ? "(您的选择)" : ""));
						int percent;
						// All but the last option round down, and the last takes the remainder so
						// the total is exactly 100; e.g. counts 1,1,1 give 33, 33, 34. If every
						// count is 0, float 0/0 is NaN and the int cast yields 0, so the last
						// option shows 100.
						if (i != messageList.size() - 1) {
							percent = (int) (optionItem.count / timesAll * 100);
							percentTemp += percent;
						} else {
							percent = 100 - percentTemp;
						}
						percentTextView.setText(percent + "%");
						percentTextView.setTextColor(optionItem.selected ? choseColor : notChoseColor);
						progressBar.setBackgroundColor(optionItem.selected ? choseColor : notChoseColor);
						ViewGroup.LayoutParams params = progressBar.getLayoutParams();
						// The bar width is scaled from the full bar dimension; e.g. 34% of 300 px
						// gives 102 px.
						params.width = (int) (percent * totalWidth / 100.0);
						progressBar.setLayoutParams(params);
						resultContainer.addView(itemView);
						
						QubeLog.debug("UserCeSurvyFragment", "Option: " + optionItem.optionName + " iTimes: " + optionItem.count + " Selected: " + optionItem.selected);
					}
				}
				
				// An empty result list leaves no bars to show, so the panel is hidden.
				if (messageList.size() == 0) {
					resultPanel.setVisibility(View.GONE);
				}
				
			} else {
				resultPanel.setVisibility(View.GONE);
			}
			
			commitButton.setTextColor(getResources().getColor(R.color.setting_item_summary_dark));
			commitButton.setBackgroundResource(R.drawable.launcher_setting_light_color_selector);
			commitButton.setText(R.string.setting_userce_close);
		} else if (state == STATE_FAILURE) {
			// The failure page hides the commit button; the retry and close buttons in the fail
			// button view replace it.
			inputView.setVisibility(View.GONE);
			submitFailButtonView.setVisibility(View.VISIBLE);
			submitResultContainer.setVisibility(View.VISIBLE);
			commitButton.setVisibility(View.GONE);
			
			resultIcon.setImageResource(R.drawable.launcher_setting_survy_submit_fail);
			submitState.setText(R.string.setting_userce_submit_fail);
			if (surveyInfo != null) {
				if (TextUtils.isEmpty(surveyInfo.tailFailTips)) {
					resultTips.setText(R.string.setting_userce_submit_fail_info);
				} else {
					resultTips.setText(surveyInfo.tailFailTips);
				}
			}
		}
	}
	
	private void dismissLoadingDialog() {
		// Safe to call repeatedly; a dialog that was never created or is already hidden is left
		// alone.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public final void onSubmitSucceeded(int surveId, Object info) {
		// A matching id shows the success page with the result data; an id of -1 is treated as
		// failure; callbacks for any other survey are ignored.
		if (surveyInfo != null && surveyInfo.survyId == surveId) {
			dismissLoadingDialog();
			
			showState(STATE_SUCCESS, info);
		} else if (surveId == -1) {
			dismissLoadingDialog();
			showState(STATE_FAILURE, null);
		}
	}

	@Override
	public final void onSubmitFailed(int surveId) {
		// The dialog is dismissed for any failure callback, but the page changes only when the id
		// matches this survey.
		dismissLoadingDialog();
		if (surveyInfo != null && surveyInfo.survyId == surveId) {
			showState(STATE_FAILURE, null);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The listener is registered only for a SettingHost activity, since onClick navigates back
		// through settingHost.
		if (activity instanceof SettingHost) {
			settingHost = (SettingHost) activity;
			SurveyManager.getInstance().setListener(this);
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// The image is detached from the view before the bitmap is recycled, so the view never
		// draws a recycled bitmap.
		if (iconView != null) {
			iconView.setImageBitmap(null);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		
		dismissLoadingDialog();
		// Unregisters only if onAttach registered, so results arriving after detach are not
		// delivered to this fragment.
		if (settingHost != null) {
			settingHost = null;
			SurveyManager.getInstance().setListener((SurveyListener) null);
		}
	}
	
}
