/*
 * Builds a second-level settings page as a fragment. The "setting_item_tag" argument picks one of
 * the fixed LockScreenItem arrays, and SettingItemFactory turns each entry into a row view that is
 * added to the root layout and indexed by key in itemViews. Every row click comes back to onClick,
 * which reads the item key from the row's tag, writes the matching AppPreferences value, logs a
 * StatManager key and updates the check boxes, the visible rows or the host activity. The host
 * exists only when the activity implements SettingHost. onResume reapplies state that can change
 * while the page is away: which repeat-wallpaper rows are shown and which rows carry a new-version
 * badge.
 */
package com.tencent.qlauncher.preference;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppPreferences;
import com.tencent.qlauncher.common.SettingItemFactory;
import com.tencent.qlauncher.engine.statistics.StatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, and the same instance is handed to the factory for every row it
 * builds.
 */
public class DesktopSettingItemFragment extends Fragment implements View.OnClickListener {

    /**
     * Rows for the wallpaper page. The five keys after "key_repeat_play_wall_paper" are the ones
     * onResume and onClick show or hide together, and the four interval keys map to indexes 0 to 3
     * in saveRepeatIndex.
     */
    private final LockScreenItem[] wallpaperItems = new LockScreenItem[]{
            new LockScreenItem(-2, "key_change_wallpaper", R.string.setting_change_wallpaper, 0, 2),
            new LockScreenItem("key_forbidden_wallpaper_scrolling", R.string.setting_forbidden_wallpaper_scrolling, 1, 3),
            new LockScreenItem(-2, "key_repeat_play_wall_paper", R.string.setting_repeat_play_wallpaper, R.string.setting_repeat_play_wallpaper_summary, 1, 1),
            new LockScreenItem(-2, "key_select_repeat_play_wall_paper", R.string.setting_select_repeat_play_wallpaper, -5, 0, 1),
            new LockScreenItem(R.string.setting_repeat_play_wallpaper_title, "key_repeat_play_wall_paper_per_three_hour", R.string.setting_repeat_play_wallpaper_per_three_hour, 2, 2),
            new LockScreenItem("key_repeat_play_wall_paper_per_six_hour", R.string.setting_repeat_play_wallpaper_per_six_hour, 2, 4),
            new LockScreenItem("key_repeat_play_wall_paper_per_twelve_hour", R.string.setting_repeat_play_wallpaper_per_twelve_hour, 2, 4),
            new LockScreenItem("key_repeat_play_wall_paper_per_one_day", R.string.setting_repeat_play_wallpaper_per_one_day, 2, 3)};

    /**
     * Icon style choices; getIconStyleIndex maps them to 0, 1 and 2 in this order.
     */
    private final LockScreenItem[] iconStyleItems = new LockScreenItem[]{
            new LockScreenItem(-2, "key_icon_style_rect", R.string.setting_icon_style_rect, 2, 2),
            new LockScreenItem("key_icon_style_round", R.string.setting_icon_style_round, 2, 4),
            new LockScreenItem("key_icon_style_small_round", R.string.setting_icon_style_small_round, 2, 3)};

    /**
     * Order matches the indexes 0 to 7 returned by getScreenAnimationIndex.
     */
    private final LockScreenItem[] screenAnimationItems = new LockScreenItem[]{
            new LockScreenItem(-2, "key_screen_animation_classic", R.string.setting_screen_animation_classic, 2, 2),
            new LockScreenItem("key_screen_animation_layer", R.string.setting_screen_animation_layer, 2, 4),
            new LockScreenItem("key_screen_animation_qube", R.string.setting_screen_animation_qube, 2, 4),
            new LockScreenItem("key_screen_animation_fade", R.string.setting_screen_animation_fade, 2, 4),
            new LockScreenItem("key_screen_animation_wheel", R.string.setting_screen_animation_wheel, 2, 4),
            new LockScreenItem("key_screen_animation_turn_page", R.string.setting_screen_animation_turn_page, 2, 4),
            new LockScreenItem("key_screen_animation_rotate", R.string.setting_screen_animation_rotate, 2, 4),
            new LockScreenItem("key_screen_animation_random", R.string.setting_screen_animation_random, 2, 3)};

