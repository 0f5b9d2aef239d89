/*
 * Builds one settings page for a single plugin category, chosen by the "setting_item_tag"
 * argument, and reacts to taps on its rows. onCreateView picks an option array with getOptionsFor,
 * inflates one row per LockScreenItem through SettingItemFactory, and keeps each row in itemViews
 * under its key. onClick reads the tapped row's tag and flips the matching value in AppPreferences
 * or YiyaConfigManager, updates the row's CheckBox, logs a stat and tells the SettingHost. Whether
 * a plugin is on decides whether the page's other rows are visible, through refreshPluginState,
 * showOtherItems and hideOtherItems. Receivers and the yiya config listener are registered in
 * onCreateView and released in onDestroyView.
 */
package com.tencent.qlauncher.preference;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppPreferences;
import com.tencent.qlauncher.common.SettingItemFactory;
import com.tencent.qlauncher.common.VersionUtils;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherUI;
import com.tencent.qlauncher.search.engine.SearchEngineConfig;
import com.tencent.qlauncher.webhub.WebHubSearchView;
import com.tencent.qlauncher.widget.LauncherSearchWidget;
import com.tencent.qube.utils.FileUtils;
import com.tencent.qube.window.BrowserDialog;
import com.tencent.yiya.manager.AsrPluginManager;
import com.tencent.yiya.manager.NetworkManager;
import com.tencent.yiya.manager.TtsPluginManager;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.manager.YiyaStatLogger;
import com.tencent.yiya.util.SdcardUtils;
import com.tencent.yiya.util.TimeUtils;
import com.tencent.yiya.view.YiyaMusicView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 单个分类下的设置项
 */
