/*
 * Builds the main settings list and routes taps on its rows. Rows come from the fixed settingItems
 * table, and SettingItemViewFactory turns each one into a view. Each view's tag carries its key
 * back into onClick. Three rows are toggles handled in place: default desktop, desktop lock and
 * vacant-space. The download manager row opens an activity. The other rows map through
 * fragmentKeyFor to a fragment that the launcher opens with animations. Push-setting changes
 * arrive through onSettingsChange and show or hide row markers through redirectSettingKey and
 * hideSettingKey. The scroll offset is kept in a static field across pause and resume.
 */
package com.tencent.settings.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.preference.DefaultHomeHelper;
import com.tencent.qlauncher.preference.UpdatePreferences;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.engine.download.QubeDownloadManagerActivity;
import com.tencent.qube.utils.QubeLog;
import com.tencent.settings.PushSettingKeys;
import com.tencent.settings.SettingItem;
import com.tencent.settings.SettingItemViewFactory;
import com.tencent.settings.SettingValueParser;
import com.tencent.settings.SettingsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingMainFragment extends BaseSettingFragment implements View.OnClickListener {

    /**
     * Static, so the saved offset outlives this fragment instance and is restored by any later
     * instance in the same process.
     */
    public static int scrollPosition;
    private final String logTag = "SettingMainFragment";

    ScrollView scrollView;

    private final String keyDefaultDesktop = "key_default_desktop";
    private final String keyLockDesktop = "key_lock_desktop";
    private final String keyDisableVacant = "key_disable_vacant";
    private final String keyPrivateFolder = "key_private_folder";
    private final String keyDownloadManage = "key_download_manage";
    private final String keyClassifyPlugin = "key_classify_plugin";
    private final String keyYiyaPlugin = "key_yiya_plugin";
    private final String keyAbout = "key_about";

    /**
     * Order here is display order. The constructor overloads differ in whether a group header
     * string and a -1 argument come before the background, and the backgrounds mark where a group
     * starts, continues and ends.
     */
    private SettingItem[] settingItems = new SettingItem[] { new SettingItem(keyDefaultDesktop, 1, -2, R.string.setting_default_desktop,
            -1, R.drawable.launcher_setting_item_bg_all),

            new SettingItem(keyLockDesktop, 1, R.string.setting_basic_function, R.string.setting_lock_desktop, -1,
                    R.drawable.launcher_setting_item_bg_top), new SettingItem(keyDisableVacant, 1, R.string.setting_enable_vacant,
                    R.drawable.launcher_setting_item_bg_middle),

            new SettingItem("key_desktop_beautification", 2, R.string.setting_desktop_beautification, R.drawable.launcher_setting_item_bg_middle),

            new SettingItem(keyPrivateFolder, 2, R.string.private_folder_setting, R.drawable.launcher_setting_item_bg_middle),

            new SettingItem(keyDownloadManage, 2, R.string.setting_download_manage, R.drawable.launcher_setting_item_bg_bottom),

            new SettingItem(keyClassifyPlugin, 2, R.string.setting_plugin_text, R.string.setting_cleanup_launcher_plugin, -1,
                    R.drawable.launcher_setting_item_bg_top), 
            new SettingItem(keyYiyaPlugin, 2, R.string.setting_yiya_plugin_title, R.drawable.launcher_setting_item_bg_middle),
            new SettingItem("key_browser_plugin", 2, R.string.setting_web_app_plugin, R.drawable.launcher_setting_item_bg_bottom),

            new SettingItem("key_version_upgrade", 2, R.string.setting_about_text, R.string.setting_version_update, -1,
                    R.drawable.launcher_setting_item_bg_top), 
            new SettingItem("key_user_ce", 2, R.string.setting_user_ce, R.drawable.launcher_setting_item_bg_middle),
            new SettingItem(keyAbout, 2, R.string.setting_about_qlauncher, R.drawable.launcher_setting_item_bg_bottom) };

    Map viewsByKey = new HashMap(5);
    Map pendingKeys = new HashMap(3);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.setting_main_fragment_view, container, false);
        LinearLayout root = (LinearLayout) rootView.findViewById(R.id.setting_main_root);
        addSettingItems(root);
        scrollView = (ScrollView) rootView.findViewById(R.id.setting_main_scroll_view);
        // The load task runs after the rows exist, since it works on the views added just above.
        new SettingMainLoadTask(this).execute();

        return rootView;
    }

    @Override
    public void onPause() {
        // Saved on pause and restored in onResume only when it is greater than 0.
        scrollPosition = scrollView.getScrollY();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Checkbox states are reread on each resume because the default home or the stored flags
        // may have changed while the screen was hidden.
        refreshDefaultDesktopBox();

        boolean lockDesktop = getSettingsManager().launcherModule.getBoolean("lock_desktop");
        CheckBox lock = findCheckBox(keyLockDesktop);
        lock.setChecked(lockDesktop);

        boolean disableVacant = getSettingsManager().launcherModule.getBoolean("disable_vacant", false);
        CheckBox checkBox = findCheckBox(keyDisableVacant);
        checkBox.setChecked(disableVacant);

        if (scrollPosition > 0) {
            // Posted to the scroll view rather than applied at once, so the scroll runs later on
            // the view's message queue.
            scrollView.post(new ScrollRestoreRunnable(this));
        }
        scrollView.setVerticalScrollBarEnabled(true);

        super.onResume();
    }

    @Override
    public void onClick(View v) {
        SettingsManager manager = getSettingsManager();
        String settingKey = (String) v.getTag();
        // Taps are ignored when the view has no string key, when they come too fast, or when the
        // manager or launcher is missing.
        if (!TextUtils.isEmpty(settingKey) && !isRapidClick() && manager != null && getLauncher() != null) {

            if (keyDefaultDesktop.equals(settingKey)) {
                // The new state is the opposite of the real system default, not of the checkbox,
                // so the box resynchronises even if it had drifted.
                boolean defaultState = !isDefaultDesktop();

                CheckBox defaultDeskTop = findCheckBox(keyDefaultDesktop);
                if (defaultDeskTop != null) {
                    defaultDeskTop.setChecked(defaultState);
                    handleDefaultDesktopChange(defaultDeskTop, defaultState);
                }
            } else if (keyLockDesktop.equals(settingKey)) {
                // Each toggle reads the stored value, writes its inverse and logs a different
                // statistics key for on and off, here 184 or 185.
                boolean lockedState = !manager.launcherModule.getBoolean("lock_desktop");
                manager.launcherModule.setBoolean("lock_desktop", lockedState);

                int statId = lockedState ? 184 : 185;
                StatManager.getInstance().logKey(statId);

                CheckBox lockDesktop = findCheckBox(keyLockDesktop);
                lockDesktop.setChecked(lockedState);

                if (lockedState) {
                    Toast.makeText(LauncherApp.getInstance(), R.string.deskTop_lock_tips, Toast.LENGTH_SHORT).show();
                }
            } else if (keyDisableVacant.equals(settingKey)) {
                // The missing-key default is false here, the same default onResume uses to draw
                // the checkbox.
                boolean disableVacant = !manager.launcherModule.getBoolean("disable_vacant", false);
                manager.launcherModule.setBoolean("disable_vacant", disableVacant);
                if (disableVacant) {
                    StatManager.getInstance().logKey(263);
                } else {
                    StatManager.getInstance().logKey(264);
                }
                CheckBox vacant = findCheckBox(keyDisableVacant);
                vacant.setChecked(disableVacant);

            } else {
                if (keyPrivateFolder.equals(settingKey)) {

                    // With no password stored, the launcher is notified with code 1 and the
                    // private folder screen is not opened. With a password, control falls through
                    // to openSettingFragment.
                    String passwrod = manager.launcherModule.getString("private_folder_password");
                    if (TextUtils.isEmpty(passwrod)) {
                        getLauncher().notifyLauncherResult(1, true);
                        return;
                    }
                } else if (keyDownloadManage.equals(settingKey)) {
                    StatManager.getInstance().logKey(33);
                    Intent intent = new Intent(getLauncher(), QubeDownloadManagerActivity.class);
                    startActivity(intent);
                    // Returns early because the download manager is an activity, not a settings
                    // fragment.
                    return;
                } else if ("key_version_upgrade".equals(settingKey)) {
                    if (manager.updateModule.getBoolean("version_update_push")) {
                        LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "version_update_push");
                    }
                    // Resets the stored version state to -1 before the upgrade screen opens.
                    UpdatePreferences.getInstance().versionState = -1;
                }

                openSettingFragment(settingKey);
            }
        }
    }

    @Override
    public void onSettingsChange(String key, String option, String value) {
        if ("browser".equals(key)) {
            if ("browser_plugin".equals(option)) {
                updateBrowserSetting(value);

            }
        } else if ("misc".equals(key)) {
            // Only these four push options are handled; other misc options reach only the
            // superclass.
            if ("hd_icon_update_push".equals(option) || "wallpaper_manager_push".equals(option) || "version_update_push".equals(option)
                    || "browser_plugin_push".equals(option)) {
                QubeLog.debug(logTag, "onSettingsChange :" + option + " | " + value);

                // Push options with no mapped setting key are dropped without calling super.
                String fragmentKey = (String) PushSettingKeys.pushToSettingKey.get(option);
                if (fragmentKey == null) {
                    return;
                }

                // A true value marks the row through redirectSettingKey, and any other value
                // clears it through hideSettingKey.
                boolean show = SettingValueParser.parseBoolean(value);
                if (show) {
                    redirectSettingKey(fragmentKey);
                } else {
                    hideSettingKey(fragmentKey);
                }
            }
        }

        super.onSettingsChange(key, option, value);
    }

    @Override
    public final void redirectSettingKey(String childKey) {
        if (!TextUtils.isEmpty(childKey)) {
            // The main list has no row for these two keys, so their marker goes on the desktop
            // beautification row.
            if (childKey.equals("key_update_app_icon") || childKey.equals("key_wallpaper_choose")) {
                childKey = "key_desktop_beautification";
            }
            super.redirectSettingKey(childKey);
        }
    }

    @Override
    public final void hideSettingKey(String childKey) {
        if (!TextUtils.isEmpty(childKey)) {
            boolean hide = true;
            if (childKey.equals("key_update_app_icon") || childKey.equals("key_wallpaper_choose")) {
                SettingsManager manager = getSettingsManager();
                // The marker stays while either icon or wallpaper push is on. The wallpaper flag
                // defaults to true when unset, so a missing flag also keeps it.
                if (manager.updateModule.getBoolean("hd_icon_update_push") || manager.updateModule.getBoolean("wallpaper_manager_push", true)) {
                    hide = false;
                }
            }
            if (hide) {
                super.hideSettingKey(childKey);
            }
        }
    }

    private void addSettingItems(ViewGroup root) {
        Context context = LauncherApp.getInstance();
        List list = DefaultHomeHelper.queryHomeActivities(context.getPackageManager());
        // The default-desktop item is hidden when this app is the only home app
        boolean isOnlyDefault = list != null && list.size() == 1 && TextUtils.equals(((ResolveInfo) list.get(0)).activityInfo.applicationInfo.packageName, context.getPackageName());
        for (int i = 0; i < settingItems.length; i++) {
            // Every row is added except the default-desktop row when this app is the only home
            // app. Null views from the factory are skipped.
            if (!TextUtils.equals(settingItems[i].key, "key_default_desktop") || !isOnlyDefault) {
                SettingItemViewFactory.getInstance();
                View view = SettingItemViewFactory.createItemView(getActivity(), settingItems[i], this);
                if (view != null) {
                    root.addView(view);
                }
            }
        }
    }

    private void openSettingFragment(String settingKey) {
        String fragmentKey = fragmentKeyFor(settingKey);
        if (fragmentKey != null) {
            getLauncher().openSettingFragmentWithAnimation(fragmentKey, R.anim.launcher_setting_second_enter, R.anim.launcher_setting_first_exit,
                    R.anim.launcher_setting_first_enter, R.anim.launcher_setting_second_exit);
        } else {
            // Shows a toast naming a key that has no fragment mapping instead of opening a screen.
            Toast.makeText(getActivity(), settingKey + " \u5bf9\u5e94 fragment key \u672a\u914d\u7f6e", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null for any key not listed, which covers the toggle rows and the download manager
     * row. The version, user and about keys also log a statistics key as they are mapped.
     */
    private static String fragmentKeyFor(String settingKey) {
        String fragmentKey = null;

        if ("key_desktop_beautification".equals(settingKey)) {
            fragmentKey = "desktop_beautification";
        } else if ("key_private_folder".equals(settingKey)) {
            fragmentKey = "private_folder_fragment";
        } else if ("key_classify_plugin".equals(settingKey)) {
            fragmentKey = "classifycation_fragment";
        } else if ("key_yiya_plugin".equals(settingKey)) {
            fragmentKey = "yiya_assistant_fragment";
        } else if ("key_browser_plugin".equals(settingKey)) {
            fragmentKey = "browser_plugin_fragment";
        } else if ("key_version_upgrade".equals(settingKey)) {
            StatManager.getInstance().logKey(29);
            fragmentKey = "version_upgrade_fragment";
        } else if ("key_user_ce".equals(settingKey)) {
            StatManager.getInstance().logKey(66);
            fragmentKey = "user_ce_list_fragment";
        } else if ("key_about".equals(settingKey)) {
            StatManager.getInstance().logKey(46);
            fragmentKey = "about_fragment";
        }
        return fragmentKey;
    }

    private void updateBrowserSetting(String value) {
        // Looks up the row by its tag, then the marker inside it. The marker is hidden only when
        // the value parses true and is never made visible again here.
        TextView textView = (TextView) rootView.findViewWithTag("key_browser_plugin").findViewById(R.id.setting_main_item_unused_plugin_icon);
        if (textView != null && SettingValueParser.parseBoolean(value)) {
            textView.setVisibility(View.GONE);
        }
    }

    final void refreshDefaultDesktopBox() {
        CheckBox box = findCheckBox(keyDefaultDesktop);
        if (box != null) {
            boolean defaultDesktop = isDefaultDesktop();
            // The first time this app is found to be the default home, the has_setted flag is
            // saved so later checks skip the default-desktop guide dialog.
            if (defaultDesktop) {
                box.setChecked(true);

                boolean setted = getSettingsManager().launcherModule.getBoolean("has_setted_default_desktop");
                if (!setted) {
                    getSettingsManager().launcherModule.setBoolean("has_setted_default_desktop", true);
                    QubeLog.debug(logTag, "set default desktop");
                    box.setChecked(true);
                }
            } else {
                box.setChecked(false);
            }
        }
    }

    private static boolean isDefaultDesktop() {
        Context context = LauncherApp.getInstance();
        ComponentName defaultHome = DefaultHomeHelper.getDefaultHome(context.getPackageManager());
        if (defaultHome != null) {
            String defaultPackage = defaultHome.getPackageName();
            // Null from getDefaultHome, meaning no preferred home, counts as not default.
            boolean isSelf = context.getPackageName().equals(defaultPackage);
            return isSelf;
        } else {
            return false;
        }
    }

    private void handleDefaultDesktopChange(CheckBox defaultDeskTop, boolean check) {
        Context context = LauncherApp.getInstance();
        SettingsManager manager = getSettingsManager();
        if (manager != null) {
            ComponentName oldHome = DefaultHomeHelper.getDefaultHome(context.getPackageManager());
            // Unchecking clears the preferred-home association only when this app currently holds
            // it. Otherwise it does nothing beyond the checkbox change.
            if (!check) {
                if (oldHome != null) {
                    String defaultPackage = getActivity().getPackageName();
                    if (oldHome.getPackageName().equals(defaultPackage)) {
                        StatManager.getInstance().logKey(27);

                        // Drop this app's preferred-home association
                        context.getPackageManager().clearPackagePreferredActivities(defaultPackage);
                    }
                }
            } else {
                boolean setted = manager.launcherModule.getBoolean("has_setted_default_desktop");
                // Checking shows the guide dialog only if the default was never recorded and the
                // prompt is not skipped. Otherwise the launcher gets result code 10 directly.
                if (!setted && !LauncherUtils.skipDefaultPrompt()) {
                    showDefaultDesktopDialog();
                } else {
                    notifyDefaultDesktopResult();
                }
            }
        }
    }

    final void notifyDefaultDesktopResult() {
        getLauncher().notifyLauncherResult(10, true);
    }

    private void showDefaultDesktopDialog() {
        Context context = getLauncher();
        ComponentName defaultHome = DefaultHomeHelper.getDefaultHome(context.getPackageManager());
        // No dialog is shown if this app is already the default home.
        if (defaultHome == null || !defaultHome.getPackageName().equals(context.getPackageName())) {
            Dialog dialog = new Dialog(context, R.style.BrowserDialogTheme);
            // API level 16 and above uses a separate guide layout.
            if (Build.VERSION.SDK_INT >= 16) {
                dialog.setContentView(R.layout.launcher_set_default_cling_guide_4x);
            } else {
                dialog.setContentView(R.layout.launcher_set_default_cling_guide);
            }
            RelativeLayout linearLayout = (RelativeLayout) dialog.findViewById(R.id.setting_default_container);
            TextView textView = (TextView) dialog.findViewById(R.id.setting_default_button);
            linearLayout.setOnTouchListener(new DefaultGuideTouchListener(this));
            textView.setOnClickListener(new DefaultGuideButtonClickListener(this));
            dialog.setOnCancelListener(new DefaultGuideCancelListener(this));
            // Stored in the inherited settingsDialog field so the base fragment can reach the open
            // dialog.
            settingsDialog = dialog;
            dialog.show();
        }
    }
}
