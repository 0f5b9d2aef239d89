/*
 * Settings screen for choosing one of eight screen-switch animation styles, saved as the int
 * "screen_anim_type" in the settings manager's launcherModule. onCreateView builds the title and
 * one row per entry in items, then checks the row that matches the saved type. A click turns the
 * row's key into a type index from 0 to 7. Only when that index differs from the stored one does
 * the click refresh the check marks, log a stat id and save the new value. The key-to-type
 * mapping, the type-to-row switch and the type-to-stat switch must all keep the same order.
 */
package com.tencent.settings.fragment;

import android.content.res.Resources;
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
 * Screen switching animation style setting fragment.
 */
public class SettingScreenAnimStyleFragment extends BaseSettingFragment implements View.OnClickListener {

    /**
     * These key strings are also written out literally in the static animTypeForKey. Renaming one
     * here without changing it there makes that row fall back to type 0.
     */
    private final String classicKey = "key_screen_anim_classic";
    private final String layerKey = "key_screen_anim_layer";
    private final String qubeKey = "key_screen_anim_qube";
    private final String fadeKey = "key_screen_anim_fade";
    private final String wheelKey = "key_screen_anim_wheel";
    private final String turnPageKey = "key_screen_anim_turn_page";
    private final String rotateKey = "key_screen_anim_rotate";
    private final String randomKey = "key_screen_anim_random";

    /**
     * Array order sets each row's position and background, with the top background first, the
     * bottom one last and middle ones between. Row order also matches type index order, so classic
     * is 0 and random is 7.
     */
    private SettingItem[] items = {
            new SettingItem(classicKey, 0, -2, R.string.setting_screen_animation_classic, -1, R.drawable.launcher_setting_item_bg_top),
            new SettingItem(layerKey, 0, R.string.setting_screen_animation_layer, R.drawable.launcher_setting_item_bg_middle),
            new SettingItem(qubeKey, 0, R.string.setting_screen_animation_qube, R.drawable.launcher_setting_item_bg_middle),
            new SettingItem(fadeKey, 0, R.string.setting_screen_animation_fade, R.drawable.launcher_setting_item_bg_middle),
            new SettingItem(wheelKey, 0, R.string.setting_screen_animation_wheel, R.drawable.launcher_setting_item_bg_middle),
            new SettingItem(turnPageKey, 0, R.string.setting_screen_animation_turn_page, R.drawable.launcher_setting_item_bg_middle),
            new SettingItem(rotateKey, 0, R.string.setting_screen_animation_rotate, R.drawable.launcher_setting_item_bg_middle),
            new SettingItem(randomKey, 0, R.string.setting_screen_animation_random, R.drawable.launcher_setting_item_bg_bottom)
    };

