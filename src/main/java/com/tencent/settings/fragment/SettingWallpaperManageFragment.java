/*
 * Builds the wallpaper settings page from a fixed list of rows: a scrolling switch, a rotation
 * switch, a row that opens the wallpaper picker, and eight interval rows that behave as one
 * choice. onCreateView adds the rows through SettingItemViewFactory and starts LoadWallpaperTask;
 * onClick writes each change into the launcher settings module and logs a statistics key. The
 * rotation switch shows or hides the picker and interval rows. Each interval row maps to a fixed
 * period in milliseconds stored under repeat_play_wallpaper_time, with three hours used when
 * nothing matches. Check boxes are looked up by row tag and cached in two maps.
 */
package com.tencent.settings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.wallpaper.v2.WallpaperActivity;
import com.tencent.settings.SettingItem;
import com.tencent.settings.SettingItemViewFactory;
import com.tencent.settings.SettingsManager;

import java.util.HashMap;
import java.util.Map;

public class SettingWallpaperManageFragment extends BaseSettingFragment implements View.OnClickListener{

    /**
     * Row keys double as view tags; onClick and the lookup helpers find rows by these strings.
     */
    final String scrollingKey = "key_wallpaper_scrolling";
    private final String twoPlayKey = "key_repeat_play_wallpaper";
    private final String selectRepeatKey = "key_select_repeat_wallpaper";
    private final String perThirtyMinitesKey = "key_per_thirty_minites";
    private final String perFourtyFiveMinitesKey = "key_per_fourty_five_minites";
    private final String perOneHourKey = "key_per_one_hour";
    private final String perTwoHourKey = "key_per_two_hour";
    private final String perThreeHourKey = "key_per_three_hour";
    private final String perSixHourKey = "key_per_six_hour";
    private final String perTwelveHourKey = "key_per_twelve_hour";
    private final String perOneDayKey = "key_per_one_day";

