/*
 * Builds the launcher's desktop settings screen from a fixed table of LockScreenItem entries, one
 * row per entry, through SettingItemFactory. Each row's root view is cached by its key so later
 * calls can find its checkbox, hide it, or add and clear its "new" badge. Clicks come back to this
 * fragment through onClick, which reads the row key from the view hierarchy and either toggles a
 * preference or asks the hosting SettingHost to open the matching screen. The scroll offset is
 * kept in a static field across pause and resume, and a receiver for the core-update broadcast
 * lives from onCreateView to onDestroyView.
 */
package com.tencent.qlauncher.preference;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppPreferences;
import com.tencent.qlauncher.common.SettingItemFactory;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qube.display.DisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by an Activity that implements SettingHost; with any other host, mDeskCallback
 * stays null and every row click is ignored.
 */
public class DesktopSettingFragment extends Fragment implements View.OnClickListener{

	/**
	 * Screens narrower than this width, as reported by DisplayHelper, get the app-icon update row
	 * hidden in onResume.
	 */
	public final static int HDPI_SCREEN_WIDTH = 480;

	private LinearLayout mRootLayout;
	private View.OnClickListener mListen;
	/**
	 * Maps each item key to the root view built for it; filled in initSettingLayout and emptied in
	 * onDestroyView.
	 */
	private Map mSettingItemCache;
	/**
	 * Static, so the offset saved in one instance's onPause is restored by whichever instance
	 * resumes next.
	 */
	public static int mSettingScrollY;
	public final static String SETTING_ITEM_RIGHT_VIEW_TAG = "right_view";
	public final static String SETTING_ITEM_TAG = "setting_item_tag";
	public final static String SETTING_ITEM_TYPE = "setting_item_type";
	/**
	 * Row kinds handed to the factory as the item type of each table entry.
	 */
	public final static int SETTING_ITEM_TYPE_NORMAL = 0;
	public final static int SETTING_ITEM_TYPE_SWITCH_BTN = 1;
	public final static int SETTING_ITEM_TYPE_SWITCH_SYS = 2;
	public final static int SETTING_ITEM_TYPE_NORMAL_NO_ARROW = 3;
	public final static int SETTING_ITEM_TYPE_NORMAL_PLUGIN = 4;

	/**
	 * Screen codes passed to SettingHost.openSettingItem along with the row key.
	 */
	public final static int TYPE_NORMAL_ITEM = 4;
	public final static int TYPE_VERSION_ITEM = 5;
	public final static int TYPE_PRIVATE_FOLDER_ITEM = 6;
	public final static int TYPE_CLASSIFICATION_ITEM = 7;
	public final static int TYPE_CITYINFO_ITEM = 8;
	public final static int TYPE_YIYA_ALARM_LIST = 9;
	public final static int TYPE_YIYA_SECRET_WORD_LIST = 10;
	public final static int TYPE_CORE_ITEM = 11;
	public final static int TYPE_ABOUT_ITEM = 12;
	public final static int TYPE_USER_CE_SURVY = 13;
	public final static int TYPE_USER_CE_SURVY_INFO = 14;
	public final static int TYPE_PLUGIN_ITEM = 15;
	public final static int TYPE_UPDATE_ICON_ITEM = 16;
	public final static int TYPE_WALL_PAPER_ITEM = 17;
	public final static int TYPE_REPEAT_WALL_PAPER_ITEM = 18;
	public final static int TYPE_SCREEN_LOCK_ITEM = 19;


	private Context mContext;
	private SettingHost mDeskCallback;
	/**
	 * Row table in display order; its keys double as cache keys and as the tags compared in
	 * onClick.
	 */
	private final LockScreenItem[] mSettingItemDatas;
	/**
	 * While true, onClick returns before doing anything.
	 */
	private boolean mAnimationLocked;

	private DefaultHomeManager mSettingManager;