    public SettingScreenAnimStyleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.setting_main_fragment_view, container, false);

        final Resources res = getResources();
        final int padding = res.getDimensionPixelSize(R.dimen.launcher_setting_title_drawablepadding);

        final TextView title = (TextView) rootView.findViewById(R.id.setting_main_title_text);
        title.setText(getString(R.string.setting_screen_anim));
        title.setCompoundDrawablePadding(padding);
        title.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.base_setting_back_arrow_btn_bg), null, null, null);
        title.setOnClickListener(new BackClickListener(this));

        LinearLayout root = (LinearLayout) rootView.findViewById(R.id.setting_main_root);
        // Rows are added before updateCheckedItem runs, because that method looks each row up by
        // its key through findCheckableItem.
        addItemViews(root);
        // With nothing stored, the default of 0 leaves the classic row checked.
        int type = getSettingsManager().launcherModule.getInt("screen_anim_type", 0);
        updateCheckedItem(type);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        SettingsManager manager = getSettingsManager();
        // The clicked view's tag is read as the row's key. A view with no tag is ignored.
        final String key = (String) v.getTag();
        // The click is also dropped when isRapidClick returns true or no settings manager is
        // available.
        if (key != null && !isRapidClick() && manager != null) {
            // Only the eight animation keys act here. Any other tag falls through and nothing
            // happens.
            if (classicKey.equals(key) || layerKey.equals(key) || qubeKey.equals(key)
                    || fadeKey.equals(key) || wheelKey.equals(key) || turnPageKey.equals(key)
                    || rotateKey.equals(key) || randomKey.equals(key)) {
                int type = animTypeForKey(key);
                int lastAnimType = manager.launcherModule.getInt("screen_anim_type", 0);
                // Clicking the row that is already checked does nothing. For example, with 3
                // (fade) stored, clicking the wheel row gives type 4, so the checks move, stat id
                // 70 is logged and 4 is saved.
                if (type != lastAnimType) {
                    updateCheckedItem(type);
                    reportAnimStat(type);
                    // The value is written last, after the check marks and the stat have used the
                    // new type.
                    manager.launcherModule.putInt("screen_anim_type", type);
                }
            }
        }
    }

    private void addItemViews(ViewGroup root) {
        for (int i = 0; i < items.length; i++) {
            final View convertView = SettingItemViewFactory.getInstance().createItemView(getActivity(), items[i], this);
            // A null view from the factory is skipped, so that item gets no row.
            if (convertView != null) {
                root.addView(convertView);
            }
        }
    }

    /**
     * Keys are matched in array order and give the row's index, so "key_screen_anim_turn_page"
     * gives 5. An unrecognised key returns 0, the same as classic.
     */
    private static int animTypeForKey(String key) {
        int type = 0;
        if ("key_screen_anim_classic".equals(key)) {
            type = 0;
        } else if ("key_screen_anim_layer".equals(key)) {
            type = 1;
        } else if ("key_screen_anim_qube".equals(key)) {
            type = 2;
        } else if ("key_screen_anim_fade".equals(key)) {
            type = 3;
        } else if ("key_screen_anim_wheel".equals(key)) {
            type = 4;
        } else if ("key_screen_anim_turn_page".equals(key)) {
            type = 5;
        } else if ("key_screen_anim_rotate".equals(key)) {
            type = 6;
        } else if ("key_screen_anim_random".equals(key)) {
            type = 7;
        }

        return type;
    }

    /**
     * Every row is unchecked first so that at most one ends up checked. A type outside 0–7 leaves
     * no row checked.
     */
    private void updateCheckedItem(int type) {
        for (int i = 0; i < items.length; i++) {
            findCheckableItem(items[i].key).setChecked(false);
        }

        switch (type) {
            case 0:
                findCheckableItem(classicKey).setChecked(true);
                break;
            case 1:
                findCheckableItem(layerKey).setChecked(true);
                break;
            case 2:
                findCheckableItem(qubeKey).setChecked(true);
                break;
            case 3:
                findCheckableItem(fadeKey).setChecked(true);
                break;
            case 4:
                findCheckableItem(wheelKey).setChecked(true);
                break;
            case 5:
                findCheckableItem(turnPageKey).setChecked(true);
                break;
            case 6:
                findCheckableItem(rotateKey).setChecked(true);
                break;
            case 7:
                findCheckableItem(randomKey).setChecked(true);
                break;
        }
    }

    // Statistic id reported for each animation type
    private static void reportAnimStat(int type) {
        // The value -1 remains for any type outside 0–7 and is still passed to logKey. Types 0–2
        // map to ids 47–49, and types 3–7 map to 69–73.
        int statId = -1;
        switch (type) {
            case 0:
                statId = 47;
                break;
            case 1:
                statId = 48;
                break;
            case 2:
                statId = 49;
                break;
            case 3:
                statId = 69;
                break;
            case 4:
                statId = 70;
                break;
            case 5:
                statId = 71;
                break;
            case 6:
                statId = 72;
                break;
            case 7:
                statId = 73;
                break;
        }
        StatManager.getInstance().logKey(statId);
    }
}
