/*
 * Builds the lock screen settings page with a master switch, a shortcut into the system lock
 * settings, and a wallpaper picker entry. onCreateView inflates the shared settings layout and
 * sets up the title with a back arrow. addItemViews then creates the rows and syncs the switch
 * with the stored "lock_screen_switch" boolean. The dependent rows are shown only while that
 * boolean is true. onClick dispatches on the clicked view's tag, which must equal an item key: the
 * switch toggles and stores the flag, and the other two rows log a statistic and launch an
 * activity.
 */
package com.tencent.settings.fragment;

import android.content.ComponentName;
import android.content.Intent;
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
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.wallpaper.ImageGridViewActivity;
import com.tencent.settings.SettingItem;
import com.tencent.settings.SettingViewFactory;
import com.tencent.settings.SettingsManager;

public class SettingLockScreenFragment extends BaseSettingFragment implements View.OnClickListener {

    /**
     * These keys double as view tags; findViewWithTag and onClick both depend on the factory
     * tagging each row's view with its item key.
     */
    private final String switchKey = "key_lock_screen_switch";
    private final String clearLockKey = "key_clear_system_screen_lock";
    private final String wallpaperKey = "key_choose_wallpaper_for_screen_lock";
    /**
     * Array order is the order the rows are added to the container.
     */
    private SettingItem[] items = new SettingItem[]{
            new SettingItem(
                    switchKey,
                    1,
                    -2,
                    R.string.setting_lock_screen_switch_text,
                    R.string.setting_lock_screen_switch_summary,
                    R.drawable.launcher_setting_item_bg_all
                    ),
            new SettingItem(
                    clearLockKey,
                    2,
                    -1,
                    R.string.setting_clear_system_screen_lock_text,
                    R.string.setting_clear_screen_lock_summary,
                    R.drawable.launcher_setting_item_bg_all
                     ),
            new SettingItem(
                    wallpaperKey,
                    2,
                    -2,
                    R.string.setting_choose_wallpaper_for_screen_lock_text,
                    -1,
                    R.drawable.launcher_setting_item_bg_all
                    ),
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    private void addItemViews(ViewGroup container) {
        for (int i = 0; i < items.length; i++) {
            // prepare is called before each createView, not once for the whole loop.
            SettingViewFactory.prepare();
            View itemView = SettingViewFactory.createView(getActivity(), items[i], this);
            if (itemView != null) {
                container.addView(itemView);
            }
        }
        // Only the tagged view itself is set GONE here. setItemsVisible changes its grandparent
        // instead, so this view stays hidden.
        if (LauncherUtils.lockUnsupported)
            rootView.findViewWithTag(clearLockKey).setVisibility(View.GONE);
        // The stored preference name "lock_screen_switch" differs from the row key
        // "key_lock_screen_switch"; one names the saved value and the other tags the view.
        boolean lock_screen_switch = this.getSettingsManager().launcherModule.getBoolean("lock_screen_switch");
        this.findItemView(switchKey).setChecked(lock_screen_switch);
        this.setItemsVisible(lock_screen_switch);
    }

    /**
     * Every row except the switch is toggled by walking two parents up from its tagged view, which
     * assumes that nesting depth in the views the factory creates.
     */
    private void setItemsVisible(boolean visible) {
        for (int i = 0; i < items.length; i++) {
            String key = items[i].key;
            if (!switchKey.equals(key)) {
                View view = (View) rootView.findViewWithTag(key).getParent().getParent();
                if (view != null) {
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        SettingsManager sm = getSettingsManager();
        String key = (String) v.getTag();
        // Taps are ignored when the view has no tag, when isRapidClick reports a repeated tap, or
        // when no settings manager is available.
        if (key != null && !isRapidClick() && sm != null) {
            if (switchKey.equals(key)) {
                // The new state is the negation of the stored value, not of the view's checked
                // state, so the view is always overwritten from storage.
                boolean lock_screen_switch = !sm.launcherModule.getBoolean("lock_screen_switch");
                sm.launcherModule.putBoolean("lock_screen_switch", lock_screen_switch);
                this.findItemView(switchKey).setChecked(lock_screen_switch);
                this.setItemsVisible(lock_screen_switch);
                // Only switching off sends a broadcast; switching on just stores the flag.
                if (!lock_screen_switch) {
                    getActivity().sendBroadcast(new Intent("Launcher.LAUNCHER_DISABLE_LOCKSCREEN_ACTION"));
                }
                // For example, a switch that was on becomes off, which logs 165 and sends the
                // disable broadcast.
                int statId = lock_screen_switch ? 164 : 165;
                StatManager.getInstance().logKey(statId);
            } else if (clearLockKey.equals(key)) {
                StatManager.getInstance().logKey(166);
                // Any exception from launching the system activity, such as it being absent on the
                // device, shows a toast instead of crashing.
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(settingsPackage, chooseLockActivity));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(LauncherApp.getInstance(), R.string.lock_screen_user_guid_error, Toast.LENGTH_SHORT).show();
                }
            } else if (wallpaperKey.equals(key)) {
                StatManager.getInstance().logKey(186);
                Intent i = new Intent(getActivity(), ImageGridViewActivity.class);
                i.putExtra("launcher_setting_flag", 2);
                startActivity(i);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView must be assigned before addItemViews runs, because that method and
        // setItemsVisible search it by tag.
        rootView = inflater.inflate(R.layout.setting_main_fragment_view, container, false);
        int drawablePadding = getResources().getDimensionPixelSize(R.dimen.launcher_setting_title_drawablepadding);
        TextView textView = (TextView) rootView.findViewById(R.id.setting_main_title_text);
        textView.setText(R.string.setting_lock_screen);
        textView.setCompoundDrawablePadding(drawablePadding);
        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.base_setting_back_arrow_btn_bg), null, null, null);
        textView.setOnClickListener(new SettingBackClickListener(this));
        addItemViews((LinearLayout) rootView.findViewById(R.id.setting_main_root));
        return rootView;
    }

    /**
     * Explicit component of the system Settings app's lock chooser. Instance initializers run at
     * construction, so declaring these last does not affect onClick.
     */
    private final String settingsPackage = "com.android.settings";
    private final String chooseLockActivity = "com.android.settings.ChooseLockGeneric";

}