	/**
	 * Keys of rows currently showing a "new" badge; notifyPushMsg adds and clearPushIcon removes.
	 */
	private List mContainsNewIcon;
	/**
	 * Right padding shared by all badged rows, measured once; -1 means not measured yet.
	 */
	private int mUnusedIconWidthPaddingRight = -1;

	// the last argument of an item is 2 when the item opens a new group
	{
		// Four entries carry a leading group-title string and type 2 (desktop, beautify, plugins,
		// about), so initSettingLayout numbers the groups 0 to 3.
		mSettingItemDatas = new LockScreenItem[]{
				//桌面设置
				new LockScreenItem(R.string.setting_desktop_text,
						"key_has_setted_qlauncher_default", R.string.setting_default_desktop,
						SETTING_ITEM_TYPE_SWITCH_BTN, 2),
				new LockScreenItem("lock_desktop",
						R.string.setting_lock_desktop, SETTING_ITEM_TYPE_SWITCH_BTN, 4),
				new LockScreenItem("private_folder", 
						R.string.private_folder_setting, SETTING_ITEM_TYPE_NORMAL, 4),
				new LockScreenItem("download_manage", R.string.setting_download_manage,
						SETTING_ITEM_TYPE_NORMAL, 4),
				new LockScreenItem("add_shortcut", R.string.menu_shortcut,
						SETTING_ITEM_TYPE_NORMAL_NO_ARROW, 3),
				//美化
				new LockScreenItem(R.string.setting_desktop_glorify,
						"wallpaper_choose", R.string.setting_wallpaper_choose,
						SETTING_ITEM_TYPE_NORMAL, 2),
				new LockScreenItem("update_app_icon", R.string.update_app_icon,
						SETTING_ITEM_TYPE_NORMAL, 4),
				new LockScreenItem("icon_style", R.string.setting_icon_style,
						SETTING_ITEM_TYPE_NORMAL, 4),
				new LockScreenItem("screen_animation", R.string.setting_screen_anim,
						SETTING_ITEM_TYPE_NORMAL, 4),
				new LockScreenItem("desktop_layout_style", R.string.setting_desktop_layout_style,
						SETTING_ITEM_TYPE_NORMAL, 4),
				new LockScreenItem("screen_lock", R.string.setting_screen_lock,
						SETTING_ITEM_TYPE_NORMAL, 4),
				new LockScreenItem("multi_screen", R.string.multi_screen,
						SETTING_ITEM_TYPE_NORMAL_NO_ARROW, 3),
				//插件设置
				new LockScreenItem(R.string.setting_plugin_text,
						"key_classify_plugin", R.string.setting_cleanup_launcher_plugin,
						SETTING_ITEM_TYPE_NORMAL_PLUGIN, 2),
				new LockScreenItem("key_yiya_plugin", R.string.setting_yiya_plugin_title,
						SETTING_ITEM_TYPE_NORMAL_PLUGIN, 4),
				new LockScreenItem("key_weather_plugin", R.string.setting_weather_plugin,
						SETTING_ITEM_TYPE_NORMAL_PLUGIN, 4),
				new LockScreenItem("key_search_plugin", R.string.setting_search_plugin,
						SETTING_ITEM_TYPE_NORMAL_PLUGIN, 4),
				new LockScreenItem("key_web_app_plugin", R.string.setting_web_app_plugin,
						SETTING_ITEM_TYPE_NORMAL_PLUGIN, 3),
				// 关于
				new LockScreenItem(R.string.setting_about_text,
						"version_update", R.string.setting_version_update,
						SETTING_ITEM_TYPE_NORMAL, 2),
				new LockScreenItem("user_ce", R.string.setting_user_ce,
						SETTING_ITEM_TYPE_NORMAL, 4),
				new LockScreenItem("about_qlauncher", R.string.setting_about_qlauncher,
						SETTING_ITEM_TYPE_NORMAL_NO_ARROW, 3),
	};
	}