    private final LockScreenItem[] widgetStyleItems = new LockScreenItem[]{
            new LockScreenItem("key_widget_white", R.string.setting_widget_style_white, 2, 2),
            new LockScreenItem("key_widget_black", R.string.setting_widget_style_black, 2, 3)};

    private final LockScreenItem[] searchEngineItems = new LockScreenItem[]{
            new LockScreenItem("key_search_engine_baidu", R.string.setting_search_engine_baidu, 2, 2),
            new LockScreenItem("key_search_engine_soso", R.string.setting_search_engine_soso, 2, 3)};

    /**
     * Layout choices; onClick stores the "four" key as 0 and the "five" key as 1.
     */
    private final LockScreenItem[] desktopLayoutItems = new LockScreenItem[]{
            new LockScreenItem(-2, "key_desktop_layout_four", R.string.setting_desktop_layout_four, 2, 2),
            new LockScreenItem("key_desktop_layout_five", R.string.setting_desktop_layout_five, 2, 3)};

    /**
     * Item key to the row view built for it; filled in setupItems and read by every lookup by key.
     */
    private Map itemViews = new HashMap();
    /**
     * Never written here except by passing it to SettingItemFactory.createItemView;
     * selectRadioItem treats all its entries as one group, checking one and clearing the rest.
     */
    private Map checkBoxes = new HashMap();
    private ViewGroup rootLayout;
    private TextView secondTitleView;
    /**
     * Set from getActivity() in onCreateView and used as the Context for every preference read and
     * write.
     */
    private Context activity;
    private View.OnClickListener clickListener;
    /**
     * Keys whose rows should show the new-version badge; rebuilt in onCreateView, drawn in
     * onResume, and shrunk when a badge is cleared.
     */
    private List pendingNewKeys;
    /**
     * Null unless the activity implements SettingHost, and set back to null in onDestroyView.
     */
    private SettingHost host;
    /**
     * Read from the fragment arguments; onResume checks it to decide whether the repeat-wallpaper
     * rows apply.
     */
    public String settingTag;

