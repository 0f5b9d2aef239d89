/*
 * Shows the app-classification settings as a titled list of items, with a back arrow in the title.
 * Each item's click is routed by its view tag to showConfirmDialog, which shows an OK/Cancel
 * dialog with a message chosen for that tag. The listeners receive the fragment, the dialog and
 * the tag. The dialog is also saved in the inherited currentDialog field. Which items appear, and
 * whether they are enabled, depends on the launcher module's "classify_canceled" and
 * "lock_desktop" flags, read once while the view is built.
 */
package com.tencent.settings.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.window.BrowserDialog;
import com.tencent.settings.SettingItem;
import com.tencent.settings.SettingItemViewFactory;
import com.tencent.settings.SettingsManager;

public class SettingClassificationPluginFragment extends BaseSettingFragment
		implements View.OnClickListener {
	/**
	 * Tag values that identify the items; onClick and showConfirmDialog compare the clicked view's
	 * tag with these strings.
	 */
	private final String clearUnusedPositionKey = "key_clear_unused_position";
	private final String classifyOffKey = "key_classify_off";
	private final String classifyNewaddKey = "key_classify_newadd";
	private final String classifyAllKey = "key_classify_all";
	/**
	 * Order matters for backgrounds: the first item stands alone with the full background, and the
	 * next two form a top/bottom pair.
	 */
	private SettingItem classifyItems[] = {
			new SettingItem(classifyOffKey, -1, -2, R.string.setting_classify_off,
					R.string.setting_classify_off_summary,
					R.drawable.launcher_setting_item_bg_all),
			new SettingItem(classifyNewaddKey, -1, R.string.setting_classify_custom,
					R.drawable.launcher_setting_item_bg_top),
			new SettingItem(classifyAllKey, -1, R.string.setting_classify_all,
					R.drawable.launcher_setting_item_bg_bottom) };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.setting_main_fragment_view,
				container, false);

		int bigLR = getResources().getDimensionPixelSize(
				R.dimen.launcher_setting_title_drawablepadding);
		TextView titleView = (TextView) rootView
				.findViewById(R.id.setting_main_title_text);
		titleView.setText(getString(R.string.setting_cleanup_launcher_plugin));
		titleView.setCompoundDrawablePadding(bigLR);

		Drawable backDrawable = getResources().getDrawable(
				R.drawable.base_setting_back_arrow_btn_bg);
		titleView.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null,
				null, null);
		titleView.setOnClickListener(new PluginBackClickListener(this));
		addItems((LinearLayout) rootView.findViewById(R.id.setting_main_root));
		return rootView;
	}

	@Override
	public void onClick(View view) {
		String tag = (String) view.getTag();
		// A view with no tag, or a repeated rapid click, is ignored.
		if (tag == null|| isRapidClick()) {
			return;
		}

		if (clearUnusedPositionKey.equals(tag)) {
			showConfirmDialog(tag);
		} else if (classifyOffKey.equals(tag)) {
			showConfirmDialog(tag);
		} else if (classifyNewaddKey.equals(tag)) {
			showConfirmDialog(tag);
		} else if (classifyAllKey.equals(tag)) {
			showConfirmDialog(tag);
		}
	}

	private void addItems(ViewGroup root) {
		SettingsManager sm;
		sm = getSettingsManager();
		// Read once per view build, so a later change to the lock does not re-enable or disable
		// items already added.
		boolean locked = sm.launcherModule.getBoolean("lock_desktop");
		boolean classifyed = SettingsManager.getInstance().launcherModule.getBoolean("classify_canceled");
		for (int i = 0; i < classifyItems.length; ++i) {
			// When classification is canceled, the custom item is dropped and the "all" item, now
			// alone, takes the full background. The change is written into the array itself, so it
			// stays for this fragment instance.
			if (classifyed) {
				if (classifyNewaddKey.equals(classifyItems[i].key)) {
					continue;
				} else if (classifyAllKey.equals(classifyItems[i].key)) {
					classifyItems[i].iconRes = R.drawable.launcher_setting_item_bg_all;
				}
			}
			SettingItemViewFactory.getInstance();
			// The factory can return null, in which case nothing is added for that item.
			View v = SettingItemViewFactory.createView(getActivity(), classifyItems[i], this);
			if (v != null) {
				root.addView(v);
				((View) v.findViewById(R.id.setting_main_item)).setEnabled(!locked);
			}
		}
	}
	
	private void showConfirmDialog(String tag) {
		// -1 marks an unknown tag, and then no dialog is shown.
		int resId = -1;
		if (classifyNewaddKey.equals(tag)) {
			resId = R.string.setting_classify_custom_confirm;
		} else if (classifyAllKey.equals(tag)) {
			resId = R.string.setting_classify_all_confirm;
		} else if (classifyOffKey.equals(tag)) {
			resId = R.string.setting_classify_off_confirm;
		} else if (clearUnusedPositionKey.equals(tag)) {
			resId = R.string.setting_clear_unused_position_confirm;
		}
		if (resId != -1) {
			BrowserDialog dialog = BrowserDialog.create(getActivity(), 132);
			dialog.setButtons(android.R.string.ok, new int[] { android.R.string.cancel });
			dialog.setButtonListeners(new ClassifyConfirmListener(this, dialog, tag),
					new View.OnClickListener[] { new ClassifyCancelListener(this, dialog) });
			dialog.setMessage(resId);
			dialog.show();
			// Stored in the shared field so the base class can reach the dialog that is open.
			currentDialog = dialog;
		}
	}
}
