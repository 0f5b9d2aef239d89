/*
 * Lets the user choose the desktop icon shape from three checkable items: rectangle (0), round (1)
 * or small round (2), stored under "icon_style_type" with a default of 2. The stored style sets
 * the check marks when the view is built. A click on a different style logs a statistic, moves the
 * check, stores the style and notifies the launcher host with code 3.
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
 * 设置项桌面图标样式。
 */
public class SettingIconStyleFragment extends BaseSettingFragment implements View.OnClickListener
{
    private final String rectKey = "key_icon_rect";
    private final String roundKey = "key_icon_round";
    private final String smallRoundKey = "key_icon_small_round";
    /**
     * Items form a top/middle/bottom group, and the rectangle item carries the group header.
     */
    private SettingItem styleItems[] = {
            new SettingItem(rectKey, 0, -2, R.string.setting_icon_style_rect, -1, R.drawable.launcher_setting_item_bg_top),
            new SettingItem(roundKey, 0, R.string.setting_icon_style_round, R.drawable.launcher_setting_item_bg_middle),
            new SettingItem(smallRoundKey, 0, R.string.setting_icon_style_small_round, R.drawable.launcher_setting_item_bg_bottom) };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.setting_main_fragment_view, container, false);

        int bigLR = getResources().getDimensionPixelSize(R.dimen.launcher_setting_title_drawablepadding);
        TextView titleView = (TextView)rootView.findViewById(R.id.setting_main_title_text);
        titleView.setText(getString(R.string.setting_icon_style));
        titleView.setCompoundDrawablePadding(bigLR);
        Drawable backDrawable = getResources().getDrawable(R.drawable.base_setting_back_arrow_btn_bg);        
        titleView.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
        titleView.setOnClickListener(new IconStyleBackClickListener(this));
        addItems((LinearLayout)rootView.findViewById(R.id.setting_main_root));

        // 更新选中项状态
        SettingsManager sm = getSettingsManager();
        // Must follow addItems, because updateStyleChecks finds the item views by key.
        updateStyleChecks(sm.launcherModule.getInt("icon_style_type", 2));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        SettingsManager sm = getSettingsManager();

        String tag = (String)v.getTag();
        // Untagged views, rapid repeat clicks and a missing settings manager are ignored.
        if (tag == null || isRapidClick() || sm == null) {
            return;
        }

        if (rectKey.equals(tag) || roundKey.equals(tag) ||smallRoundKey.equals(tag)) {
            int iconStyle = iconStyleOf(tag);

            // Reselecting the stored style does nothing, so statistics and notifications fire only
            // on a real change.
            if (iconStyle != sm.launcherModule.getInt("icon_style_type", 2)) {
                reportIconStyleStat(iconStyle);

                updateStyleChecks(iconStyle);
                sm.launcherModule.putInt("icon_style_type", iconStyle);
                getLauncherHost().notifyLauncherResult(3, true);
            }
        }
    }

    private void addItems(ViewGroup root) {
        for (int i = 0; i < styleItems.length; ++i) {
            SettingItemViewFactory.getInstance();
            View v = SettingItemViewFactory.createView(getActivity(), styleItems[i], this);
            if (v != null) {
                root.addView(v);
            }
        }
    }

    /**
     * Unknown keys fall back to 2, the same value as the default stored style.
     */
    private static int iconStyleOf(String key) {
        int type = 2;

        if ("key_icon_rect".equals(key)) {
            type = 0;
        } else if ("key_icon_round".equals(key)) {
            type = 1;
        } else if ("key_icon_small_round".equals(key)) {
            type = 2;
        }
        return type;
    }

    private void updateStyleChecks(int curIconStyle) {
        // Every item is unchecked first, so at most one stays checked; a style outside 0 to 2
        // leaves none checked.
        for (int i = 0; i < styleItems.length; ++i) {
            findSettingItemView(styleItems[i].key).setChecked(false);
        }

        switch (curIconStyle) {
        case 0:
            findSettingItemView(rectKey).setChecked(true);
            break;
        case 1:
            findSettingItemView(roundKey).setChecked(true);
            break;
        case 2:
            findSettingItemView(smallRoundKey).setChecked(true);
            break;
        default:
            break;
        }
    }

    private static void reportIconStyleStat(int iconStyle) {
        int statCmd = -1;

        // Styles 0, 1 and 2 log 37, 38 and 39; any other value sets no statistic id and nothing is
        // logged.
        switch (iconStyle) {
        case 0:
            statCmd = 37;
            break;
        case 1:
            statCmd = 38;
            break;
        case 2:
            statCmd = 39;
            break;
        default:
            break;
        }

        if (statCmd != -1) {
            StatManager.getInstance().logKey(statCmd);
        }
    }
}
