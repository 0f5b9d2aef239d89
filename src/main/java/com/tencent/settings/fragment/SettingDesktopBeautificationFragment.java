/*
 * Builds the desktop-beautification settings screen: wallpaper, icon, screen-animation and layout
 * entries grouped in top/bottom pairs under a titled back arrow. Choosing a wallpaper launches
 * ImageGridViewActivity directly. The other items map their key through getFragmentKey to a
 * sub-fragment that the launcher host opens with slide animations. After the items are added, a
 * PreloadItemsTask runs. onSettingsChange watches two "misc" push flags and enables or disables
 * the matching entry, using the key map in SettingFragmentMap.
 */
package com.tencent.settings.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.wallpaper.ImageGridViewActivity;
import com.tencent.settings.SettingFragmentMap;
import com.tencent.settings.SettingItem;
import com.tencent.settings.SettingItemViewFactory;
import com.tencent.settings.SettingValueParser;
import com.tencent.settings.SettingsManager;

import java.util.HashMap;
import java.util.Map;

public class SettingDesktopBeautificationFragment extends BaseSettingFragment
		implements View.OnClickListener {
	private final String wallpaperSettingKey = "key_wallpaper_setting";
	private final String iconStyleKey = "key_icon_style";
	private final String screenAnimationKey = "key_screen_animation";
	private final String desktopLayoutKey = "key_desktop_layout";
	/**
	 * Six items in three top/bottom pairs; each pair's first item carries a group header string.
	 */
	private SettingItem items[] = {
			new SettingItem("key_wallpaper_choose", 2,
					R.string.setting_beautification_wallpaper,
					R.string.setting_change_wallpaper, -1,
					R.drawable.launcher_setting_item_bg_top),
			new SettingItem(wallpaperSettingKey, 2, 
					R.string.setting_beautification_wallpaper_setting,
					R.drawable.launcher_setting_item_bg_bottom),
			new SettingItem("key_update_app_icon", 2,
					R.string.setting_beautification_icon,
					R.string.update_app_icon, -1,
					R.drawable.launcher_setting_item_bg_top),
			new SettingItem(iconStyleKey, 2,
					R.string.setting_icon_style,
					R.drawable.launcher_setting_item_bg_bottom),
			new SettingItem(screenAnimationKey, 2,
					R.string.setting_beautification_screen,
					R.string.setting_screen_anim, -1,
					R.drawable.launcher_setting_item_bg_top),
			new SettingItem(desktopLayoutKey, 2,
					R.string.setting_desktop_layout_style,
					R.drawable.launcher_setting_item_bg_bottom) };
	Map itemCache = new HashMap(5);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		int bigLR = getResources().getDimensionPixelSize(
				R.dimen.launcher_setting_title_drawablepadding);
		rootView = inflater.inflate(R.layout.setting_main_fragment_view,
				container, false);
		TextView titleView = (TextView) rootView
				.findViewById(R.id.setting_main_title_text);
		titleView.setText(getString(R.string.setting_desktop_beautification));
		titleView.setCompoundDrawablePadding(bigLR);
		Drawable backDrawable = getResources().getDrawable(
				R.drawable.base_setting_back_arrow_btn_bg);
		titleView.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null,
				null, null);
		titleView
				.setOnClickListener(new BeautificationBackClickListener(this));
		addItems((LinearLayout) rootView.findViewById(R.id.setting_main_root));
		(new PreloadItemsTask(this)).execute(new Void[0]);
		return rootView;
	}

	@Override
	public void onClick(View view) {
		SettingsManager sm = getSettingsManager();
		String tag = (String) view.getTag();
		// Nothing happens for an untagged view, a rapid repeat click or a missing settings
		// manager.
		if (tag == null || isRapidClick() || sm == null) {
			return;
		}
		if ("key_wallpaper_choose".equals(tag)) {
			StatManager.getInstance().logKey(28);
			// When the wallpaper push flag is set, opening the entry clears the push badge through
			// updateSettingPushIcon(false, ...) before the activity starts.
			if (sm.updateModule.getBoolean("wallpaper_manager_push", true)) {
				LauncherApp.getInstance().getLauncherPushManager().
						updateSettingPushIcon(false, "wallpaper_manager_push");
			}
			Intent intent = new Intent(getActivity(), ImageGridViewActivity.class);
			intent.putExtra("launcher_setting_flag", 0);
			intent.addFlags(268435456);
			startActivity(intent);
		} else if ("key_update_app_icon".equals(tag)) {
			// Same badge-clearing step for the icon-update push, followed by opening the
			// sub-fragment.
			if (sm.updateModule.getBoolean("hd_icon_update_push", true)) {
				LauncherApp.getInstance().getLauncherPushManager().
						updateSettingPushIcon(false, "hd_icon_update_push");
			}
			openSubFragment(tag);
		} else {
			openSubFragment(tag);
		}
	}

	private void addItems(ViewGroup root) {
		for (int i = 0; i < items.length; ++i) {
			// The layout entry is left out completely on devices where the desktop layout is not
			// supported.
			if (items[i] != null
					&& desktopLayoutKey.equals(items[i].key)
					&& !LauncherManagerRefined.isDesktopLayoutSupported()) {
				continue;
			}
			SettingItemViewFactory.getInstance();
			View v = SettingItemViewFactory.createView(getActivity(),
					items[i], this);
			if (v != null) {
				root.addView(v);
				SettingsManager sm = getSettingsManager();
				// This check runs after each added item, so the layout entry is disabled as soon
				// as it exists while the desktop is locked.
				boolean locked = sm.launcherModule.getBoolean("lock_desktop");
				if (locked) {
					// Lookup by tag; findViewWithTag returns null until the layout item has been
					// added or when it was skipped, hence the null checks.
					ViewGroup desktopLayout = (ViewGroup)rootView.findViewWithTag(desktopLayoutKey);
					if (desktopLayout != null) {
						ViewGroup item = (ViewGroup)desktopLayout.findViewById(R.id.setting_main_item);
						if (item != null) {
							item.setEnabled(false);
						}
					}
				}
			}
		}
	}

	private void openSubFragment(String key) {
		String fragmentKey = getFragmentKey(key);
		if (fragmentKey != null) {
			getLauncherHost().openSettingFragmentWithAnimation(fragmentKey,
					R.anim.launcher_setting_second_enter,
					R.anim.launcher_setting_first_exit,
					R.anim.launcher_setting_first_enter,
					R.anim.launcher_setting_second_exit);
		} else {
			// Reached only for a key that getFragmentKey does not map; the toast names the key.
			Toast.makeText(getActivity(), key + " 对应 fragment key 未配置", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Maps an item key to a host fragment key and returns null for anything else. Looking up the
	 * icon-update key also logs statistic 77, so it is counted each time it is opened.
	 */
	private static String getFragmentKey(String itemKey) {
		String fragmentKey = null;
		if ("key_update_app_icon".equals(itemKey)) {
			StatManager.getInstance().logKey(77);
			fragmentKey = "update_appicon_fragment";
		} else if ("key_icon_style".equals(itemKey)) {
			fragmentKey = "appicon_style_fragment";
		} else if ("key_screen_animation".equals(itemKey)) {
			fragmentKey = "screen_anim_fragment";
		} else if ("key_desktop_layout".equals(itemKey)) {
			fragmentKey = "layout_style_fragment";
		} else if ("key_wallpaper_setting".equals(itemKey)){ 
			fragmentKey = "wallpaper_manage_fragment"; 
		}
		return fragmentKey;
	}

	@Override
	public void onSettingsChange(String category, String key, String value) {
		// Only the two push flags in the "misc" category are handled here; every change still
		// reaches the base class afterwards.
		if ("misc".equals(category)
				&& ("hd_icon_update_push".equals(key) || "wallpaper_manager_push".equals(key))) {
			// Translates the setting key into the item key; an unmapped key stops before any entry
			// is touched.
			String itemKey = (String) SettingFragmentMap.map.get(key);
			if (itemKey == null) {
				return ;
			}
			if (SettingValueParser.parseBoolean(value)) {
				enableEntry(itemKey);
			} else {
				disableEntry(itemKey);
			}
		}
		super.onSettingsChange(category, key, value);
	}
}