    /**
     * Looks inside the row's setting_item_main container for the first direct child tagged
     * "right_view" that is a CheckBox. Returns null for a null key, or when that container is
     * missing or not VISIBLE (visibility 0).
     */
    private CheckBox findCheckBox(String key, int type) {
        CheckBox result = null;
        if (key != null) {
            View main = (View) this.itemViews.get(key);
            main = main.findViewById(R.id.setting_item_main);
            if (main != null && main.getVisibility() == 0) {
                for (int i = 0; i < ((ViewGroup) main).getChildCount(); ++i) {
                    View child = ((ViewGroup) main).getChildAt(i);
                    if (child != null && "right_view".equals(child.getTag()) && child instanceof CheckBox) {
                        result = (CheckBox) child;
                        break;
                    }
                }
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * Title for the page header; any tag not listed here gives null, which setupItems passes
     * straight to setText.
     */
    private String getSettingTitle(String tag) {
        String title = null;
        if ("wallpaper_choose".equals(tag)) {
            title = this.getString(R.string.setting_wallpaper_choose);
        } else if ("icon_style".equals(tag)) {
            title = this.getString(R.string.setting_icon_style);
        } else if ("screen_animation".equals(tag)) {
            title = this.getString(R.string.setting_screen_anim);
        } else if ("version_update".equals(tag)) {
            title = this.getString(R.string.setting_version_update);
        } else if ("key_widget_style".equals(tag)) {
            title = this.getString(R.string.setting_widget_style);
        } else if ("selected_search_engine".equals(tag)) {
            title = this.getString(R.string.setting_search_engine);
        } else if ("desktop_layout_style".equals(tag)) {
            title = this.getString(R.string.setting_desktop_layout_style);
        }

        return title;
    }

    /**
     * The fragment must be created with arguments holding "setting_item_tag"; a missing
     * "setting_item_type" falls back to -1, which setupItems treats like any type other than 4 and
     * returns to the main settings page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = this.getActivity();
        this.clickListener = this;
        if (this.getActivity() instanceof SettingHost) {
            this.host = (SettingHost) this.getActivity();
        }

        this.settingTag = this.getArguments().getString("setting_item_tag");
        int itemType = this.getArguments().getInt("setting_item_type", -1);
        View view = inflater.inflate(R.layout.base_setting_new_second, container, false);
        view.setOnClickListener(null);
        view.setOnLongClickListener(null);
        this.rootLayout = (ViewGroup) view.findViewById(R.id.setting_second_root);
        // Rebuilt on every view creation so the badge follows the current preference; onResume
        // draws it once setupItems has filled itemViews.
        this.updatePendingKeys();
        this.setupItems(view, this.settingTag, itemType);
        return view;
    }

    private void updatePendingKeys() {
        this.pendingNewKeys = new ArrayList();
        if (AppPreferences.isChangeWallpaperNew(this.activity)) {
            this.pendingNewKeys.add("key_change_wallpaper");
        }
    }

    @Override
    public void onDestroy() {
        SettingItemFactory.getInstance();
        // Runs when the fragment itself is destroyed, after onDestroyView has already dropped the
        // host.
        SettingItemFactory.release();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the host is gone, host callbacks from later clicks are skipped, since most uses
        // check for null first.
        if (this.host != null) {
            this.host = null;
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume so the repeat rows match the stored preference even if it changed
        // elsewhere; the five keys must stay in step with those in onClick.
        if ("wallpaper_choose".equals(this.settingTag)) {
            if (AppPreferences.isRepeatPlayWallpaper(this.activity)) {
                this.showItems(new String[]{"key_select_repeat_play_wall_paper", "key_repeat_play_wall_paper_per_three_hour", "key_repeat_play_wall_paper_per_six_hour", "key_repeat_play_wall_paper_per_twelve_hour", "key_repeat_play_wall_paper_per_one_day"});
            } else {
                this.hideItems(new String[]{"key_select_repeat_play_wall_paper", "key_repeat_play_wall_paper_per_three_hour", "key_repeat_play_wall_paper_per_six_hour", "key_repeat_play_wall_paper_per_twelve_hour", "key_repeat_play_wall_paper_per_one_day"});
            }
        }

        // Redraws badges for keys still pending; a row whose setting_item_main is not VISIBLE gets
        // no badge.
        this.showNewVersionBadges();
        super.onResume();
    }

    /**
     * Maps an icon style key to 0, 1 or 2; the small-round key and any unknown key both give 2.
     */
    private static int getIconStyleIndex(String key) {
        int index = 2;
        if ("key_icon_style_rect".equals(key)) {
            index = 0;
        } else if ("key_icon_style_round".equals(key)) {
            index = 1;
        } else if ("key_icon_style_small_round".equals(key)) {
            ;
        }

        return index;
    }

    /**
     * Maps a screen animation key to 0 to 7 in the order of screenAnimationItems. An unknown key
     * returns the currently stored animation, so a caller comparing with the stored value sees no
     * change.
     */
    private int getScreenAnimationIndex(String key) {
        int index = AppPreferences.getScreenAnimation(this.activity);
        if ("key_screen_animation_classic".equals(key)) {
            index = 0;
        } else if ("key_screen_animation_layer".equals(key)) {
            index = 1;
        } else if ("key_screen_animation_qube".equals(key)) {
            index = 2;
        } else if ("key_screen_animation_fade".equals(key)) {
            index = 3;
        } else if ("key_screen_animation_wheel".equals(key)) {
            index = 4;
        } else if ("key_screen_animation_turn_page".equals(key)) {
            index = 5;
        } else if ("key_screen_animation_rotate".equals(key)) {
            index = 6;
        } else if ("key_screen_animation_random".equals(key)) {
            index = 7;
        }

        return index;
    }

    /**
     * Builds rows only for item type 4; an empty tag or any other type sends the host back to the
     * main settings page and adds nothing. The title view is looked up only on the type-4 path,
     * which is why the other path returns before the title is set.
     */
    private void setupItems(View view, String tag, int itemType) {
        if (com.tencent.qube.utils.StringUtils.isEmpty(tag)) {
            this.returnToSetting();
        } else {
            if (itemType == 4) {
                this.secondTitleView = (TextView) view.findViewById(R.id.setting_second_tab_text);
                int radioIndex = -1;
                // The tag must be one of the six that getItemsForTag knows, since the result is
                // iterated without a null check.
                LockScreenItem[] items = this.getItemsForTag(tag);

                for (int i = 0; i < items.length; ++i) {
                    // radio items are numbered in their order within the list
                    if (items[i].type == 2) {
                        // For example, with radio items at positions 1 and 3, position 0 gets -1,
                        // positions 1 and 2 get 0, and position 3 gets 1.
                        ++radioIndex;
                    }
                    SettingItemFactory.getInstance();

                    // A null result means no row for that item; its key is then absent from
                    // itemViews, so every later lookup by it finds nothing.
                    ViewGroup itemView = SettingItemFactory.createItemView(this.activity, items[i], this.clickListener, radioIndex, this.checkBoxes);
                    if (itemView != null) {
                        this.itemViews.put(items[i].key, itemView);
                        // Inserted at the item's array index, so rows keep the array order ahead
                        // of any children the layout already had.
                        this.rootLayout.addView(itemView, i);
                    }
                }
            } else {
                this.returnToSetting();
                return;
            }

            String title = this.getSettingTitle(tag);
            this.secondTitleView.setText(title);
            this.secondTitleView.setTag("key_second_title");
            this.secondTitleView.setOnClickListener(new ReturnClickListener(this));
        }
    }

    /**
     * The clicked view's grandparent is the row, whose tag is the item key. The row's check box
     * takes the new value, and for the wallpaper-scrolling key the host is told as well, so the
     * host must be set when that key is clicked.
     */
    private void applyCheckedState(View view, boolean checked) {
        if (view != null) {
            view = (View) view.getParent().getParent();
            String key = (String) view.getTag();
            CheckBox checkBox = this.findCheckBox(key, 1);
            if (checkBox != null) {
                checkBox.setChecked(checked);
            }

            if ("key_forbidden_wallpaper_scrolling".equals(key)) {
                this.host.setdisableWallpaperScroll(checked);
            }
        }

    }

    /**
     * Removes the drawables from the row's name text and drops the key from pendingNewKeys so
     * onResume won't draw the badge again. Does nothing if the row or its visible main container
     * is missing.
     */
    private void clearNewVersionBadge(String key) {
        if (key != null) {
            View itemView = (View) this.itemViews.get(key);
            if (itemView != null) {
                ViewGroup main = (ViewGroup) itemView.findViewById(R.id.setting_item_main);
                if (main == null || main.getVisibility() != 0) {
                    return;
                }

                TextView nameText = (TextView) main.findViewById(R.id.key_name_text);
                nameText.setCompoundDrawables(null, null, null, null);
                this.pendingNewKeys.remove(key);
            }
        }

    }

    /**
     * Sets to GONE (8) every row whose tag equals one of the given keys. Matching uses the view's
     * tag, not its map key, and keys with no row are ignored.
     */
    private void hideItems(String[] keys) {
        String[] allKeys = new String[this.itemViews.size()];
        this.itemViews.keySet().toArray(allKeys);

        for (int i = 0; i < allKeys.length; ++i) {
            View itemView = (View) this.itemViews.get(allKeys[i]);

            for (int j = 0; j < keys.length; ++j) {
                if (itemView != null && keys[j].equals(itemView.getTag())) {
                    itemView.setVisibility(8);
                    break;
                }
            }
        }

    }

    /**
     * Returns the shared array for the tag, or null for any tag not listed.
     */
    private LockScreenItem[] getItemsForTag(String tag) {
        LockScreenItem[] items = null;
        if ("wallpaper_choose".equals(tag)) {
            items = this.wallpaperItems;
        } else if ("icon_style".equals(tag)) {
            items = this.iconStyleItems;
        } else if ("screen_animation".equals(tag)) {
            items = this.screenAnimationItems;
        } else if ("key_widget_style".equals(tag)) {
            items = this.widgetStyleItems;
        } else if ("selected_search_engine".equals(tag)) {
            items = this.searchEngineItems;
        } else if ("desktop_layout_style".equals(tag)) {
            items = this.desktopLayoutItems;
        }

        return items;
    }

    /**
     * Draws the new-version icon to the right of each pending key's name text, sized by the
     * drawable's intrinsic bounds. Empty keys are skipped, and the loop stops entirely at the
     * first key that has no row, so later keys stay undrawn.
     */
    private void showNewVersionBadges() {
        if (this.pendingNewKeys != null && this.pendingNewKeys.size() > 0) {
            Iterator iterator = this.pendingNewKeys.iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    View itemView = (View) this.itemViews.get(key);
                    if (itemView == null) {
                        break;
                    }

                    ViewGroup main = (ViewGroup) itemView.findViewById(R.id.setting_item_main);
                    if (main != null && main.getVisibility() == 0) {
                        TextView nameText = (TextView) main.findViewById(R.id.key_name_text);
                        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.launcher_setting_core_new_version), null);
                    }
                }
            }
        }

    }

    /**
     * Logs one stat key for the four repeat-interval keys; any other key leaves statId at -1 and
     * logs nothing because of the positive check.
     */
    private static void reportWallpaperRepeatStat(String key) {
        if (!TextUtils.isEmpty(key)) {
            int statId = -1;
            if ("key_repeat_play_wall_paper_per_three_hour".equals(key)) {
                statId = 130;
            } else if ("key_repeat_play_wall_paper_per_six_hour".equals(key)) {
                statId = 131;
            } else if ("key_repeat_play_wall_paper_per_twelve_hour".equals(key)) {
                statId = 132;
            } else if ("key_repeat_play_wall_paper_per_one_day".equals(key)) {
                statId = 133;
            }

            if (statId > 0) {
                StatManager.getInstance().logKey(statId);
            }
        }

    }

    /**
     * Same matching as hideItems, but sets matching rows to VISIBLE (0).
     */
    private void showItems(String[] keys) {
        String[] allKeys = new String[this.itemViews.size()];
        this.itemViews.keySet().toArray(allKeys);

        for (int i = 0; i < allKeys.length; ++i) {
            View itemView = (View) this.itemViews.get(allKeys[i]);

            for (int j = 0; j < keys.length; ++j) {
                if (itemView != null && keys[j].equals(itemView.getTag())) {
                    itemView.setVisibility(0);
                    break;
                }
            }
        }

    }

    /**
     * Delegates to the host; does nothing when no host is set.
     */
    final void returnToSetting() {
        if (this.host != null) {
            this.host.returnToSetting();
        }

    }

    /**
     * An unknown key leaves statId at -1, so nothing is logged.
     */
    private static void reportIconStyleStat(String key) {
        int statId = -1;
        if ("key_icon_style_rect".equals(key)) {
            statId = 37;
        } else if ("key_icon_style_round".equals(key)) {
            statId = 38;
        } else if ("key_icon_style_small_round".equals(key)) {
            statId = 39;
        }

        if (statId != -1) {
            StatManager.getInstance().logKey(statId);
        }

    }

    /**
     * Writing 0 as the next wallpaper change time clears a pending change; every reschedule in
     * onClick calls this first.
     */
    private void cancelRepeatAlarm() {
        Context context = this.activity;
        AppPreferences.setNextWallpaperChangeTime(context, 0L);
    }

    /**
     * Stores the interval as 0 to 3 in the order three, six, twelve hours, one day. onClick later
     * uses the stored number to index a four-key array, so only these values may be written.
     */
    private void saveRepeatIndex(String key) {
        int index = -1;
        if ("key_repeat_play_wall_paper_per_three_hour".equals(key)) {
            index = 0;
        } else if ("key_repeat_play_wall_paper_per_six_hour".equals(key)) {
            index = 1;
        } else if ("key_repeat_play_wall_paper_per_twelve_hour".equals(key)) {
            index = 2;
        } else if ("key_repeat_play_wall_paper_per_one_day".equals(key)) {
            index = 3;
        }

        if (index != -1) {
            AppPreferences.setRepeatPlayInterval(this.activity, index);
        }

    }

    /**
     * Stores now plus the interval as the next change time; for the six-hour key that is now +
     * 3600000 * 6 = now + 21600000 ms. Unknown keys write nothing.
     */
    private void scheduleRepeatAlarm(String key) {
        int hours = -1;
        if ("key_repeat_play_wall_paper_per_three_hour".equals(key)) {
            hours = 3;
        } else if ("key_repeat_play_wall_paper_per_six_hour".equals(key)) {
            hours = 6;
        } else if ("key_repeat_play_wall_paper_per_twelve_hour".equals(key)) {
            hours = 12;
        } else if ("key_repeat_play_wall_paper_per_one_day".equals(key)) {
            hours = 24;
        }

        if (hours != -1) {
            long time = System.currentTimeMillis();
            time += 3600000L * hours;
            Context context = this.activity;
            AppPreferences.setNextWallpaperChangeTime(context, time);
        }
    }

    /**
     * Does nothing unless the key has an entry in checkBoxes; otherwise checks that box and
     * unchecks every other entry.
     */
    private void selectRadioItem(String key) {
        if (key != null && this.checkBoxes != null && this.checkBoxes.get(key) != null) {
            String[] keys = new String[this.checkBoxes.size()];
            this.checkBoxes.keySet().toArray(keys);

            for (int i = 0; i < keys.length; ++i) {
                String current = keys[i];
                ((CheckBox) this.checkBoxes.get(keys[i])).setChecked(key.equals(current));
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Each row click arrives on a view two levels below the row, whose tag holds the item key.
        String tag = (String) ((View) view.getParent().getParent()).getTag();
        int value = -1;
        // This chain handles the radio groups for icon style, screen animation and layout. It is
        // separate from the chain below, which handles the wallpaper keys; a tag matches at most
        // one of the two.
        if ("key_icon_style_rect".equals(tag) || "key_icon_style_round".equals(tag) || "key_icon_style_small_round".equals(tag)) {
            value = getIconStyleIndex(tag);
            // Nothing is saved, logged or reselected when the chosen style is already stored.
            if (value != AppPreferences.getIconStyle(this.activity)) {
                reportIconStyleStat(tag);
                AppPreferences.setIconStyle(this.activity, value);
                this.selectRadioItem(tag);
                if (this.host != null) {
                    this.host.onIconStyleChange(value);
                }

                LauncherApp.getInstance().getLauncherManager().onIconStyleChanged();
            }
        } else if ("key_screen_animation_classic".equals(tag) || "key_screen_animation_layer".equals(tag) || "key_screen_animation_qube".equals(tag)
                || "key_screen_animation_fade".equals(tag) || "key_screen_animation_wheel".equals(tag) || "key_screen_animation_turn_page".equals(tag)
                || "key_screen_animation_rotate".equals(tag) || "key_screen_animation_random".equals(tag)) {
            // Unlike the other groups, the animation is saved, passed to the host and reselected
            // even when unchanged; only the stat log is skipped.
            value = getScreenAnimationIndex(tag);
            if (value != AppPreferences.getScreenAnimation(this.activity)) {
                int statId = -1;
                if ("key_screen_animation_classic".equals(tag)) {
                    statId = 47;
                } else if ("key_screen_animation_layer".equals(tag)) {
                    statId = 48;
                } else if ("key_screen_animation_qube".equals(tag)) {
                    statId = 49;
                } else if ("key_screen_animation_fade".equals(tag)) {
                    statId = 69;
                } else if ("key_screen_animation_wheel".equals(tag)) {
                    statId = 70;
                } else if ("key_screen_animation_turn_page".equals(tag)) {
                    statId = 71;
                } else if ("key_screen_animation_rotate".equals(tag)) {
                    statId = 72;
                } else if ("key_screen_animation_random".equals(tag)) {
                    statId = 73;
                }

                StatManager.getInstance().logKey(statId);
            }

            AppPreferences.setScreenAnimation(this.activity, value);
            if (this.host != null) {
                this.host.onSetScreenAnimation(value);
            }

            this.selectRadioItem(tag);
        } else if ("key_desktop_layout_four".equals(tag) || "key_desktop_layout_five".equals(tag)) {
            // Only when this differs from the stored layout is it logged, saved, reselected and
            // passed to the launcher manager.
            value = 0;
            if ("key_desktop_layout_four".equals(tag)) {
                value = 0;
            } else if ("key_desktop_layout_five".equals(tag)) {
                value = 1;
            }

            if (value != AppPreferences.getDesktopLayout(this.activity)) {
                if (value == 0) {
                    StatManager.getInstance().logKey(79);
                } else {
                    StatManager.getInstance().logKey(80);
                }

                AppPreferences.setDesktopLayout(this.activity, value);
                this.selectRadioItem(tag);
                LauncherApp.getInstance().getLauncherManager().onDesktopLayoutChanged(value);
            }
        }

        // On the first visit the stored new flag, the row's badge and the push state are all
        // cleared before the host opens the page.
        if ("key_change_wallpaper".equals(tag)) {
            StatManager.getInstance().logKey(28);
            if (AppPreferences.isChangeWallpaperNew(this.activity)) {
                AppPreferences.setChangeWallpaperNew(this.activity, false);
                this.clearNewVersionBadge(tag);
                LauncherApp.getInstance().getLauncherPushManager().updatePushState(false, -1);
            }

            if (this.host != null) {
                this.host.openSettingItem(tag, 17);
            }
        } else if ("key_select_repeat_play_wall_paper".equals(tag)) {
            StatManager.getInstance().logKey(129);
            if (this.host != null) {
                this.host.openSettingItem(tag, 18);
            }
        } else if ("key_forbidden_wallpaper_scrolling".equals(tag)) {
            // Flips the stored flag, then reuses value as the stat key: 31 when scrolling becomes
            // disabled, 32 when it becomes enabled.
            boolean disabled = !AppPreferences.isWallpaperScrollDisabled(this.activity);
            AppPreferences.setWallpaperScrollDisabled(this.activity, disabled);
            value = disabled ? 31 : 32;
            StatManager.getInstance().logKey(value);
            this.applyCheckedState(view, disabled);
        } else if (!"key_wallpaper_market".equals(tag)) {
            boolean enabled;
            // Turning repeat play on shows the interval rows and reschedules from the saved
            // interval; turning it off hides them and clears the next change time.
            if ("key_repeat_play_wall_paper".equals(tag)) {
                if (!AppPreferences.isRepeatPlayWallpaper(this.activity)) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                AppPreferences.setRepeatPlayWallpaper(this.activity, enabled);
                this.applyCheckedState(view, enabled);
                if (enabled) {
                    StatManager.getInstance().logKey(127);
                    this.showItems(new String[]{"key_select_repeat_play_wall_paper", "key_repeat_play_wall_paper_per_three_hour", "key_repeat_play_wall_paper_per_six_hour", "key_repeat_play_wall_paper_per_twelve_hour", "key_repeat_play_wall_paper_per_one_day"});
                    this.cancelRepeatAlarm();
                    // The stored interval must be 0 to 3, as saveRepeatIndex writes, or the array
                    // lookup throws; for 2 the twelve-hour key is used, giving now plus 43200000
                    // ms.
                    value = AppPreferences.getRepeatPlayInterval(this.activity);
                    this.scheduleRepeatAlarm(new String[]{"key_repeat_play_wall_paper_per_three_hour", "key_repeat_play_wall_paper_per_six_hour", "key_repeat_play_wall_paper_per_twelve_hour", "key_repeat_play_wall_paper_per_one_day"}[value]);
                } else {
                    StatManager.getInstance().logKey(128);
                    this.hideItems(new String[]{"key_select_repeat_play_wall_paper", "key_repeat_play_wall_paper_per_three_hour", "key_repeat_play_wall_paper_per_six_hour", "key_repeat_play_wall_paper_per_twelve_hour", "key_repeat_play_wall_paper_per_one_day"});
                    this.cancelRepeatAlarm();
                }
            } else if ("key_repeat_play_wall_paper_per_three_hour".equals(tag) || "key_repeat_play_wall_paper_per_six_hour".equals(tag) || "key_repeat_play_wall_paper_per_twelve_hour".equals(tag) || "key_repeat_play_wall_paper_per_one_day".equals(tag)) {
                reportWallpaperRepeatStat(tag);
                this.selectRadioItem(tag);
                this.saveRepeatIndex(tag);
                this.cancelRepeatAlarm();
                this.scheduleRepeatAlarm(tag);
            }
        }

    }

}
