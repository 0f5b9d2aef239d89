/*
 * Lets the user choose between the four- and five-column desktop layouts, shown as two checkable
 * items. The current value of "desktop_layout_type" (0 = four, 1 = five, default 0) sets the check
 * marks when the view is built. A click on the other option logs a statistic, moves the check,
 * stores the new type and notifies the launcher host with code 4. Clicking the option that is
 * already selected does nothing.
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
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.settings.SettingItem;
import com.tencent.settings.SettingItemViewFactory;
import com.tencent.settings.SettingsManager;

/**
 * 设置项桌面布局样式。
 */
public class SettingDesktopLayoutFragment extends BaseSettingFragment implements View.OnClickListener
{
    private final String fourLayoutKey = "key_desktop_layout_four";
    private final String fiveLayoutKey = "key_desktop_layout_five";
    /**
     * The four-column item carries the group header; the two items form a top/bottom pair.
     */
    private SettingItem layoutItems[] = {
            new SettingItem(fourLayoutKey, 0, -2, R.string.setting_desktop_layout_four, -1, R.drawable.launcher_setting_item_bg_top),
            new SettingItem(fiveLayoutKey, 0, R.string.setting_desktop_layout_five, R.drawable.launcher_setting_item_bg_bottom) };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.setting_main_fragment_view, container, false);

        int bigLR = getResources().getDimensionPixelSize(R.dimen.launcher_setting_title_drawablepadding);
        TextView titleView = (TextView)rootView.findViewById(R.id.setting_main_title_text);
        titleView.setText(getString(R.string.setting_desktop_layout_style));
        titleView.setCompoundDrawablePadding(bigLR);
        Drawable backDrawable = getResources().getDrawable(R.drawable.base_setting_back_arrow_btn_bg);
        titleView.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
        titleView.setOnClickListener(new DesktopLayoutBackClickListener(this));
        addItems((LinearLayout)rootView.findViewById(R.id.setting_main_root));

        // 更新当前选中的布局方式
        SettingsManager sm = getSettingsManager();
        // Requires addItems to have run first, since updateLayoutChecks looks up the item views by
        // key.
        updateLayoutChecks(sm.launcherModule.getInt("desktop_layout_type", 0));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        SettingsManager sm = getSettingsManager();

        String tag = (String)v.getTag();
        // Untagged views, rapid repeat clicks and a missing settings manager are ignored.
        if (tag == null|| isRapidClick() || sm == null) {
            return;
        }

        if (fourLayoutKey.equals(tag)  || fiveLayoutKey.equals(tag)) {
            int desktopLayoutType = layoutTypeOf(tag);

            // Reselecting the stored layout is a no-op, so no statistic or notification is sent
            // for it.
            if (desktopLayoutType != sm.launcherModule.getInt("desktop_layout_type", 0)) {
                int statCmd = -1;

                // Four columns log 79, and five columns log 80.
                if (desktopLayoutType == 0) {
                    statCmd = 79;
                } else {
                    statCmd = 80;
                }
                StatManager.getInstance().logKey(statCmd);

                // The check marks change before the value is stored and the host is notified.
                updateLayoutChecks(desktopLayoutType);
                sm.launcherModule.putInt("desktop_layout_type", desktopLayoutType);
                getLauncherHost().notifyLauncherResult(4, true);
            }
        }
    }

    private void addItems(ViewGroup root) {
        for (int i = 0; i < layoutItems.length; ++i) {
            SettingItemViewFactory.getInstance();
            View v = SettingItemViewFactory.createView(getActivity(), layoutItems[i], this);
            if (v != null) {
                root.addView(v);
            }
        }
    }

    /**
     * Returns 1 only for the five-column key; any other key, including null, gives 0.
     */
    private static int layoutTypeOf(String key) {
        int type = 0;

        if ("key_desktop_layout_four".equals(key)) {
            type = 0;
        } else if ("key_desktop_layout_five".equals(key)) {
            type = 1;
        }
        return type;
    }

    private void updateLayoutChecks(int layoutType) {
        // A stored type other than 0 or 1 leaves both check marks untouched.
        switch (layoutType) {
        case 0:
            findSettingItemView(fourLayoutKey).setChecked(true);
            findSettingItemView(fiveLayoutKey).setChecked(false);
            break;
        case 1:
            findSettingItemView(fiveLayoutKey).setChecked(true);
            findSettingItemView(fourLayoutKey).setChecked(false);
            break;
        default:
            break;
        }
    }
}