public class DesktopSettingPluginFragment extends Fragment implements
		SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

	/**
	 * 当前的itemTag Tag
	 */
	public String itemTag;
	
	/**
	 * Rows for the key_classify_plugin page when AppPreferences.isClassifyLite is false; the lite
	 * array below drops the classify_newadd row. Tapping any of these rows only opens a
	 * confirmation dialog through showClassifyConfirm.
	 */
	private final LockScreenItem[] classifyOptions = new LockScreenItem[] {  // 启动器管理选项
			new LockScreenItem(-2,
					"clear_unused_position",
					R.string.setting_clear_unused_position,
					R.string.setting_clear_unused_position_summary,
					3,
					1),

			new LockScreenItem("classify_off",
					R.string.setting_classify_off,
					R.string.setting_classify_off_summary,
					3,
					1),

			new LockScreenItem("classify_newadd",
					R.string.setting_classify_custom,
					3,
					2),

			new LockScreenItem("classify_all",
					R.string.setting_classify_all,
					3,
					3), };

	// 启动器管理精简版选项
	private final LockScreenItem[] classifyOptionsLite = new LockScreenItem[] {
			new LockScreenItem(-2,
					"clear_unused_position",
					R.string.setting_clear_unused_position,
					R.string.setting_clear_unused_position_summary,
					3,
					1),

			new LockScreenItem("classify_off",
					R.string.setting_classify_off,
					R.string.setting_classify_off_summary,
					3,
					1),

			new LockScreenItem("classify_all",
					R.string.setting_classify_all,
					3,
					1), };

	/**
	 * Rows for the key_yiya_plugin page. onCreateView keeps the TTS and ASR download and switch
	 * rows in fields, and the install state of each plugin shows only one row of each pair. The
	 * music scan row also gets a scan-time label.
	 */
	private final LockScreenItem[] yiyaOptions = new LockScreenItem[] {// 喵呀选项
			new LockScreenItem(-2,
					"key_yiya_plugin",
					R.string.setting_yiya_plugin,
					R.string.setting_yiya_plugin_summary,
					1,
					1),

			new LockScreenItem("key_yiya_asr_download",
					R.string.setting_yiya_asr_text,
					R.string.setting_yiya_asr_summary,
					3,
					1),

			new LockScreenItem("key_yiya_asr_switch",
					R.string.yiya_asr_switch_title,
					R.string.yiya_asr_switch_summary,
					1,
					1),

			new LockScreenItem("key_yiya_tts_download",
					R.string.yiya_voice_download_title,
					R.string.yiya_voice_download_summary,
					3,
					1),

			new LockScreenItem("key_yiya_tts_switch",
					R.string.yiya_voice_setting_title,
					R.string.yiya_voice_setting_summary,
					1,
					1),

			new LockScreenItem(R.string.yiya_music_setting,
					"key_yiya_music_local_priority",
					R.string.yiya_music_setting_title,
					1,
					2),

			new LockScreenItem("key_yiya_music_scan",
					R.string.yiya_setting_local_media_scan,
					3,
					3),

			new LockScreenItem(R.string.yiya_setting_list_title,
					"key_yiya_alarm_list",
					R.string.yiya_setting_alarm_list,
					0,
					2),

			new LockScreenItem("key_yiya_secret_word_list",
					R.string.yiya_setting_secret_word_list,
					0,
					3), };

	/**
	 * Rows for the key_weather_plugin page. The two widget style rows act as a single choice
	 * through selectOnlyCheckBox, and set_cityInfo opens a further settings page.
	 */
	private final LockScreenItem[] weatherOptions = new LockScreenItem[] { // 天气插件，可配置
			new LockScreenItem(-2,
					"key_weather_plugin",
					R.string.setting_weather_plugin,
					R.string.setting_weather_plugin_summary,
					1,
					1),

			new LockScreenItem(R.string.setting_widget_style,
					"key_widget_white",
					R.string.setting_widget_style_white,
					2,
					2),

			new LockScreenItem("key_widget_black",
					R.string.setting_widget_style_black,
					2,
					3),

			new LockScreenItem(-2,
					"set_cityInfo", R.string.setting_cityinfo,
					-5, 0,
					1), };

	/**
	 * Rows for the key_search_plugin page. The two engine rows are a single choice that stores
	 * engine index 0 or 1.
	 */
	private final LockScreenItem[] searchOptions = new LockScreenItem[] {
			new LockScreenItem(-2,
					"key_search_plugin",
					R.string.setting_search_plugin,
					R.string.setting_search_plugin_summary,
					1,
					1),

			new LockScreenItem(R.string.setting_search_engine,
					"key_search_engine_baidu",
					R.string.setting_search_engine_baidu,
					-5,
					2,
					2),

			new LockScreenItem("key_search_engine_soso",
					R.string.setting_search_engine_soso,
					2,
					3) };
	
	/**
	 * Built when the fragment is created, so X5CoreManager.isInstalled() is read once here to
	 * choose the install or the update label for key_download_x5. updateX5Title relabels that row
	 * on every resume.
	 */
	public LockScreenItem[] webAppOptions = new LockScreenItem[] { // WebAPP插件
			new LockScreenItem(-2,
					"key_web_app_plugin",
					R.string.setting_web_app_plugin,
					R.string.setting_browser_summary,
					1,
					1),
					
			X5CoreManager.isInstalled() ? new LockScreenItem(-2, "key_download_x5",
					R.string.setting_update_x5, R.string.setting_x5_summary,
					0,
					1) : new LockScreenItem(-2, "key_download_x5",
					R.string.setting_install_x5, R.string.setting_x5_summary,
					0,
					1),

			new LockScreenItem(-2, "key_cloud_speedup",
					R.string.setting_cloud_speedup,
					1,
					2),

			new LockScreenItem("key_pre_reading",
					R.string.setting_pre_reading,
					1,
					3),
					
			new LockScreenItem(-2, "key_clear_cache",
					R.string.setting_clear_cache,
					3,
					1), 					
		};

	/**
	 * Maps each option key to its inflated row. It is filled by onCreateView and read by the
	 * lookup, show, hide and badge helpers. A repeated key would replace the earlier row in the
	 * map.
	 */
	private Map itemViews = new HashMap();

	/**
	 * Set to the hosting activity in onCreateView. Used for preferences, receivers, dialogs and
	 * toasts.
	 */
	Context context;

	/**
	 * Set only when the activity implements SettingHost, and cleared in onDestroyView. onClick
	 * does nothing while it is null.
	 */
	private SettingHost host;

	/**
	 * Always this fragment; it is handed to every row so that taps reach onClick.
	 */
	private View.OnClickListener clickListener;

	/**
	 * While true, onClick returns at once and ignores every tap.
	 */
	private boolean clickLocked;

	/**
	 * Handed to SettingItemFactory for each row. selectOnlyCheckBox reads it as a map from key to
	 * CheckBox.
	 */
	private Map checkBoxes = new HashMap();

	private View ttsDownloadItem;

	private View ttsSwitchItem;

	/**
	 * Set once the user flips the TTS switch here. From then on onSharedPreferenceChanged no
	 * longer rewrites the TTS rows.
	 */
	private boolean ttsSwitchToggled;

	private View asrSwitchItem;

	private View asrDownloadItem;

	/**
	 * Set when the ASR switch row is tapped.
	 */
	private boolean asrSwitchToggled;

	private TextView titleText;

	/**
	 * Read from resources in onCreateView and used as the gap between the back arrow and the title
	 * text.
	 */
	private int titleDrawablePadding;

	View musicScanItem;

	/**
	 * Holds the same row as musicScanItem. showScanTime attaches its label inside this row's main
	 * container.
	 */
	private ViewGroup musicScanGroup;

	/**
	 * Assigned from AppPreferences.isBrowserSwitchConfirmed when the view is created.
	 */
	boolean x5Installed;

	/**
	 * Browser plugin state as it was when the view was created. onPause compares it with the
	 * current value to decide whether to broadcast.
	 */
	private boolean browserPluginEnabled;

	/**
	 * The dialog this page is showing. It is dismissed before a new clear-cache dialog and in
	 * onDestroyView, so no dialog outlives the view.
	 */
	BrowserDialog dialog;

	/**
	 * Created lazily by showScanTime. onCreateView resets it for the music row so that a fresh
	 * label is built inside the new view.
	 */
	private TextView scanTimeText;

	/**
	 * Finds the row's setting_item_main container and returns its first child that is tagged
	 * "right_view" and is a CheckBox. It returns null when the tag is null, when the container is
	 * hidden or when no such child exists, so callers skip hidden rows.
	 */
	private CheckBox findCheckBox(String tag, int level) {
		if (tag == null) {
			return null;
		}
		ViewGroup item = (ViewGroup) itemViews.get(tag);
		ViewGroup container = (ViewGroup) item
				.findViewById(R.id.setting_item_main);
		if (container != null && container.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < container.getChildCount(); ++i) {
				View child = container.getChildAt(i);
				if (child != null && "right_view".equals(child.getTag())
						&& (child instanceof CheckBox)) {
					return (CheckBox) child;
				}
			}
		}
		return null;
	}

	/**
	 * Maps the page tag to the title shown in the header. Any other tag gives null, which leaves
	 * the header text empty.
	 */
	private String getPluginTitle(String tag) { // tab标题
		String title = null;

		if ("key_classify_plugin".equals(tag)) {
			title = getString(R.string.setting_cleanup_launcher_plugin);
		} else if ("key_yiya_plugin".equals(tag)) {
			title = getString(R.string.setting_yiya_plugin_title);
		} else if ("key_weather_plugin".equals(tag)) {
			title = getString(R.string.setting_weather_plugin);
		} else if ("key_search_plugin".equals(tag)) {
			title = getString(R.string.setting_search_plugin);
		} else if ("key_web_app_plugin".equals(tag)) {
			title = getString(R.string.setting_web_app_plugin);
		}

		return title;
	}

	/**
	 * Runs only while a Launcher instance exists. Confirming turns the browser plugin off, tells
	 * the launcher and logs a stat.
	 */
	private void showBrowserSwitchDialog() {
		final Launcher launcher = Launcher.getInstance();

		if (launcher != null) {
			final BrowserDialog dialog = BrowserDialog
					.create(context, 141);
			dialog.setTitle(R.string.setting_diolog_tips);
			dialog.setMessage(R.string.setting_browser_switch_confirm);
			dialog.setCheckBoxText(R.string.setting_diolog_no_confirm);
			dialog.setButtons(android.R.string.ok, android.R.string.cancel);
			dialog.setButtonListeners(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							AppPreferences.setBrowserPluginEnabled(context,
									false);
							launcher.onBrowserPluginSet(false);
							StatManager.getInstance().logKey(75);
						}
					});
			// Clearing the field on dismiss keeps onDestroyView from dismissing a dialog that is
			// already closed.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					DesktopSettingPluginFragment.this.dialog = null;
				}
			});
			dialog.setMessage(R.string.setting_browser_switch_confirm);
			dialog.show();
			this.dialog = dialog;
		}
	}

	/**
	 * Each of the four classify tags picks its own confirmation message, and any other tag, or a
	 * null host, shows nothing. The host is cast to Launcher, so this page must be hosted by a
	 * Launcher.
	 */
	private void showClassifyConfirm(final String tag) {
		int type = -1;

		if ("classify_newadd".equals(tag)) {
			type = R.string.setting_classify_custom_confirm;
		} else if ("classify_all".equals(tag)) {
			type = R.string.setting_classify_all_confirm;
		} else if ("classify_off".equals(tag)) {
			type = R.string.setting_classify_off_confirm;
		} else if ("clear_unused_position".equals(tag)) {
			type = R.string.setting_clear_unused_position_confirm;
		}

		if (type != -1 && host != null) {
			final Launcher launcher = (Launcher) host;
			final BrowserDialog dialog = BrowserDialog
					.create(launcher, 132);
			dialog.setButtons(android.R.string.ok, android.R.string.cancel);
			// Confirming only closes the dialog and returns to the settings list through
			// goBackToSetting; no preference is written here.
			dialog.setButtonListeners(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					goBackToSetting();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setMessage(type);
			dialog.show();
			this.dialog = dialog;
		}
	}

	/**
	 * 设置某项设置为选中状态（若可选中）
	 */
	private void setItemChecked(String tag, boolean checked) {
		// Does nothing when the row has no visible CheckBox, for example while the row's container
		// is hidden.
		if (tag != null) {
			CheckBox checkView = findCheckBox(tag, 1);
			if (checkView != null) {
				checkView.setChecked(checked);
			}
		}
	}

	/**
	 * Passing false disables the row and switches its label to the downloading text; passing true
	 * restores the normal label.
	 */
	private void setTtsDownloadEnabled(boolean enabled) {
		TextView downloadText = (TextView) ttsDownloadItem
				.findViewById(R.id.setting_item_name);
		View titleView = ttsDownloadItem
				.findViewById(R.id.setting_item_main);
		titleView.setEnabled(enabled);
		downloadText.setText(enabled ? R.string.yiya_voice_download_title
				: R.string.download_tts_downloading);
	}

	/**
	 * Clears the stored reminder value, then needs both a network connection and an SD card;
	 * otherwise a toast is shown and false is returned. With network type 1 the ASR plugin
	 * download starts at once and true is returned.
	 */
	private boolean prepareTtsDownload(Context context) {
		
		YiyaConfigManager config = LauncherApp.getInstance().getYiyaConfigManager();
		
		config.clearValue("yiya_tts_last_remind");
		
		boolean startDownload = false;
		if (NetworkManager.isNetworkAvailable(context)) {
			if (SdcardUtils.isSdcardAvailable()) { 
				if (NetworkManager.getNetworkType(context) == 1) { 
					AsrPluginManager.startDownload();
					startDownload = true;
				} else {
					// For other network types a confirmation dialog is shown and the method
					// returns false, so the caller leaves the row alone. The dialog's confirm
					// button starts the download and disables the row itself.
					final BrowserDialog dialog = AsrPluginManager
							.createDownloadDialog(context);
					dialog.setButtonListeners(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							AsrPluginManager.startDownload();
							setAsrDownloadEnabled(false);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			} else { 
				Toast.makeText(context,
						R.string.error_code_sdcard_error, Toast.LENGTH_SHORT)
						.show();
			}
		} else { 
			Toast.makeText(context,
					R.string.error_code_network_error, Toast.LENGTH_SHORT)
					.show();
		}
		return startDownload;
	}

	/**
	 * Chooses the option array for a page tag, picking between the lite and full classify lists by
	 * preference. A tag that is not one of the five page tags gives null.
	 */
	private LockScreenItem[] getOptionsFor(String tag) {
		LockScreenItem[] options = null;

		if ("key_classify_plugin".equals(tag)) {
			if (AppPreferences.isClassifyLite(context)) {
				options = classifyOptionsLite;
			} else {
				options = classifyOptions;
			}
		} else if ("key_yiya_plugin".equals(tag)) {
			options = yiyaOptions;
		} else if ("key_weather_plugin".equals(tag)) {
			options = weatherOptions;
		} else if ("key_search_plugin".equals(tag)) {
			options = searchOptions;
		} else if ("key_web_app_plugin".equals(tag)) {
			options = webAppOptions;
		}

		return options;
	}

	/**
	 * 回到上层
	 */
	final void goBackToSetting() {
		// Does nothing once onDestroyView has cleared host.
		if (host != null) {
			host.returnToSetting();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Everything below depends on context, host and itemTag being set first.
		context = getActivity();
		clickListener = this;

		x5Installed = AppPreferences.isBrowserSwitchConfirmed(context);
		browserPluginEnabled = AppPreferences.isBrowserPluginEnabled(context);

		if (getActivity() instanceof SettingHost) {
			host = (SettingHost) getActivity();
		}

		// The fragment must be created with arguments, because getArguments() is read without a
		// null check.
		itemTag = getArguments().getString("setting_item_tag");

		// Only the yiya page listens for config changes and media scan results. onDestroyView
		// undoes both under the same tag check.
		if ("key_yiya_plugin".equals(itemTag)) {
			LauncherApp.getInstance().registerYiyaConfigChangeListener(this);

			IntentFilter filter = new IntentFilter(
					Intent.ACTION_MEDIA_SCANNER_FINISHED);
			// ACTION_MEDIA_SCANNER_FINISHED carries a file: Uri, and an IntentFilter with no data
			// scheme does not match intents that have data, so the scheme must be added.
			filter.addDataScheme("file");

			context.registerReceiver(mediaScanReceiver, filter);
		}
		
		// Registered on every page and always unregistered in onDestroyView. It relabels the core
		// download row when a core update arrives.
		IntentFilter updateFilter = new IntentFilter("qlauncher.intent.action.CORE_UPDATE");
		context.registerReceiver(coreUpdateReceiver, updateFilter);

		titleDrawablePadding = getResources().getDimensionPixelSize(
				R.dimen.launcher_setting_title_drawablepadding);

		View v = inflater.inflate(R.layout.base_setting_new_first, container,
				false);
		// Setting even null listeners marks the root clickable and long-clickable, so taps on
		// empty space are taken by this page and do not reach views beneath it.
		v.setOnClickListener(null);
		v.setOnLongClickListener(null);

		ViewGroup tabView = (ViewGroup) v.findViewById(R.id.setting_layout_root);
		titleText = (TextView) v.findViewById(R.id.setting_tab_text);
		titleText.setCompoundDrawablePadding(titleDrawablePadding);
		Drawable iconDrawable = getResources().getDrawable(
				R.drawable.base_setting_back_arrow_btn_bg);
		titleText.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null,
				null, null);

		String title = getPluginTitle(itemTag);
		titleText.setText(title);
		// The title text's tag marks it as the second-level header. Tapping it returns to the
		// settings list.
		titleText.setTag("key_second_title");
		titleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackToSetting();
			}
		});

		LockScreenItem[] options = getOptionsFor(itemTag);
		// level starts at -1 and is raised before each type-2 item, so the rows of one group share
		// it. For items typed 1, 2 and 2 in that order, the factory receives -1, 0 and 1.
		int level = -1;

		for (int i = 0; i < options.length; ++i) {
			if (options[i] != null) {
				if (options[i].type == 2) {
					// 如果此项可单独选择的，而且自带的checkbox，那么按顺序挨个填充该item级别
					++level;
				}

				String key = options[i].key;
				SettingItemFactory.getInstance();
				ViewGroup view = SettingItemFactory.getSettingItem(context, options[i], clickListener, level, checkBoxes);
				if (view != null) {
					itemViews.put(key, view);
					// Index i puts the rows in array order, ahead of any children already in the
					// layout.
					tabView.addView(view, i);
				}

				// The label is cleared so that showScanTime builds a new one in this row. It then
				// shows the last stored scan time, if there is one.
				if ("key_yiya_music_scan".equals(key)) {
					musicScanGroup = view;
					scanTimeText = null;
					String scanTime = LauncherApp.getInstance().getYiyaConfigManager().getMusicScanTime();
					if (!TextUtils.isEmpty(scanTime)) {
						showScanTime(scanTime);
					}
				}

				// Each tracked row is stored and its visibility set from the current plugin
				// install and download state as soon as it is built.
				if ("key_yiya_tts_download".equals(key)) {
					ttsDownloadItem = view;
					refreshTtsItem();
				} else if ("key_yiya_tts_switch".equals(key)) {
					ttsSwitchItem = view;
					refreshTtsSwitchItem();
				} else if ("key_yiya_music_scan".equals(key)) {
					musicScanItem = view;
				} else if ("key_yiya_asr_download".equals(key)) {
					asrDownloadItem = view;
					refreshAsrItem();
				} else if ("key_yiya_asr_switch".equals(key)) {
					asrSwitchItem = view;
					refreshAsrSwitchItem();
				}
			}
		}

		return v;
	}

	@Override
	public void onClick(View v) {
		if (clickLocked) {
			return;
		}

		// The clicked view sits two levels below the row, and the row's tag holds the option key.
		// All the branches below need host to be non-null.
		View container = (View) v.getParent().getParent();
		String tag = (String) container.getTag();

		if (host != null) {
			YiyaConfigManager manager = LauncherApp.getInstance()
					.getYiyaConfigManager();

			if ("clear_unused_position".equals(tag)
					|| "classify_off".equals(tag)
					|| "classify_newadd".equals(tag)
					|| "classify_all".equals(tag)) {
				showClassifyConfirm(tag);
			} else if ("key_yiya_plugin".equals(tag)) {
				// Flips the stored yiya setting, tells the host, updates the CheckBox and shows or
				// hides the other rows. Turning yiya on creates it in the Launcher; turning it off
				// stops any music that is playing.
				boolean enabled = !AppPreferences.isYiyaPluginEnabled(context);
				AppPreferences.setYiyaPluginEnabled(context, enabled);
				host.onYiyaPluginSet(enabled);
				setItemChecked(tag, enabled);
				refreshPluginState(tag);
				YiyaStatLogger yiyaLog = new YiyaStatLogger();

				if (enabled) {
					if (context instanceof Launcher) {
						((Launcher) context).yiyaCreate(false);
					}
					yiyaLog.setEvent(34);
				} else {
					if (context instanceof Launcher) {
						YiyaManager yiyaManager = ((Launcher) context)
								.getYiyaManager();
						if (yiyaManager != null) {
							YiyaMusicView musicView = yiyaManager
									.getViewManager()
									.getMusicView();
							if (musicView != null) {
								musicView.stopMusic();
							}
						}
					}
					yiyaLog.setEvent(35);
				}
				yiyaLog.report(getActivity());
			} else if ("key_yiya_asr_download".equals(tag)) {
				// If the ASR package is already downloaded it is opened. Otherwise a download is
				// attempted, and the row is disabled only when the download really started.
				File asrDir = AsrPluginManager.getDownloadedFile();

				if (asrDir != null) {
					FileUtils.openFile(asrDir);
				} else {
					if (prepareTtsDownload(context)) {
						setAsrDownloadEnabled(false);
					}
					YiyaStatLogger yiyaLog = new YiyaStatLogger();
					yiyaLog.setEvent(45);
					yiyaLog.report(context);
				}
			} else if ("key_yiya_asr_switch".equals(tag)) {
				asrSwitchToggled = true;

				// The ASR state is stored as 1 for on and 0 for off; the stat event depends on the
				// new value.
				boolean result = !manager.isAsrEnabled();
				manager.setAsrState(result ? 1 : 0);
				setItemChecked(tag, result);

				YiyaStatLogger yiyaLog = new YiyaStatLogger();
				yiyaLog.setEvent(result ? 47 : 49);
				yiyaLog.report(getActivity());
			} else if ("key_yiya_tts_download".equals(tag)) {
				// The row is disabled, the stat logged and the reminder cleared only when
				// TtsPluginManager reports that a download started.
				if (TtsPluginManager.startDownload(context)) {
					setTtsDownloadEnabled(false);
					YiyaStatLogger yiyaLog = new YiyaStatLogger();
					yiyaLog.setEvent(3);
					yiyaLog.report(getActivity());
					LauncherApp.getInstance().getYiyaConfigManager().clearValue("yiya_tts_last_remind");
				}
			} else if ("key_yiya_tts_switch".equals(tag)) {
				// Marking the switch as toggled keeps later yiya_ttsstate callbacks from
				// overriding what the user chose here.
				ttsSwitchToggled = true;

				boolean result = !manager.isTtsEnabled();
				manager.setTtsState(result ? 1 : 0);
				setItemChecked(tag, result);

				YiyaStatLogger yiyaLog = new YiyaStatLogger();
				yiyaLog.setEvent(result ? 6 : 8);
				yiyaLog.report(getActivity());
			} else if ("key_yiya_music_local_priority".equals(tag)) {
				boolean result = !manager.isLocalMusicPreferred();
				manager.setLocalMusicPreferred(result);
				setItemChecked(tag, result);
			} else if ("key_yiya_music_scan".equals(tag)) {
				// Before 4.4, broadcasting MEDIA_MOUNTED for the SD card asks the system to rescan
				// it. From 4.4 on only the system may send MEDIA_MOUNTED, so the card is scanned
				// through MediaScannerConnection and its end is passed on as SCANNER_FINISHED.
				// mediaScanReceiver re-enables the item when SCANNER_FINISHED arrives.
				if (FileUtils.isSdcardMounted()) {
					// The row stays disabled with a scanning label until mediaScanReceiver handles
					// SCANNER_FINISHED.
					setMusicScanEnabled(false);
					final File sdcard = FileUtils.getSdcardDirectory();
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						getActivity().sendBroadcast(
								new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
										.fromFile(sdcard)));
					} else {
						final Activity activity = getActivity();
						MediaScannerConnection.scanFile(activity,
								new String[] { sdcard.getPath() }, null,
								new MediaScannerConnection.OnScanCompletedListener() {
									@Override
									public void onScanCompleted(String path, Uri uri) {
										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The scan callback can arrive after the fragment
												// was removed, so the row is only touched while the
												// fragment is still added.
												if (isAdded()) {
													mediaScanReceiver.onReceive(activity, new Intent(
															Intent.ACTION_MEDIA_SCANNER_FINISHED,
															Uri.fromFile(sdcard)));
												}
											}
										});
									}
								});
					}
					// Starting a scan also turns on the local-music preference and its CheckBox.
					manager.setLocalMusicPreferred(true);
					setItemChecked("key_yiya_music_local_priority", true);
					if (scanTimeText != null) {
						scanTimeText.setVisibility(View.GONE);
					}
					// The stored text is the current time plus a suffix. mediaScanReceiver reads
					// it back and shows it when the scan ends, and until then the old label stays
					// hidden.
					StringBuilder builder = new StringBuilder();
					builder.append(
							TimeUtils.getCurrentTimeText()).append(
							getResources().getString(
									R.string.yiya_setting_music_scan_time_suffix));
					manager.setMusicScanTime(builder.toString());
				} else {
					Toast.makeText(
							context,
							R.string.yiya_setting_music_scan_no_sdcard_tips,
							Toast.LENGTH_SHORT).show();
				}
			} else if ("key_yiya_alarm_list".equals(tag)) { // 打开闹钟选项

				StatManager.getInstance().logKey(36);
				// Alarm list, secret word list, city info and the core download each open a
				// further settings page, passing the host a distinct number.
				host.openSettingItem(tag, 9);
			} else if ("key_yiya_secret_word_list".equals(tag)) { // 打开喵语选项

				host.openSettingItem(tag, 10);
			} else if ("key_weather_plugin".equals(tag)) {
				// Flips the weather plugin, logs on or off, tells the host, then updates the
				// CheckBox and the visibility of the other rows.
				boolean enabled = !AppPreferences
						.isWeatherPluginEnabled(context);
				AppPreferences.setWeatherPluginEnabled(context, enabled);
				StatManager.getInstance().logKey(
						enabled ? 40 : 41);

				host.onWeatherPluginSet(enabled);
				setItemChecked(tag, enabled);
				refreshPluginState(tag);
			} else if ("key_widget_white".equals(tag)
					|| "key_widget_black".equals(tag)) {
				// The pair is white = 0 and black = 1. The tapped box is checked at once, but the
				// preference is written and the clock widget told to restyle only when the style
				// really changes.
				selectOnlyCheckBox(tag);

				boolean white = "key_widget_white".equals(tag);
				int style = white ? 0 : 1;
				int oldStyle = AppPreferences.getWidgetStyle(context);
				if (style != oldStyle) {
					StatManager.getInstance()
							.logKey(white ? 50 : 51);
					AppPreferences.setWidgetStyle(context, style);

					Intent intent = new Intent(
							"LauncherClockWidget.ACTION_UPDATE_STYLE");
					context.sendBroadcast(intent);
				}
			} else if ("set_cityInfo".equals(tag)) {
				StatManager.getInstance().logKey(30);
				host.openSettingItem(tag, 8);
			} else if ("key_search_plugin".equals(tag)) {
				// Same pattern as weather: the stat depends on the new value, which is then
				// stored, sent to the host and shown on the page.
				boolean enabled = !AppPreferences
						.isSearchPluginEnabled(context);

				if (enabled) {
					StatManager.getInstance().logKey(42);
				} else {
					StatManager.getInstance().logKey(43);
				}

				AppPreferences.setSearchPluginEnabled(context, enabled);
				host.onSearchPluginSet(enabled);
				setItemChecked(tag, enabled);
				refreshPluginState(tag);
			} else if ("key_search_engine_soso".equals(tag)
					|| "key_search_engine_baidu".equals(tag)) {
				// key_search_engine_baidu stores index 0 and the other tag stores 1. When the
				// index is unchanged nothing happens, not even a CheckBox update.
				boolean baidu = "key_search_engine_baidu".equals(tag);
				int type = baidu ? 0 : 1;
				int prev = AppPreferences.getSearchEngineIndex(context);
				if (type != prev) {
					StatManager.getInstance().logKey(
							baidu ? 100 : 99);
					AppPreferences.setSearchEngineIndex(context, type);
					refreshSearchWidgets();
					selectOnlyCheckBox(tag);
				}
			} else if ("key_web_app_plugin".equals(tag)) {
				// Turning the plugin on applies at once. Turning it off asks for confirmation
				// unless the switch was already confirmed, and the other rows are hidden right
				// away either way.
				final Launcher launcher = Launcher.getInstance();

				if (launcher != null) {
					boolean enabled = !AppPreferences.isBrowserPluginEnabled(context);
					setItemChecked(tag, enabled);

					if (enabled == true) {
						AppPreferences.setBrowserPluginEnabled(context, enabled);
						launcher.onBrowserPluginSet(enabled);
						refreshPluginState(tag);
						StatManager.getInstance()
								.logKey(74);
					} else {
						if (AppPreferences
								.isBrowserSwitchConfirmed(context) == false) {
							showBrowserSwitchDialog();
						} else {
							// 关闭
							AppPreferences.setBrowserPluginEnabled(context,
									enabled);
							launcher.onBrowserPluginSet(enabled);
							StatManager.getInstance().logKey(75);
						}
					}

					if (enabled == false) {
						hideOtherItems(tag);
					}
				}
			} else if ("key_download_x5".equals(tag)) {
				StatManager.getInstance().logKey(56);

				// The new-version badge is removed as soon as the row is tapped.
				clearItemDrawable("key_download_x5");

				host.openSettingItem(tag, 11);
			} else if ("key_cloud_speedup".equals(tag)) {
				boolean enabled = !AppPreferences.isCloudSpeedupEnabled(context);

				AppPreferences.setCloudSpeedupEnabled(context, enabled);

				StatManager.getInstance().logKey(
						enabled ? 52 : 53);

				setItemChecked(tag, enabled);
			} else if ("key_pre_reading".equals(tag)) {
				boolean enabled = !AppPreferences.isPreReadingEnabled(context);

				AppPreferences.setPreReadingEnabled(context, enabled);

				StatManager.getInstance().logKey(
						enabled ? 54 : 55);

				setItemChecked(tag, enabled);
			} else if ("key_clear_cache".equals(tag)) {
				// 立即释放dialog对context的引用
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				// 直接弹出dialog来清除所有的缓存
				dialog = host.showClearCacheDialog();
			}
		}
	}

	private void hideOtherItems(String currentTag) {
		// Hides every row except the current one and key_download_x5. Rows are matched by their
		// view tag, which holds their key, and nothing is done unless the current row exists.
		if ((View) itemViews.get(currentTag) != null) {
			String[] keys = new String[itemViews.size()];
			itemViews.keySet().toArray(keys);
			for (int i = 0; i < keys.length; ++i) {
				View item = (View) itemViews
						.get(keys[i]);
				if (item != null && !currentTag.equals(item.getTag())) {
					if (!"key_download_x5".equals(item.getTag())) {
						item.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Shows every row except the current one. On the yiya page it then hides one row of each pair:
	 * the download row when the plugin is installed, otherwise the switch row. For example, with
	 * TTS installed only the TTS switch row stays visible.
	 */
	final void showOtherItems(String currentTag) {
		View item = (View) itemViews
				.get(currentTag);

		if (item != null) {
			String[] keys = new String[itemViews.size()];
			itemViews.keySet().toArray(keys);
			for (int i = 0; i < keys.length; ++i) {
				item = (View) itemViews
						.get(keys[i]);
				if (item != null && !currentTag.equals(item.getTag())) {
					item.setVisibility(View.VISIBLE);
				}
			}

			if ("key_yiya_plugin".equals(currentTag)) {
				boolean ttsDownload = TtsPluginManager.isInstalled();
				boolean ttsSwitch = AsrPluginManager.isInstalled(context);

				if (!ttsDownload) {
					ttsSwitchItem.setVisibility(View.GONE);
				} else {
					ttsDownloadItem.setVisibility(View.GONE);
				}

				if (!ttsSwitch) {
					asrSwitchItem.setVisibility(View.GONE);
				} else {
					asrDownloadItem.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// host is cleared here so that late taps on the dead view do nothing.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		if (host != null) {
			host = null;
		}

		// 当为“喵呀选项”卡时
		if ("key_yiya_plugin".equals(itemTag)) {
			LauncherApp.getInstance().unregisterYiyaConfigChangeListener(this);

			context.unregisterReceiver(mediaScanReceiver);

			boolean enabled = AppPreferences.isYiyaPluginEnabled(context);
			if (!enabled) {
				if (context instanceof Launcher) {
					((Launcher) context).yiyaDestroy();
				}
			}
		}
		// Always true, because the receiver is created with the fragment. It matches the
		// registration made on every page in onCreateView.
		if(coreUpdateReceiver != null){
			context.unregisterReceiver(coreUpdateReceiver);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The status broadcast is sent only when the browser plugin state differs from the value
		// read at view creation.
		if (browserPluginEnabled != AppPreferences
				.isBrowserPluginEnabled(context)) {
			Intent intent = new Intent(
					"qlauncher.intent.action.BROWSER_STATUS_UPDATE");
			LauncherApp.getInstance().sendBroadcast(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Relabels the core row, reapplies this page's row visibility and adds the badge when a
		// core update is pending.
		updateX5Title();
		refreshPluginState(itemTag);
		if (VersionUtils.hasCoreUpdate(context)) {
			showNewVersionBadge("key_download_x5");
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Only the yiya page registers this listener, and changes that arrive while the fragment
		// is leaving are ignored.
		if (isRemoving() || isDetached()) {
			return;
		}
		if (!ttsSwitchToggled) {
			// Until the user toggles the TTS switch here, a yiya_ttsstate change resets the
			// download row. It then shows the switch row, checked, when TTS is on, or the download
			// row when it is off. Either row is shown only while yiya is enabled.
			if ("yiya_ttsstate".equals(key)) {
				if (ttsSwitchItem != null && ttsDownloadItem != null) {
					setTtsDownloadEnabled(true);
					CheckBox checkView = findCheckBox("key_yiya_tts_switch", 1);
					boolean yiyaEnabled = AppPreferences.isYiyaPluginEnabled(context);
					
					boolean state = LauncherApp.getInstance().getYiyaConfigManager().isTtsEnabled();
					if (state) {
						checkView.setChecked(true);
						ttsDownloadItem.setVisibility(View.GONE);
						if (yiyaEnabled) {
							ttsSwitchItem.setVisibility(View.VISIBLE);
						}
					} else {
						ttsSwitchItem.setVisibility(View.GONE);
						if (yiyaEnabled) {
							ttsDownloadItem.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	final void showX5Updated() {
		// Runs when a core update broadcast arrives. It relabels the core row to update, reapplies
		// the web app page visibility and makes the browser plugin row visible.
		ViewGroup item = (ViewGroup) itemViews
				.get("key_download_x5");
		ViewGroup browserPlugin = (ViewGroup) itemViews
				.get("key_web_app_plugin");

		if (item != null) {
			View container = item
					.findViewById(R.id.setting_item_main);
			TextView downloadText = (TextView) container
					.findViewById(R.id.setting_item_name);
			downloadText.setText(getString(R.string.setting_update_x5));
			refreshPluginState("key_web_app_plugin");

			if (browserPlugin != null) {
				browserPlugin.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Triggered by the system broadcast and also called directly from the scan callback. It
	 * re-enables the scan row and shows the stored scan time.
	 */
	private final BroadcastReceiver mediaScanReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
				setMusicScanEnabled(true);
				showScanTime(LauncherApp.getInstance().getYiyaConfigManager().getMusicScanTime());
			}
		}
	};
	/**
	 * Relabels the core row when a CORE_UPDATE broadcast arrives.
	 */
	private final BroadcastReceiver coreUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("qlauncher.intent.action.CORE_UPDATE".equals(action)){
				showX5Updated();
			}
		}
	};

	private void showScanTime(String time) {
		// The label is built once: right-aligned and vertically centred in the scan row. If there
		// is no scan row it is never attached, and later calls only change its text and
		// visibility.
		if (scanTimeText == null) {
			Resources res = getResources();
			scanTimeText = new TextView(context);
			scanTimeText
					.setTextColor(res
							.getColor(R.color.yiya_movie_list_score_txt_color));
			scanTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res
					.getDimensionPixelSize(R.dimen.yiya_setting_scan_time_txt_size));
			int rightMargin = res
					.getDimensionPixelSize(R.dimen.yiya_setting_scan_time_txt_margin_right);
			scanTimeText.setPadding(0, 0, rightMargin, 0);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			if (musicScanGroup != null) {
				ViewGroup musicRoot = (ViewGroup) musicScanGroup
						.findViewById(R.id.setting_item_main);
				musicRoot.addView(scanTimeText, params);
			}
		}
		scanTimeText.setVisibility(View.VISIBLE);
		scanTimeText.setText(time);
	}

	/**
	 * Passing false disables the scan row and shows the scanning label; passing true restores the
	 * normal label.
	 */
	private void setMusicScanEnabled(boolean enabled) {
		TextView title = (TextView) musicScanItem
				.findViewById(R.id.setting_item_name);
		View root = musicScanItem.findViewById(R.id.setting_item_main);
		root.setEnabled(enabled);
		title
				.setText(enabled ? R.string.yiya_setting_local_media_scan
						: R.string.yiya_setting_local_media_scanning);
	}

	/**
	 * Disables the ASR download row and shows its downloading label.
	 */
	private void setAsrDownloadEnabled(boolean enabled) {
		TextView downloadText = (TextView) asrDownloadItem
				.findViewById(R.id.setting_item_name);

		View titleView = asrDownloadItem
				.findViewById(R.id.setting_item_main);
		titleView.setEnabled(false);

		downloadText.setText(R.string.download_asr_downloading);
	}

	/**
	 * Hides the TTS switch row when the TTS plugin is not installed; otherwise its visibility is
	 * left unchanged.
	 */
	private void refreshTtsSwitchItem() {
		if (!TtsPluginManager.isInstalled()) {
			ttsSwitchItem.setVisibility(View.GONE);
		}
	}

	/**
	 * An installed plugin hides the download row; an ongoing download keeps the row disabled with
	 * its downloading label.
	 */
	private void refreshTtsItem() {
		if (TtsPluginManager.isInstalled()) {
			ttsDownloadItem.setVisibility(View.GONE);
		} else if (TtsPluginManager.isDownloading()) {
			setTtsDownloadEnabled(false);
		}
	}

	/**
	 * Same rules as refreshTtsItem, applied to the ASR download row.
	 */
	private void refreshAsrItem() {
		if (AsrPluginManager.isInstalled(context)) {
			asrDownloadItem.setVisibility(View.GONE);
		} else if (AsrPluginManager.isDownloading()) {
			setAsrDownloadEnabled(false);
		}
	}

	/**
	 * Hides the ASR switch row when the ASR plugin is not installed.
	 */
	private void refreshAsrSwitchItem() {
		if (!AsrPluginManager.isInstalled(context)) {
			asrSwitchItem.setVisibility(View.GONE);
		}
	}

	/**
	 * Labels the core row as install or update from the current install state; pages without that
	 * row are left alone.
	 */
	private void updateX5Title() {
		ViewGroup item = (ViewGroup) itemViews
				.get("key_download_x5");
		if (item != null) {
			TextView titleMsg = (TextView) item.findViewById(R.id.setting_item_name);
			if (titleMsg != null) {
				titleMsg.setText(getString(X5CoreManager.isInstalled() ? R.string.setting_update_x5 : R.string.setting_install_x5));
			}
		}
	}

	private void refreshPluginState(String tag) {
		if (tag != null) {
			// Without the core installed, the web app page takes its visibility from the download
			// row's state. So if the core row counts as off, every row except the core row is
			// hidden.
			if(!X5CoreManager.isInstalled() && "key_web_app_plugin".equals(tag)){
				tag = "key_download_x5";
			}
			
			SettingItemFactory.getInstance();
			// An enabled plugin shows the other rows and a disabled one hides them.
			if (SettingItemFactory.isPluginEnabled(context, tag)) {
				showOtherItems(tag);
			} else {
				hideOtherItems(tag);
			}
		}
	}

	/**
	 * Removes the new-version badge from the row's name text, but only while the row's container
	 * is visible.
	 */
	private void clearItemDrawable(String tag) {
		if (!TextUtils.isEmpty(tag)) {
			ViewGroup item = (ViewGroup) itemViews
					.get(tag);
			if (item != null) {
				ViewGroup container = (ViewGroup) item
						.findViewById(R.id.setting_item_main);
				if (container != null
						&& container.getVisibility() == View.VISIBLE) {
					TextView text = (TextView) container
							.findViewById(R.id.setting_item_name);
					text.setCompoundDrawables(null, null, null, null);
				}
			}
		}
	}
	
	/**
	 * Puts the new-version drawable to the right of the row's name, and only while the row's
	 * container is visible.
	 */
	private void showNewVersionBadge(String tag) {
		if (!TextUtils.isEmpty(tag)) {
			ViewGroup item = (ViewGroup) itemViews
					.get(tag);
			if (item != null) {
				ViewGroup container = (ViewGroup) item
						.findViewById(R.id.setting_item_main);
				if (container != null
						&& container.getVisibility() == View.VISIBLE) {
					TextView text = (TextView) container
							.findViewById(R.id.setting_item_name);
					text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
							.getDrawable(R.drawable.launcher_setting_core_new_version), null);
				}
			}
		}
	}

	/**
	 * Checks the tapped key's CheckBox and unchecks every other entry in checkBoxes. It does
	 * nothing if the key has no CheckBox there.
	 */
	private void selectOnlyCheckBox(String tag) {
		if (tag != null && checkBoxes != null && checkBoxes.get(tag) != null) {
			String[] keys = new String[checkBoxes.size()];
			checkBoxes.keySet().toArray(keys);

			for (int i = 0; i < keys.length; ++i) {
				((CheckBox) checkBoxes.get(keys[i])).setChecked(tag
						.equals(keys[i]));
			}
		}
	}

	/**
	 * Reads the engine index from SearchEngineConfig and passes it to the web hub search view,
	 * when there is one, and to the search widget. It needs a live Launcher instance.
	 */
	private static void refreshSearchWidgets() {
		int newtab = SearchEngineConfig.getEngineIndex(); 
		
		Launcher launcher = Launcher.getInstance();
		
		LauncherUI launcherUI = launcher.getLauncherUI();
		if(launcherUI.getWebHub() != null && 
				launcherUI.getWebHub().getSearchView() != null){
			WebHubSearchView.setSearchEngine(newtab);
		}
		
		LauncherSearchWidget searchWidget = launcherUI
				.getSearchWidget();
		if (searchWidget != null) {
			searchWidget.setSearchEngine(newtab);
		}
	}
}
