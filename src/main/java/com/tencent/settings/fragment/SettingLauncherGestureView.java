/*
 * Builds two areas in the constructor, a single switch row and one row per gesture, then fills
 * each gesture row with the label of its current action. onClick either flips the switch or opens
 * a list dialog for the tapped gesture. The helper methods give that dialog's adapter its colours
 * and row backgrounds, and update a row's label once an action is picked. Rows are found by their
 * tag, so the keys in GESTURE_KEYS link the rows, the dialog and the stored configuration.
 */
package com.tencent.settings.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.settings.GestureConfig;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.v2.SettingAreaItemViewV2;
import com.tencent.settings.v2.SettingAreaViewV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Desktop gestures page: a switch for all gestures, and a row per gesture showing the action it
 * runs. Tapping a row opens the list of actions (launcher_gesture_config, in GESTURE_CONFIGS
 * order); the choice is stored through GestureConfig.
 */
public class SettingLauncherGestureView extends BaseSettingView implements View.OnClickListener {

    /** The gestures that can be given an action, in row order, with their row titles. */
    private static final String[] GESTURE_KEYS = { "key_downglide", "key_pinch_action_zoom", "key_long_click",
            "key_double_click", "key_triple_click" };
    /**
     * Must match GESTURE_KEYS in length and order, since buildViews pairs the two arrays by index.
     */
    private static final int[] GESTURE_TITLES = { R.string.setting_gesture_downglide, R.string.setting_gesture_pinch,
            R.string.setting_gesture_long_click, R.string.setting_gesture_double_click, R.string.setting_gesture_triple_click };

    public SettingLauncherGestureView(Context context) {
        this(context, null);
    }

    public SettingLauncherGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildViews();
    }

    private void buildViews() {
        Context c = getContext();
        setupHeader(3, R.string.setting_launcher_gesture);

        List<SettingAreaItemViewV2> switchItems = new ArrayList<SettingAreaItemViewV2>();
        SettingAreaItemViewV2 switchItem = new SettingAreaItemViewV2(c, "key_gesture_switch", (byte) 2, R.string.setting_launcher_gesture);
        switchItems.add(switchItem);
        SettingAreaViewV2 switchArea = new SettingAreaViewV2(c, R.string.setting_launcher_gesture);
        switchArea.setItems(switchItems, this);
        containerView.addView(switchArea, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The switch shows what GestureConfig.isGestureEnabled reports, not a value held by this
        // view.
        switchItem.setChecked(GestureConfig.isGestureEnabled());

        List<SettingAreaItemViewV2> items = new ArrayList<SettingAreaItemViewV2>();
        // Row i gets key GESTURE_KEYS[i] and title GESTURE_TITLES[i]; for example, i = 2 pairs
        // key_long_click with setting_gesture_long_click.
        for (int i = 0; i < GESTURE_KEYS.length; i++) {
            items.add(new SettingAreaItemViewV2(c, GESTURE_KEYS[i], (byte) 5, GESTURE_TITLES[i]));
        }
        SettingAreaViewV2 area = new SettingAreaViewV2(c, R.string.setting_gesture_actions);
        area.setItems(items, this);
        containerView.addView(area, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This runs only after the area has been added, because showGestureAction finds each row
        // by its tag.
        for (String key : GESTURE_KEYS) {
            showGestureAction(key, GestureConfig.getGestureConfigIndex(key));
        }
    }

    @Override
    public void onClick(View v) {
        if (isRapidClick()) {
            return;
        }
        Object tag = v.getTag();
        if ("key_gesture_switch".equals(tag)) {
            // The new state is the inverse of what GestureConfig reports; it is written to
            // launcherModule under key_gesture_switch and then shown on the tapped switch.
            boolean enabled = !GestureConfig.isGestureEnabled();
            SettingsManager.getInstance().launcherModule.putBoolean("key_gesture_switch", enabled);
            ((SettingAreaItemViewV2) v).setChecked(enabled);
        } else if (tag instanceof String) {
            // Any other String tag is treated as a gesture key; apart from the switch, the only
            // rows built here carry tags from GESTURE_KEYS.
            showActionDialog((String) tag);
        }
    }

    private void showActionDialog(String key) {
        Context c = getContext();
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(c, 17, true);
        SettingAreaItemViewV2 item = findAreaItemByTag(key);
        if (item != null) {
            // The title is copied from the row's own title text; if the row is not found, the
            // dialog has no title.
            dialog.setTitle(item.getTitleView().getText().toString());
        }
        // The adapter receives the gesture's current action index, and the item listener receives
        // the key so the choice is applied to that gesture.
        GestureAdapter adapter = new GestureAdapter(this, c, GestureConfig.getGestureConfigIndex(key));
        dialog.setListAdapter(adapter, new GestureItemClickListener(this, adapter, key, dialog));
        dialog.show();
    }

    /** Text colour of the action labels in the list. */
    final ColorStateList getLabelColors() {
        // The colours are read from resources again on each call.
        return getResources().getColorStateList(R.color.v2_setting_area_item_type_text_color);
    }

    /** Row background of the action list: 0 first row, 2 last row, 1 any other. */
    final Drawable getRowBackground(int position) {
        // Only positions 0 and 2 get the top and bottom selectors, so the shapes suit a three-row
        // list; position 1, and any position above 2, gets the middle selector.
        int resId = position == 0 ? R.drawable.v2_setting_area_top_item_selector
                : (position == 2 ? R.drawable.v2_setting_area_bottom_item_selector : R.drawable.v2_setting_area_middle_item_selector);
        return getResources().getDrawable(resId);
    }

    /** Shows on the gesture's row the label of the action at index. */
    final void showGestureAction(String key, int index) {
        SettingAreaItemViewV2 item = findAreaItemByTag(key);
        // The label array is read on each call and indexed by the stored action index.
        String[] labels = getResources().getStringArray(R.array.launcher_gesture_config);
        // A missing row, or an index below 0 or at or past labels.length, leaves the row's
        // accessory text unchanged; for example, with five labels an index of 5 shows nothing new.
        if (item != null && index >= 0 && index < labels.length) {
            item.setAccessoryText(labels[index]);
        }
    }
}