	/**
	 * Registered in onCreateView and unregistered in onDestroyView; the two calls must stay
	 * paired, because unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	private final BroadcastReceiver mCoreInstalledReceiver = new CoreInstalledReceiver(this);

	@Override    
	public View onCreateView(LayoutInflater inflater, ViewGroup containter,
			Bundle savedInstanceState) {
		// The Activity is cached as the Context for receiver registration, preferences and row
		// creation.
		mContext = getActivity();
		mListen = this;
		IntentFilter filter = new IntentFilter("qlauncher.intent.action.CORE_UPDATE");
		mContext.registerReceiver(mCoreInstalledReceiver, filter);

		if (getActivity() instanceof SettingHost) {
			mDeskCallback = (SettingHost) getActivity();
		}	
		final View settingView = inflater.inflate(R.layout.base_setting_new_first, containter, false);
		// Setting even a null listener marks the root view clickable and long-clickable, so
		// touches on empty areas stop here instead of reaching views underneath.
		settingView.setOnClickListener(null);  
		settingView.setOnLongClickListener(null);
		((TextView)settingView.findViewById(R.id.setting_tab_text)).setText(R.string.urlmenu_qube_settings);      

		mSettingItemCache = new HashMap();
		mContainsNewIcon = new ArrayList(5);

		// The manager must exist before initSettingLayout and onResume, because qlauncherIsDefault
		// and setDefaultDesktop read it.
		initManager();
		initSettingLayout(settingView);
		mScrollView = (ScrollView) settingView.findViewById(R.id.setting_scroll_view_new);
		// The scroll bar stays off until onResume turns it on.
		mScrollView.setVerticalScrollBarEnabled(false);

		showAllNewIcons();
		return settingView;
	}

	private void initManager() {
		mSettingManager = new DefaultHomeManager();
	}

	private void initSettingLayout(View settingView) {
		mRootLayout = (LinearLayout) settingView.findViewById(R.id.setting_layout_root);
		boolean layoutStyleEnabled = LauncherManagerRefined.isDesktopLayoutStyleEnabled();
		int groupIndex = -1;
		// groupIndex starts at -1, so the first type-2 item raises it to 0; the skipped
		// layout-style row has type 4 and leaves the count unchanged.
		for (int i = 0; i < mSettingItemDatas.length; i++) {

			if("desktop_layout_style".equals(mSettingItemDatas[i].key)&&!layoutStyleEnabled){
				continue;
			}

			// an item with a group title starts the next group
			if (mSettingItemDatas[i].type == 2) {
				groupIndex++;
			}

			SettingItemFactory.initialize();
			// A null result adds no row and leaves no cache entry, so later lookups for that key
			// return null.
			ViewGroup itemRoot = SettingItemFactory.createSettingItem(mContext, mSettingItemDatas[i], mListen, groupIndex,null);
			if (itemRoot != null) {
				mSettingItemCache.put(mSettingItemDatas[i].key, itemRoot);
				mRootLayout.addView(itemRoot);
			}

		}
	}

	@Override
	public void onDestroyView() {
		// Teardown is in reverse order of onCreateView: the receiver comes off first, then the
		// cached rows, then the factory is reset and released.
		mContext.unregisterReceiver(mCoreInstalledReceiver);
		mSettingItemCache.clear();
		SettingItemFactory.initialize();
		SettingItemFactory.release();
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// save scroll y
		mSettingScrollY = mScrollView.getScrollY();
	}

	ScrollView mScrollView;

	/**
	 * when we return back from the setting item, ScrollView should restore the scroll y value
	 */
	@Override
	public void onResume() {
		super.onResume();


		// A value of -1 skips the restore; the scroll is posted rather than applied directly, so
		// it runs after the current layout pass.
		if (mSettingScrollY != -1) {
			// restore the scroll Y. This runnable will run asynchronous
			// restore ScrollView's scroll y value, make user feel that there is no difference before the setting item is opened
			mScrollView.post(new ScrollRestoreTask(this));
		}

		mScrollView.setVerticalScrollBarEnabled(true);

		// Set Default
		CheckBox cb = getCheckBoxByTag("key_has_setted_qlauncher_default", SETTING_ITEM_TYPE_SWITCH_BTN);
		// The checkbox follows the system's actual default home, not a stored flag; once this app
		// is the default, the default-desktop prompt is marked as shown.
		boolean isDefault = qlauncherIsDefault();
		if (isDefault) {
			cb.setChecked(true);
			if (!AppPreferences.isDefaultClingShown(mContext)) {
				AppPreferences.setDefaultClingShown(mContext, true);
			}
		} else {
			cb.setChecked(false);
		}

		//屏幕宽度小于HD分辨率时隐藏该项
		if (DisplayHelper.getInstance().getScreenWidth() < HDPI_SCREEN_WIDTH) {
			hiddenUpdateIcon();
		}
	}

