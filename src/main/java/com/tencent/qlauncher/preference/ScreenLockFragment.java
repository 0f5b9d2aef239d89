/*
 * Builds the launcher's lock-screen settings page, with one row per LockScreenItem created by
 * SettingItemFactory and stored in itemViews under the item key. onClick reads the key from the
 * clicked row and dispatches on it. The switch row toggles the saved preference, refreshes
 * LockScreenController, logs a stat and shows or hides the other rows. The guide row opens a
 * dialog that is only built while the launcher's LockScreenActivity is not the default home, and
 * the guide row's state is refreshed on view creation and on every resume.
 */
package com.tencent.qlauncher.preference;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppPreferences;
import com.tencent.qlauncher.common.SettingItemFactory;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.utils.LauncherUtils;

import java.util.HashMap;
import java.util.Map;

public class ScreenLockFragment extends Fragment implements View.OnClickListener {
	SettingHost settingCallback;
	Dialog guideDialog;
	DefaultHomeManager lockScreenHelper;

	/**
	 * The keys here must match the string literals used in onClick, initItems and setItemsVisible.
	 */
	private final LockScreenItem[] items = new LockScreenItem[] {
		new LockScreenItem(-2,
				"key_screen_lock_switch",
				R.string.setting_screen_lock_switch_text,
				R.string.setting_screen_lock_switch_summary, 1, 1),
		new LockScreenItem(-2,
				"clear_system_screen_lock",
				R.string.setting_clear_system_screen_lock_text,
				R.string.setting_clear_screen_lock_summary, 0, 1),
		new LockScreenItem(
				"lockscreen_guide",
				R.string.setting_lock_screen_guide,
				R.string.setting_lock_screen_guide_info,
				3, 1),
		new LockScreenItem(-2,
				"choose_wallpaper_for_screen_lock",
				R.string.setting_choose_wallpaper_for_screen_lock_text,
				0, 1) };

	/**
	 * The system settings screen for choosing a lock type, launched by explicit component name.
	 */
	private final String settingsPackage = "com.android.settings";
	private final String chooseLockClass = "com.android.settings.ChooseLockGeneric";
	/**
	 * Maps each item key to its row view; created in onCreateView before initItems, and null
	 * before that, which is why onClick and setItemsVisible check it.
	 */
	private Map itemViews;