    public SettingWallpaperManageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.setting_main_fragment_view, container, false);
        // The back arrow is drawn left of the title with this padding, and tapping the title acts
        // as back.
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.launcher_setting_title_drawablepadding);
        TextView titleText = (TextView) rootView.findViewById(R.id.setting_main_title_text);
        titleText.setText(getString(R.string.setting_beautification_wallpaper_setting));
        titleText.setCompoundDrawablePadding(paddingLeft);
        titleText.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.base_setting_back_arrow_btn_bg), null, null, null);
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.setting_main_root);
        addSettingItems(layout);
        new LoadWallpaperTask(SettingWallpaperManageFragment.this).execute();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        SettingsManager manager = getSettingsManager();
        String tag = (String)(v.getTag());
        // Untagged views, rapid repeat taps and a missing settings manager all leave the settings
        // untouched.
        if (tag != null && (!isRapidClick()) && manager != null) {
            if (scrollingKey.equals(tag)) {
                // Defaults to true, so the first tap on a fresh setting turns scrolling off and
                // logs 31; turning it on logs 32.
                final boolean value = !manager.launcherModule.getBoolean("wallpaper_scrolling", true);
                manager.launcherModule.setBoolean("wallpaper_scrolling", value);
                CheckBox check = findCheckBox(scrollingKey);
                if (check != null) {
                    check.setChecked(value);
                }
                int event = value ? 32 : 31;
                StatManager.getInstance().logKey(event);
            } else if(twoPlayKey.equals(tag)){
                // Read without a default; the new value drives the visibility of the picker and
                // interval rows, then 127 is logged for on and 128 for off.
                final boolean value = !manager.launcherModule.getBoolean("repeat_play_wallpaper");
                manager.launcherModule.setBoolean("repeat_play_wallpaper", value);
                setRepeatPlayVisible(value);
                int event = value ? 127 : 128;
                StatManager.getInstance().logKey(event);
            } else if (selectRepeatKey.equals(tag)){
                StatManager.getInstance().logKey(129);
                Intent intent = new Intent(getActivity(), WallpaperActivity.class);
                intent.putExtra("launcher_setting_flag", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);


            } else if(perThirtyMinitesKey.equals(tag) || perFourtyFiveMinitesKey.equals(tag) || perOneHourKey.equals(tag)
                    || perTwoHourKey.equals(tag) || perThreeHourKey.equals(tag) || perSixHourKey.equals(tag)
                    || perTwelveHourKey.equals(tag) || perOneDayKey.equals(tag)){
                // Checks the tapped interval row, unchecks the rest, and stores the chosen period
                // in milliseconds.
                final long repeatTime = applyIntervalSelection(tag);
                manager.launcherModule.putLong("repeat_play_wallpaper_time", repeatTime);
            }
        }
    }

    /**
     * Row definitions are built in an instance initializer, which runs after the key fields above
     * are set, so each item receives its key. Index 3 also carries the interval section title and
     * uses the top background, index 10 the bottom one and the rows between the middle one, so the
     * eight interval rows render as one block.
     */
    private SettingItem[] settingItems = null;
    {
        settingItems = new SettingItem[11];
        settingItems[0] = new SettingItem(scrollingKey,
                1,
                -2,
                R.string.setting_wallpaper_scrolling, -1,
                R.drawable.launcher_setting_item_bg_all);

        settingItems[1] = new SettingItem(twoPlayKey,
                1,
                -2,
                R.string.setting_repeat_play_wallpaper, R.string.setting_repeat_play_wallpaper_summary,
                R.drawable.launcher_setting_item_bg_all);

        settingItems[2] = new SettingItem(selectRepeatKey,
                2,
                -2,
                R.string.setting_select_repeat_play_wallpaper, -1,
                R.drawable.launcher_setting_item_bg_all);

        settingItems[3] = new SettingItem(perThirtyMinitesKey,
                0,
                R.string.setting_repeat_play_wallpaper_title,
                R.string.setting_repeat_play_wallpaper_per_thirty_minites, -1,
                R.drawable.launcher_setting_item_bg_top);

        settingItems[4] = new SettingItem(perFourtyFiveMinitesKey,
                0,
                R.string.setting_repeat_play_wallpaper_per_fourty_five_minites,
                R.drawable.launcher_setting_item_bg_middle);

        settingItems[5] = new SettingItem(perOneHourKey,
                0,
                R.string.setting_repeat_play_wallpaper_per_one_hour,
                R.drawable.launcher_setting_item_bg_middle);

        settingItems[6] = new SettingItem(perTwoHourKey,
                0,
                R.string.setting_repeat_play_wallpaper_per_two_hour,
                R.drawable.launcher_setting_item_bg_middle);

        settingItems[7] = new SettingItem(perThreeHourKey,
                0,
                R.string.setting_repeat_play_wallpaper_per_three_hour,
                R.drawable.launcher_setting_item_bg_middle);

        settingItems[8] = new SettingItem(perSixHourKey,
                0,
                R.string.setting_repeat_play_wallpaper_per_six_hour,
                R.drawable.launcher_setting_item_bg_middle);

        settingItems[9] = new SettingItem(perTwelveHourKey,
                0,
                R.string.setting_repeat_play_wallpaper_per_twelve_hour,
                R.drawable.launcher_setting_item_bg_middle);

        settingItems[10] = new SettingItem(perOneDayKey,
                0,
                R.string.setting_repeat_play_wallpaper_per_one_day,
                R.drawable.launcher_setting_item_bg_bottom);
    }

    /**
     * Rows are added in array order, which is their order on screen; a row for which the factory
     * returns null is skipped.
     */
    private void addSettingItems(ViewGroup group) {
        for (int i = 0; i < settingItems.length; i ++) {
            SettingItemViewFactory.getInstance();
            View view = SettingItemViewFactory.createView(getActivity(), settingItems[i], this);
            if (view != null) {
                group.addView(view);
            }
        }
    }
    /**
     * Caches from row tag to its switchCb check box; findCheckBox also stores null for a missing
     * row, so the tree search is not repeated.
     */
    Map checkBoxMap = new HashMap(1);
    Map tagViewMap = new HashMap(2);
    /**
     * The eight interval keys in display order; the helpers below walk this list to keep exactly
     * one row checked.
     */
    private String[] intervalArrays = {perThirtyMinitesKey, perFourtyFiveMinitesKey, perOneHourKey, perTwoHourKey, perThreeHourKey, perSixHourKey, perTwelveHourKey, perOneDayKey};

    /** The check box of an on/off row, null when the page has no such row. */
    CheckBox findCheckBox(String key) {
        if (!checkBoxMap.containsKey(key)) {
            View row = rootView.findViewWithTag(key);
            checkBoxMap.put(key, row == null ? null : row.findViewById(R.id.switchCb));
        }
        return (CheckBox) checkBoxMap.get(key);
    }

    /** The check box of an interval row. */
    private CheckBox findTagCheckBox(String tag) {
        if (!tagViewMap.containsKey(tag)) {
            // Requires a row with this tag in rootView, since unlike findCheckBox there is no null
            // check on the lookup.
            tagViewMap.put(tag, rootView.findViewWithTag(tag).findViewById(R.id.switchCb));
        }
        return (CheckBox) tagViewMap.get(tag);
    }

    /**
     * Works like a radio group: the row whose key equals tag is checked and all others unchecked.
     * Each key maps to a period, e.g. perSixHourKey gives 6 × 3,600,000 = 21,600,000 ms and logs
     * 131. A tag outside the list leaves every row unchecked, returns the three-hour default
     * 10,800,000 and logs nothing, because event stays -1.
     */
    private long applyIntervalSelection(String tag){
        for(String string : intervalArrays){
            if(string.equals(tag)){
                findTagCheckBox(tag).setChecked(true);
            } else {
                findTagCheckBox(string).setChecked(false);
            }
        }
        long timeInterval = 10800000L;
        int event = -1;
        if(perThirtyMinitesKey.equals(tag)){
            timeInterval = 1800000L;
            event = 228;
        } else if(perFourtyFiveMinitesKey.equals(tag)){
            timeInterval = 2700000L;
            event = 229;
        } else if(perOneHourKey.equals(tag)){
            timeInterval = 3600000L;
            event = 230;
        } else if(perTwoHourKey.equals(tag)){
            timeInterval = 7200000L;
            event = 231;
        } else if(perThreeHourKey.equals(tag)){
            timeInterval = 10800000L;
            event = 130;
        } else if(perSixHourKey.equals(tag)){
            timeInterval = 21600000L;
            event = 131;
        } else if(perTwelveHourKey.equals(tag)){
            timeInterval = 43200000L;
            event = 132;
        } else if(perOneDayKey.equals(tag)){
            timeInterval = 86400000L;
            event = 133;
        }
        if(event > 0){
            StatManager.getInstance().logKey(event);
        }
        return timeInterval;
    }

    /**
     * Reverse of applyIntervalSelection for a stored value: all rows are cleared, then the one
     * whose period matches exactly is checked. Any other value, such as 5,000,000, checks the
     * three-hour row, the same default used when storing.
     */
    private void updateIntervalChecks(long timeInterval){
        for(String string : intervalArrays){
            findTagCheckBox(string).setChecked(false);
        }
        String tag = perThreeHourKey;
        if(timeInterval == 1800000L){
            tag = perThirtyMinitesKey;
        } else if(timeInterval == 2700000L){
            tag = perFourtyFiveMinitesKey;
        } else if(timeInterval == 3600000L){
            tag = perOneHourKey;
        } else if(timeInterval == 7200000L){
            tag = perTwoHourKey;
        } else if(timeInterval == 21600000L){
            tag = perSixHourKey;
        } else if(timeInterval == 43200000L){
            tag = perTwelveHourKey;
        } else if(timeInterval == 86400000L){
            tag = perOneDayKey;
        }
        findTagCheckBox(tag).setChecked(true);
    }

    /**
     * Shows or hides the picker row and each interval row by changing the view two levels above
     * the tagged row, and syncs the rotation switch to the value. Missing interval rows are
     * skipped, but the picker row must exist. Showing also refreshes the interval checks from the
     * stored period, defaulting to three hours.
     */
    void setRepeatPlayVisible(boolean visible){
        if(visible) {
            findCheckBox(twoPlayKey).setChecked(true);
            View selectView = rootView.findViewWithTag(selectRepeatKey);
            View selectContainer = (View)(selectView.getParent().getParent());
            selectContainer.setVisibility(View.VISIBLE);
            for(String string : intervalArrays){
                View view = rootView.findViewWithTag(string);
                if(view != null){
                    View mContainer = (View)(view.getParent().getParent());
                    mContainer.setVisibility(View.VISIBLE);
                }
            }
            updateIntervalChecks(getSettingsManager().launcherModule.getLong("repeat_play_wallpaper_time", 10800000L));
        } else {
            findCheckBox(twoPlayKey).setChecked(false);
            View selectView = rootView.findViewWithTag(selectRepeatKey);
            View selectContainer = (View)(selectView.getParent().getParent());
            selectContainer.setVisibility(View.GONE);
            for(String string : intervalArrays){
                View view = rootView.findViewWithTag(string);
                if(view != null){
                    View mContainer = (View)(view.getParent().getParent());
                    mContainer.setVisibility(View.GONE);
                }
            }
        }
    }
}