	private void hiddenUpdateIcon() {
		//更新app图标
		View vg = (View) mSettingItemCache.get("update_app_icon");
		if (vg != null) {
			vg.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View view) {
		// A click is dropped while animations are locked, when there is no host, or before the row
		// cache exists.
		if (mAnimationLocked || mDeskCallback == null || mSettingItemCache == null) {
			return;
		}

		// The item key is the tag on the clicked view's grandparent, the row root; keys not
		// matched below, such as wallpaper_choose or icon_style, fall through to TYPE_NORMAL_ITEM.
		String tag = (String) ((View) view.getParent().getParent()).getTag();

		if ("key_has_setted_qlauncher_default".equals(tag)) {

			// The new switch state is the opposite of the current system default, not of the
			// checkbox, so the box shows the state being requested.
			boolean isDefault = qlauncherIsDefault();
			//depend on isDefault
			boolean panelState = !isDefault;

			View rightView = (View) getSettingItemChildByTag(tag);
			if (rightView instanceof CheckBox) {
				((CheckBox)rightView).setChecked(panelState);
				setDefaultDesktop((CheckBox) rightView, panelState);
			}
		} else if ("lock_desktop".equals(tag)) {
			// Toggles the stored desktop lock flag and logs one of two statistics keys depending
			// on the new state; the tip toast only appears when locking.
			boolean isLocked = AppPreferences.isScreenLocked(mContext);
			boolean panelState = !isLocked;
			View rightView = (View) getSettingItemChildByTag(tag);
			if (rightView instanceof CheckBox) {
				((CheckBox)rightView).setChecked(panelState);
				AppPreferences.setScreenLocked(mContext, panelState);

				int statType = panelState ? 184 : 185;
				StatManager.getInstance().logKey(statType);

				if (panelState) {
					Toast.makeText(mContext, R.string.deskTop_lock_tips, Toast.LENGTH_SHORT).show();
				}
			}
		} else if ("update_app_icon".equals(tag)) {
			StatManager.getInstance().logKey(77);
			mDeskCallback.openSettingItem(tag, TYPE_UPDATE_ICON_ITEM);
		} else if ("private_folder".equals(tag)) {
			// If a private-folder key is already stored, its setting screen opens; otherwise the
			// host's own private-folder flow runs.
			if (AppPreferences.getPrivateFolderKey(mContext) != null) {
				mDeskCallback.openSettingItem(tag, TYPE_PRIVATE_FOLDER_ITEM);
			} else {
				mDeskCallback.onPrivateFolderOpen();
			}
		} 
		else if("multi_screen".equals(tag)){
			if(mDeskCallback!=null){
				mDeskCallback.onShowScreenManager();
			}

		} else if ("add_shortcut".equals(tag)) {
			mDeskCallback.onShowAddShortcut();
		} else if("download_manage".equals(tag)) {
			StatManager.getInstance().logKey(33);
			mDeskCallback.onShowDownloadManager();
		} else if ("screen_lock".equals(tag)) {
			mDeskCallback.openSettingItem(tag, TYPE_SCREEN_LOCK_ITEM);
		} else if ("key_classify_plugin".equals(tag)
				||"key_yiya_plugin".equals(tag)
				||"key_weather_plugin".equals(tag)
				||"key_search_plugin".equals(tag)
				||"key_web_app_plugin".equals(tag)) {
			mDeskCallback.openSettingItem(tag, TYPE_PLUGIN_ITEM);
		} else if ("version_update".equals(tag)) {

			//clear push message
			if (mContainsNewIcon != null && mContainsNewIcon.contains(tag)) {
				clearPushIcon(tag);
			}
			StatManager.getInstance().logKey(29);
			mDeskCallback.openSettingItem(tag, TYPE_VERSION_ITEM);
		} else if ("about_qlauncher".equals(tag)) {
			StatManager.getInstance().logKey(46);
			mDeskCallback.openSettingItem(tag, TYPE_ABOUT_ITEM);
		} else if ("user_ce".equals(tag)) {
			StatManager.getInstance().logKey(66);
			mDeskCallback.openSettingItem(tag, TYPE_USER_CE_SURVY);
		}else {
			mDeskCallback.openSettingItem(tag, TYPE_NORMAL_ITEM);
		}

	}

	/**
	 * Returns the row's right-hand view only when the row's main area exists and is VISIBLE and
	 * that view is a CheckBox; otherwise it returns null.
	 */
	private CheckBox getCheckBoxByTag(String key, int type) {
		if (key == null) {
			return null;
		}

		View rootView = (View) mSettingItemCache.get(key);
		if (rootView == null) {
			return null;
		}

		ViewGroup vg = (ViewGroup) rootView.findViewById(R.id.setting_item_main);
		if (vg != null && vg.getVisibility() == View.VISIBLE) {
			View rightView = getSettingItemChildByTag(key);
			if (rightView != null && rightView instanceof CheckBox) {
				return (CheckBox) rightView;
			}
		}
		return null;
	}

	/**
	 * Scans only the direct children of setting_item_main and returns the first one tagged
	 * "right_view"; views nested deeper are not found.
	 */
	private View getSettingItemChildByTag(String key) {
		if (key == null) {
			return null;
		}
		View rootView = (View) mSettingItemCache.get(key);
		if (rootView == null) {
			return null;
		}
		ViewGroup vg = (ViewGroup) rootView.findViewById(R.id.setting_item_main);
		if (vg == null) {
			return null;
		}

		int childCount = vg.getChildCount();
		for (int i = 0 ; i < childCount; i ++) {
			View view = vg.getChildAt(i);
			if (SETTING_ITEM_RIGHT_VIEW_TAG.equals(view.getTag())) {
				return view;
			}
		}
		return null;
	}

	private boolean getSwitchSysValue(String key) {
		return false;
	}

	/**
	 * 设置默认桌面
	 */
	private void setDefaultDesktop(CheckBox cb, boolean panelState) {
		// Turning the switch off acts only when this app's own package is the current default
		// home; clearing its preferred activities drops that default, so the system asks the user
		// to choose a home app again.
		if (mSettingManager == null) {
			return;
		}
		ComponentName cn = mSettingManager.getDefaultHome(mContext);
		if (!panelState) { // cancel qlauncher as default

			if (cn != null) {
				String packageName = mContext.getPackageName();
				if (cn.getPackageName().equals(packageName)) {
					StatManager.getInstance().logKey(27);
					PackageManager pm = mContext.getPackageManager();
					if (pm != null) {
						pm.clearPackagePreferredActivities(packageName);
					}
				}
			}
		} else { // set qlauncher as default

			// Show Cling and set the settings to true
			if (mDeskCallback != null) {
				((Launcher)mDeskCallback).setSettingDefaultDesktop(true);
				// Turning it on casts the host to Launcher, so that path requires a Launcher host.
				// It shows the prompt cling only if it has not been shown and LauncherUtils does
				// not skip it; otherwise it shows the home-switch UI.
				if (!AppPreferences.isDefaultClingShown(mContext) && !LauncherUtils.skipDefaultPrompt()) {
					mDeskCallback.onDefaultClingShow(cb);
				} else {
					mDeskCallback.onSwitchHomeShow();
				}
			}
		}
	}

	/**
	 * Sends the five badge-capable keys, each set to false, to ShowNewIconsTask with this
	 * fragment, which runs through execute.
	 */
	private void showAllNewIcons() {
		HashMap<String, Boolean> map = new HashMap<String, Boolean>();

		map.put("version_update", false);
		map.put("key_web_app_plugin", false);
		map.put("user_ce", false);
		map.put("update_app_icon", false);
		map.put("wallpaper_choose", false);

		new ShowNewIconsTask(this).execute(new HashMap[]{map});
	}

	/**
	 * Clears every compound drawable on the row's name text, then forgets the key; a missing,
	 * hidden or absent row leaves the list unchanged.
	 */
	public void clearPushIcon(String key) {
		if (key == null) {
			return;
		}

		View rootView = (View) mSettingItemCache.get(key);
		if (rootView == null) {
			return;
		}

		ViewGroup contentView = (ViewGroup) rootView.findViewById(R.id.setting_item_main);
		if (contentView == null || contentView.getVisibility() != View.VISIBLE) {
			return;
		}
		TextView tv = (TextView) contentView.findViewById(R.id.setting_item_name);
		tv.setCompoundDrawables(null, null, null, null);
		mContainsNewIcon.remove(key);
	}

	/**
	 * Hides the unused-plugin indicator on the web-app plugin row, if both the row and the
	 * indicator exist.
	 */
	final void refreshBrowserSettingItemState() {
		final View rootView = (View) mSettingItemCache.get("key_web_app_plugin");
		if (rootView != null) {
			final View view = rootView.findViewById(R.id.setting_unused_plugin_icon);
			if (view != null) {
				view.setVisibility(View.GONE);
			}
		}
	}

	public void notifyPushMsg(String key) {
		// Skipped once the fragment is detached, so a late push does not touch views that are
		// gone.
		if(TextUtils.isEmpty(key) || isDetached()) {
			return;
		}
		View rootView = (View) mSettingItemCache.get(key);
		if (rootView == null) {
			return;
		}

		boolean hasPushMsg = false;
		TextView hasPushIcon= (TextView)rootView.findViewById(R.id.setting_unused_plugin_icon);
		if(hasPushIcon != null) {
			hasPushMsg = true;
		}

		ViewGroup contentView = (ViewGroup) rootView.findViewById(R.id.setting_item_main);
		if (contentView == null || contentView.getVisibility() != View.VISIBLE) {
			return;
		}
		TextView tv = (TextView) contentView.findViewById(R.id.setting_item_name);
		if(hasPushMsg) {
			// The padding is computed from the first badged row that has the indicator and then
			// reused for every row. For example, an indicator 40 px wide plus an existing right
			// padding of 10 gives 50.
			if(mUnusedIconWidthPaddingRight < 0) {
				int widthPadding;
				if(hasPushIcon.getWidth() == 0) {
					// measure(0, 0) passes an UNSPECIFIED spec, giving the indicator's natural
					// width before it has been laid out.
					hasPushIcon.measure(0, 0);
					widthPadding = hasPushIcon.getMeasuredWidth();
				} else {
					widthPadding = hasPushIcon.getWidth();
				}

				mUnusedIconWidthPaddingRight = widthPadding + tv.getPaddingRight();
			}

			tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop(), mUnusedIconWidthPaddingRight,
					tv.getPaddingBottom());
		}

		// The badge is drawn at the right end of the name text at its intrinsic size, and the key
		// is recorded so clicks and clearPushIcon can remove it.
		tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.launcher_setting_core_new_version),
				null);
		mContainsNewIcon.add(key);
	}

	/**
	 * True only when the manager exists, a default home is set, and that home's package equals
	 * this app's package; it is false when no default has been chosen.
	 */
	private boolean qlauncherIsDefault() {
		boolean result = false;
		if(mSettingManager != null){
			ComponentName cn = mSettingManager.getDefaultHome(mContext);
			if(cn !=null)
				result = cn.getPackageName().equals(mContext.getPackageName());
		}
		return result;
	}
}