	/**
	 * When the lock screen is already the default home, no dialog is built and the current field
	 * is returned, which may be null. Otherwise a fresh dialog replaces the field. API 16
	 * (JELLY_BEAN) and above use the 4x guide layout.
	 */
	private Dialog createGuideDialog() {
		ComponentName defaultHome = lockScreenHelper.getDefaultHome(getActivity());
		if (!isLockScreenActive(defaultHome)) {
			guideDialog = new Dialog(getActivity(),
					R.style.BrowserDialogTheme);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				guideDialog.setContentView(R.layout.launcher_set_default_lockscreen_guide_4x);
			} else {
				guideDialog.setContentView(R.layout.launcher_set_default_lockscreen_guide_2x);
			}
			RelativeLayout layout = (RelativeLayout) guideDialog
					.findViewById(R.id.setting_default_container);
			TextView button = (TextView) guideDialog.findViewById(R.id.setting_default_button);
			layout.setOnTouchListener(new GuideTouchListener(this));
			button.setOnClickListener(new GuideButtonClickListener(this, defaultHome));
		}
		return guideDialog;
	}

	/**
	 * Searches the direct children of the row's setting_item_main for a CheckBox tagged
	 * "right_view". It returns null for a null tag, a hidden container, or no match.
	 */
	private CheckBox findRightCheckBox(String tag, int right) {
		if (tag != null) {
			ViewGroup vg = (ViewGroup) ((ViewGroup) itemViews.get(tag))
					.findViewById(R.id.setting_item_main);
			if (vg != null && vg.getVisibility() == View.VISIBLE) {
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					if (child != null && "right_view".equals(child.getTag())) {
						if (child instanceof CheckBox) {
							return ((CheckBox) child);
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * When the lock screen is the default home, disables the guide row and sets its success title;
	 * otherwise it only re-enables the row.
	 */
	private void refreshGuideItem() {
		ViewGroup target = (ViewGroup) itemViews.get("lockscreen_guide");
		if (target != null) {
			ViewGroup vg = (ViewGroup) target
					.findViewById(R.id.setting_item_main);
			if (isLockScreenActive(lockScreenHelper.getDefaultHome(getActivity()))) {
				vg.setEnabled(false);
				TextView title = (TextView) vg.findViewById(R.id.setting_title);
				title.setText(R.string.setting_lock_screen_guide_title_sucess);
			} else {
				vg.setEnabled(true);
			}
		}
	}

	/**
	 * Rows the factory returns null for are skipped and never enter itemViews. The two rows hidden
	 * on unsupported devices stay hidden. The last step applies the saved enabled state to the
	 * other rows.
	 */
	private void initItems(View view) {
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.setting_layout_root);
		for (int i = 0; i < items.length; i++) {
			ViewGroup vg = SettingItemFactory.getInstance().createItemView(getActivity(), items[i], this, -1, null);
			if (vg != null) {
				itemViews.put(items[i].key, vg);
				layout.addView(vg);
			}
		}
		if (LauncherUtils.lockUnsupported) {
			((ViewGroup) itemViews.get("clear_system_screen_lock"))
					.setVisibility(View.GONE);
			((ViewGroup) itemViews.get("lockscreen_guide"))
					.setVisibility(View.GONE);
		}
		setItemsVisible(AppPreferences.isScreenLockEnabled(getActivity()));
	}

	/**
	 * Updates the checkbox and the other rows' visibility only when a visible checkbox is found.
	 */
	private void setItemChecked(String tag, boolean checked) {
		CheckBox cb = null;
		if (tag != null && (cb = findRightCheckBox(tag, 1)) != null) {
			cb.setChecked(checked);
			setItemsVisible(checked);
		}
	}

	/**
	 * Every row except the switch, and the rows hidden for unsupported devices, follows the checked
	 * state. Does nothing before itemViews exists.
	 */
	private void setItemsVisible(boolean checked) {
		if (itemViews != null) {
			// Keys are copied to an array first, and the map is then looked up by key.
			Object[] keys = new Object[itemViews.size()];
			itemViews.keySet().toArray(keys);

			for (int i = 0; i < keys.length; i++) {
				if ("key_screen_lock_switch".equals(keys[i])) {
					continue;
				}
				if (LauncherUtils.lockUnsupported && ("clear_system_screen_lock".equals(keys[i])
						|| "lockscreen_guide".equals(keys[i]))) {
					continue;
				}
				if (checked)
					((ViewGroup) itemViews.get(keys[i])).setVisibility(View.VISIBLE);
				else
					((ViewGroup) itemViews.get(keys[i])).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * True only for this app's package with the LockScreenActivity class; null gives false.
	 */
	private static boolean isLockScreenActive(ComponentName component) {
		return (component != null && component.getPackageName().equals(
				LauncherApp.getInstance().getPackageName()) && component.getClassName().equals(
				"com.tencent.qlauncher.lockscreen.LockScreenActivity"));
	}

	@Override
	public void onClick(View v) {
		if (settingCallback != null && itemViews != null) {
			// The clicked view sits two levels below the row whose tag holds the item key.
			String tag = (String) ((View) v.getParent().getParent()).getTag();
			if ("key_screen_lock_switch".equals(tag)) {
				// The new value is the inverse of the stored preference, not of the checkbox.
				boolean val = !AppPreferences.isScreenLockEnabled(getActivity());
				AppPreferences.setScreenLockEnabled(getActivity(), val);
				// Enabling refreshes the lock screen before the keyguard, and disabling uses the
				// reverse order.
				if (val) {
					com.tencent.qlauncher.lockscreen.LockScreenController.getInstance().refreshLockScreen();
					com.tencent.qlauncher.lockscreen.LockScreenController.getInstance().refreshKeyguard();
				} else {
					com.tencent.qlauncher.lockscreen.LockScreenController.getInstance().refreshKeyguard();
					com.tencent.qlauncher.lockscreen.LockScreenController.getInstance().refreshLockScreen();
				}
				// Enabling and disabling log different stat keys.
				int statCode = val ? 164 : 165;
				StatManager.getInstance().logKey(statCode);
				// Keeps the checkbox and the other rows' visibility in step with the saved value.
				setItemChecked(tag, val);
			} else if ("clear_system_screen_lock".equals(tag)) {
				StatManager.getInstance().logKey(166);
				try {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(settingsPackage,
							chooseLockClass));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(LauncherApp.getInstance(),
							R.string.lock_screen_user_guid_error, Toast.LENGTH_SHORT).show();
				}
			} else if ("clear_third_party_screen_lock".equals(tag)) {
				// This item has no action.
			} else if ("choose_wallpaper_for_screen_lock".equals(tag)) {
				StatManager.getInstance().logKey(186);
				// Passes 2 as the originating setting item.
				settingCallback.openWallPaperItem(2);
			} else if ("lockscreen_guide".equals(tag)) {
				StatManager.getInstance().logKey(182);
				// createGuideDialog also stores the dialog in the field, so onDetach can dismiss
				// it.
				Dialog guideDialog = createGuideDialog();
				if (guideDialog != null) {
					guideDialog.show();
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getActivity() instanceof SettingHost) {
			settingCallback = (SettingHost) getActivity();
		}
		lockScreenHelper = new DefaultHomeManager();
		View view = inflater
				.inflate(R.layout.base_setting_new_first, container, false);
		// Makes the root clickable so touches do not reach views beneath the fragment.
		view.setOnClickListener(null);
		view.setOnLongClickListener(null);

		int paddingForDrawableText = getResources().getDimensionPixelSize(
				R.dimen.launcher_setting_title_drawablepadding);
		TextView tabText = (TextView) view.findViewById(R.id.setting_tab_text);
		tabText.setText(R.string.setting_screen_lock);
		tabText.setCompoundDrawablePadding(paddingForDrawableText);
		tabText.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(
						R.drawable.base_setting_back_arrow_btn_bg), null,
				null, null);

		tabText.setOnClickListener(new TitleBackClickListener(this));

		// Must exist before initItems fills it and refreshGuideItem reads it.
		itemViews = new HashMap();
		initItems(view);
		refreshGuideItem();
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dismissed so the dialog is not left showing after the fragment leaves its activity. The
		// field is cleared so no dialog is kept past detach.
		if (guideDialog != null && guideDialog.isShowing())
			guideDialog.dismiss();
		guideDialog = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Picks up a default-home change made while the page was in the background.
		refreshGuideItem();
	}
}
