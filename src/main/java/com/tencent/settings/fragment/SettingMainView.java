/*
 * Builds the launcher's main settings screen and routes everything done on it. The constructor
 * lays out titled areas of items, each present only when its channel flag allows it, then starts a
 * data-loading task. Clicks are dispatched by the item's string tag to activities, to settings
 * pages through settingsListener, or to toasts. Changes in the "misc" settings group turn
 * new-badges on or off. Setting this app as default desktop goes through vendor dialogs, a root
 * path or a posted check. Helper task and listener classes take this view and call back into its
 * package-private methods.
 */
package com.tencent.settings.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.preference.HomeLauncherUtils;
import com.tencent.qlauncher.qlock.QLockCallback;
import com.tencent.qlauncher.qlock.QLockHelper;
import com.tencent.qlauncher.resolver.ResolveUtil;
import com.tencent.qlauncher.resolver.ResolverWindowManager;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.ui.IconCompareActivity;
import com.tencent.qlauncher.theme.ThemeListActivity;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qlauncher.wallpaper.v2.WallpaperActivity;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.remote.wup.userinfo.LauncherWupManager;
import com.tencent.root.RootUtils;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsManager;
import com.tencent.settings.SettingsUtils;
import com.tencent.settings.v2.SettingAreaItemViewV2;
import com.tencent.settings.v2.SettingAreaViewV2;
import com.tencent.settings.v2.SettingUserInfoView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;

/**
 * Serves as the click listener for every item it creates and as the QLockHelper callback while
 * attached to a window.
 */
public class SettingMainView extends BaseSettingView implements View.OnClickListener, QLockCallback {

    /**
     * Static, so one instance is shared by every SettingMainView; each default-desktop click on a
     * device with a detected manufacturer replaces it.
     */
    static ResolverWindowManager resolverHelper;

    QubeAlertDialogV2 settingsHelper;

    /**
     * Built in attachUserInfo during construction; dismissed and nulled on detach.
     */
    SettingUserInfoView userInfoView;
    /**
     * Assigned only after buildSettingViews returns, so it is still null while the areas are
     * built; code reached from the constructor reads getContext() instead.
     */
    Context context;
    Map settingsMap;

    /**
     * Bound to this view and handed to ResolverWindowManager, which is given it for posting back.
     */
    Handler handler;

    /**
     * Order matters: the map and handler exist before buildSettingViews runs, and
     * buildSettingViews already starts LoadSettingDataTask before the context field is set.
     */
    public SettingMainView(Context context, AttributeSet attrs) {
        super(context, attrs);

        settingsMap = new HashMap(4);
        handler = new MainViewHandler(this);
        buildSettingViews();
        this.context = context;
    }

    public SettingMainView(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * Adds the header and user info, then up to four areas (basic, beautification, plugins, about)
     * in that order, each filled with items whose tags are the key strings later matched in
     * onClick.
     */
    private void buildSettingViews() {
        Context c = getContext();
        setupHeader(1, R.string.menu_desktop);
        attachUserInfo(this);

        // The app counts as home when it is a system app, when it is the only home activity
        // installed, or when it is the default home launcher. Example: two launchers installed
        // with the other one default gives a list of size 2 and isDefaultHomeLauncher false, so
        // isHome stays false.
        boolean isHome = false;
        if (LauncherApp.isSystemApp(getContext())) {
            isHome = true;
        } else {
            PackageManager mPackageManager = LauncherApp.getInstance().getPackageManager();
            List<ResolveInfo> resolveLauncherList = HomeLauncherUtils.queryHomeActivities(mPackageManager);
            if (resolveLauncherList != null && resolveLauncherList.size() == 1
                    && TextUtils.equals(resolveLauncherList.get(0).activityInfo.applicationInfo.packageName, c.getPackageName())) {
                isHome = true;
            } else if (HomeLauncherUtils.isDefaultHomeLauncher()) {
                isHome = true;
            }
        }

        // Each area is added only when its channel flag allows it. The order of the addView calls
        // sets the on-screen order.
        if (ChannelBranchManager.getInstance().isSettingBasicVisible()) { // 基础功能
            List<SettingAreaItemViewV2> items = new ArrayList<SettingAreaItemViewV2>();
            SettingAreaItemViewV2 item = null;

            // The default-desktop entry is offered only when this launcher is not already home.
            if (!isHome) {
                item = new SettingAreaItemViewV2(c, "key_default_desktop", (byte) 4,
                    R.drawable.setting_default_desktop_icon_selector, R.string.setting_default_desktop);
                item.showMoreSign();
                items.add(item);
            }
            item = new SettingAreaItemViewV2(c, "key_lock_layout", (byte) 4, R.drawable.setting_desktop_layout_icon_selector,
                R.string.setting_desktop_layout);
            items.add(item);

            SettingAreaViewV2 area = new SettingAreaViewV2(c, R.string.setting_basic_function);
            area.setItems(items, this);
            containerView.addView(area, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        if (ChannelBranchManager.getInstance().isSettingBeautiVisible()) { // 桌面美化

            List<SettingAreaItemViewV2> items = new ArrayList<SettingAreaItemViewV2>();
            SettingAreaItemViewV2 item = new SettingAreaItemViewV2(c, "key_desktop_wallpaper", (byte) 4,
                R.drawable.setting_wallpaper_icon_selector, R.string.setting_beautification_wallpaper);
            items.add(item);

            item = new SettingAreaItemViewV2(c, "key_theme_list", (byte) 4, R.drawable.setting_theme_icon_selector, R.string.setting_beautification_theme);
            items.add(item);

            if (ChannelBranchManager.getInstance().isSettingBeautiHdIconVisible()) {
                item = new SettingAreaItemViewV2(c, "key_hdicon", (byte) 4, R.drawable.setting_hdicon_icon_selector, R.string.setting_beautification_hdicon);
                items.add(item);
            }

            item = new SettingAreaItemViewV2(c, "key_desktop_effect", (byte) 4,
                R.drawable.setting_desktop_effect_selector, R.string.setting_beautification_effect);
            items.add(item);

            // The lock-screen entry needs both its area flag and the lock-screen entry flag.
            if (ChannelBranchManager.getInstance().isSettingBeautiLockscreenVisible() && ChannelBranchManager.getInstance().isLockScreenEntryShown()) {
                item = new SettingAreaItemViewV2(c, "key_qlock", (byte) 4, R.drawable.setting_desktop_qlock_selector, R.string.setting_beautification_qlock);
                items.add(item);
            }

            SettingAreaViewV2 area = new SettingAreaViewV2(c, R.string.setting_desktop_beautification);
            area.setItems(items, this);
            containerView.addView(area, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        if (ChannelBranchManager.getInstance().isSettingPluginVisible()) { // 应用功能（插件）

            List<SettingAreaItemViewV2> items = new ArrayList<SettingAreaItemViewV2>();
            SettingAreaItemViewV2 item = new SettingAreaItemViewV2(c, "key_classify_plugin", (byte) 4,
                R.drawable.setting_classify_icon_selector, R.string.setting_cleanup_launcher_plugin);
            items.add(item);
            // The only item here built with type byte 0 instead of 4.
            item = new SettingAreaItemViewV2(c, "key_private_folder", (byte) 0, R.drawable.setting_private_folder_icon_selector,
                R.string.private_folder_name);
            items.add(item);
            // The assistant entry needs both its visibility flag and isYiyaAvailable.
            if (ChannelBranchManager.getInstance().isSettingPluginYiyaVisible() && ChannelBranchManager.getInstance().isYiyaAvailable()) {
                item = new SettingAreaItemViewV2(c, "key_yiya_plugin", (byte) 4, R.drawable.setting_yiya_icon_selector,
                    R.string.setting_yiya_plugin_title);
                items.add(item);
            }
            if (ChannelBranchManager.getInstance().isSettingPluginGestureVisible()) {
                items.add(new SettingAreaItemViewV2(c, "key_gesture", (byte) 4, R.drawable.setting_gesture_selector, R.string.setting_launcher_gesture));
            }
            if (ChannelBranchManager.getInstance().isSettingPluginBackupVisible()) {
                item = new SettingAreaItemViewV2(c, "key_backup_restore", (byte) 4,
                    R.drawable.setting_backup_icon_selector, R.string.backup_restore_backup_title);
                items.add(item);
            }
            SettingAreaViewV2 area = new SettingAreaViewV2(c, R.string.setting_plugin_text);
            area.setItems(items, this);
            containerView.addView(area, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        if (ChannelBranchManager.getInstance().isSettingAboutVisible()) { // 关于
            List<SettingAreaItemViewV2> items = new ArrayList<SettingAreaItemViewV2>();
            SettingAreaItemViewV2 item = new SettingAreaItemViewV2(c, "key_sys_setting", (byte) 4,
                R.drawable.setting_sys_setting_icon_selector, R.string.menu_settings);
            items.add(item);
            item = new SettingAreaItemViewV2(c, "key_about", (byte) 4, R.drawable.setting_about_icon_selector, R.string.setting_about_qlauncher);
            items.add(item);
            SettingAreaViewV2 area = new SettingAreaViewV2(c, R.string.setting_about_text);
            area.setItems(items, this);
            containerView.addView(area, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        // 需要执行的tasks
        LoadSettingDataTask loadDataTask = new LoadSettingDataTask(this);
        // Started only after every area has been added to containerView.
        loadDataTask.execute();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and cleared on detach, so QLockHelper holds this view as callback
        // only while it is in a window.
        QLockHelper.setCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        QLockHelper.clearCallback(this);
        // Releases the user info view once detached; it is only created again if a new
        // SettingMainView is constructed.
        if (userInfoView != null) {
            userInfoView.dismiss();
            userInfoView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to String, so a non-String tag throws ClassCastException; an empty or
        // missing tag, or a click that isRapidClick rejects, is ignored.
        String key = (String) v.getTag();
        if (TextUtils.isEmpty(key) || isRapidClick()) {
            return;
        }

        LauncherApp app = LauncherApp.getInstance();
        if ("key_lock_layout".equals(key)) {
        } else if ("key_classify_plugin".equals(key)) {
        } else if ("key_private_folder".equals(key)) {
        }

        // When ResolveUtil detects a manufacturer, the resolver window takes over; otherwise the
        // toggle asks for the opposite of the current state. Example: already default, so
        // handleDefaultDesktopToggle(false) runs the turn-off path.
        if ("key_default_desktop".equals(key)) {
            if (ResolveUtil.detectManufacturer() > 0) {
                resolverHelper = new com.tencent.qlauncher.resolver.ResolverWindowManager(context, handler);
                resolverHelper.initCover2(true, false);
            } else {
                handleDefaultDesktopToggle(!HomeLauncherUtils.isDefaultHomeLauncher());
            }
        } else if ("key_private_folder".equals(key)) {
            // With a stored private-folder password the folder's settings page opens; without one
            // the launcher is told result code 1 instead.
            if (!TextUtils.isEmpty(SettingsManager.getInstance().launcherModule.getString("private_folder_password"))) {
                handleSettingKey(key);
            } else {
                if (settingsListener != null) {
                    settingsListener.notifyLauncherResult(1, true);
                }
            }

        } else if ("key_theme_list".equals(key)) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_366");
            // A pending theme push clears its badge before the theme list opens.
            if (SettingsManager.getInstance().updateModule.getBoolean("theme_update_push")) {
                LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "theme_update_push");
            }
            Intent intent = new Intent(getContext(), ThemeListActivity.class);
            // The catch also covers a ClassCastException when the context is not an Activity; the
            // activity has already been started by then, only the transition is lost.
            try {
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
            } catch (Exception e) {
                QRomLog.e("SettingMainView", e.getMessage());
            }
        }

        else if ("key_hdicon".equals(key)) {

            // HD icons need a mounted SD card; without one the toast is shown and nothing is
            // reported.
            if (!QubeFileUtil.isSdCardMounted()) {
                Toast.makeText(app, R.string.hd_icon_no_sdcard_msg, Toast.LENGTH_SHORT).show();
                return;
            }

            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_149");

            Intent intent = new Intent(getContext(), IconCompareActivity.class);
            int curThemeId = ThemeLoader.getInstance().getThemeId();
            // The activity receives the current theme id so it can compare icons for that theme.
            intent.putExtra("HDIconUpdateService.KEY.THEME_ID", curThemeId);
            try {
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
            } catch (Exception e) {
                QRomLog.e("SettingMainView", e.getMessage());
            }

        } else if ("key_sys_setting".equals(key)) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_397");
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // NEW_TASK lets the system settings start from a context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (Exception e) {
                QRomLog.e("SettingMainView", e);
            }

        } else if ("key_backup_restore".equals(key)) {
            // Backup needs the SD card before its page is opened through handleSettingKey.
            if (!QubeFileUtil.isSdCardMounted()) {
                Toast.makeText(app, R.string.backup_restore_sdcard_unavaiable, Toast.LENGTH_SHORT).show();
                return;
            }
            handleSettingKey(key);
        } else if ("key_desktop_wallpaper".equals(key)) {
            // Reported before the SD check, so a click with no card is still counted; this branch
            // bypasses handleSettingKey and so never reaches recordSettingClick.
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_341");
            if (!QubeFileUtil.isSdCardMounted()) {
                Toast.makeText(app, R.string.setting_wallpaper_no_sdcard, Toast.LENGTH_SHORT).show();
                return;
            }
            boolean consumePush = SettingsManager.getInstance().updateModule.getBoolean("wallpaper_manager_push");
            if (consumePush) {
                LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "wallpaper_manager_push");
            }
            Intent intent = new Intent(getContext(), WallpaperActivity.class);
            // Extra value 1 marks the wallpaper screen as opened from settings.
            intent.putExtra("setting_wallPaper_resource", 1);
            try {
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.launcher_settings_activity_enter, 0);
            } catch (Exception e) {
                QRomLog.e("SettingWallpaperManageView", e.getMessage());
            }
        } else {
            // Every other key (layout, classify, assistant, gesture, effect, lock screen, about,
            // cloud desk) goes through handleSettingKey.
            handleSettingKey(key);
        }
    }

    @Override
    public void onSettingsChange(String group, String key, String value) {
        if ("misc".equals(group)) {
            QRomLog.d("SettingMainView", "onSettingsChange :" + key +" | " + value);
            SettingAreaItemViewV2 item = null;
            if ("cur_theme_hdicon_update_push".equals(key)) {
                item = findAreaItemByTag("key_hdicon");
            } else if ("theme_update_push".equals(key)) {
                item = findAreaItemByTag("key_theme_list");
            } else if ("wallpaper_manager_push".equals(key)) {
                item = findAreaItemByTag("key_desktop_wallpaper");
            } else if("version_update_push".equals(key)||"key_user_ce".equals(key)){
                item = findAreaItemByTag("key_about");
            } else if("cloud_desk_manager_push".equals(key)) {
                item = findAreaItemByTag("key_cloud_desk");
            } else if("qlock_push".equals(key)){
            	item = findAreaItemByTag("key_qlock");
            }else if ("weather_animation_push".equals(key)) {
                item = findAreaItemByTag("key_desktop_effect");
            }

            if (item != null) {
                // The about badge combines both flags with OR so it stays while either is set.
                // Example: value "false" for version_update_push with key_user_ce stored true
                // gives isOpen true and the badge remains.
                boolean isOpen = SettingsUtils.parseBoolean(value);
                if("version_update_push".equals(key)){
                    isOpen = isOpen | SettingsManager.getInstance().updateModule.getBoolean("key_user_ce");
                }else if("key_user_ce".equals(key)){
                    isOpen = isOpen | SettingsManager.getInstance().updateModule.getBoolean("version_update_push");
                }
                if (isOpen) {
                    item.showNewVersionIcon();
                } else {
                    item.hideNewIcon();
                }
            }
        }
        // Called for every group, after the badge update.
        super.onSettingsChange(group, key, value);
    }

    /**
     * 处理基础功能的事件 处理插件等其它分类的事件
     *
     * @param key
     */
    private void handleSettingKey(String key) {
        // Translates the item key to a settings page id; a key with no mapping, such as
        // "key_hdicon", gets the toast instead.
        String action = resolveSettingPage(key);
        if (action != null) {
            if ("key_setting_qlock".equals(action)) {
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_400");
                // 记录qlock项的push到达
                boolean hasPush = SettingsManager.getInstance().updateModule.getBoolean("qlock_push", ChannelBranchManager.getInstance().isLockScreenEntryShown());
                if (hasPush) {
                    LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "qlock_push");
                }
                // An installed lock screen is launched directly; the page id still reaches
                // openSettingPage below.
                if (QLockHelper.isQLockInstalled()) {
                    QRomLog.d("SettingMainView", "click qlock item, qlock exist");
                    QLockHelper.startQLock(getContext());
                } else {
                    QRomLog.d("SettingMainView", "click qlock item, qlock not exist");
                    // When the lock screen app is absent, a URL check is triggered and a toast
                    // shown. No settings page has this id, so the openSettingPage call below opens none.
                    LauncherWupManager.getInstance().resetAndCheckAppUrl(false, 1);

                    Toast.makeText(getContext(),LauncherApp.getInstance().getResources().getString(R.string.settingmainview_download_lockscreen), Toast.LENGTH_SHORT).show();
                }

            } else if ("key_settingyiya_assistant".equals(action)) {
                // no settings page of its own: the launcher opens the assistant's settings page
                if (settingsListener != null) {
                    settingsListener.notifyLauncherResult(SettingsActivity.SETTING_ITEM_KEY_YIYA_SETTING, true);
                }
                // Returning here also skips recordSettingClick, so assistant clicks are not
                // counted by it.
                return;
            } else if ("key_setting_effect".equals(action)) {
                // The effect page clears its weather-animation push badge before opening.
                boolean hasPush = SettingsManager.getInstance().updateModule.getBoolean("weather_animation_push");
                if (hasPush) {
                    LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(false, "weather_animation_push");
                }
            }
            if (settingsListener != null) {
                settingsListener.openSettingPage(action, true);
            }
        } else {
            // The toast text is the raw key followed by a resource string.
            Toast.makeText(LauncherApp.getInstance(),
                new StringBuilder().append(key).append(LauncherApp.getInstance().getResources().getString(R.string.settingmainview_fragment_key) ).toString(), Toast.LENGTH_SHORT).show();
        }
        // Runs for both mapped and unmapped keys, after the page or toast.
        recordSettingClick(key);
    }

    /**
     * Maps a handful of keys to statistic ids and reports one; any other key reports nothing.
     */
    private static void recordSettingClick(String key) {
        String optId = null;
        if (TextUtils.equals(key, "key_lock_layout")) {
            optId = "QLAUNCHER_WIFI_COUNT_340";
        } else if (TextUtils.equals(key, "key_desktop_wallpaper")) {
            optId = "QLAUNCHER_WIFI_COUNT_341";
        } else if (TextUtils.equals(key, "key_classify_plugin")) {
            optId = "QLAUNCHER_WIFI_COUNT_347";
        } else if (TextUtils.equals(key, "key_about")) {
            optId = "QLAUNCHER_WIFI_COUNT_349";
        } else if( TextUtils.equals("key_cloud_desk", key)){
            optId = "QLAUNCHER_WIFI_COUNT_376";
        } else if( TextUtils.equals("key_desktop_effect", key)){
            optId = "QLAUNCHER_WIFI_COUNT_385";
        } else if(TextUtils.equals("key_backup_restore", key)){
            optId = "QLAUNCHER_WIFI_COUNT_389";
        }
        if (optId != null) {
            StatisticsReporter.report(optId);
        }
    }

    /**
     * Pure mapping from item key to settings page id; returns null for any key not listed.
     */
    private static String resolveSettingPage(String key) {
        if ("key_lock_layout".equals(key)) {
            return "key_settinglayout_style";
        } else if ("key_private_folder".equals(key)) {
            return "key_settingprivate_folder";
        } else if ("key_classify_plugin".equals(key)) {
            return "key_settingclassifycation";
        } else if ("key_yiya_plugin".equals(key)) {
            return "key_settingyiya_assistant";
        } else if ("key_gesture".equals(key)) {
            return "key_setting_launcher_gesture";
        } else if ("key_backup_restore".equals(key)) {
            return "key_setting_backup_restore";
        } else if ("key_cloud_desk".equals(key)) {
            return "key_setting_cloud_desk_educate";
        } else if ("key_about".equals(key)) {
            return "key_setting_about";
        } else if ("key_desktop_effect".equals(key)) {
            return "key_setting_effect";
        } else if ("key_qlock".equals(key)) {
            return "key_setting_qlock";
        }

        return null;
    }

    @Override
    public final void onMessage(String url) {
        post(new OpenUrlOrToastTask(this, url));
    }

    /**
     * false means turn off: vendor devices get a dialog, others get the system home switcher and
     * the item is unchecked at once. true means turn on: root is tried once, then the vendor
     * dialog, then a posted check.
     */
    private void handleDefaultDesktopToggle(boolean setAsDefault) {
        // turn off
        if (!setAsDefault) {
            final boolean msEnable = isLegacyVendorDevice();
            if (msEnable) {
                showSetDefaultLauncherDialog(setAsDefault);
            } else {
                HomeLauncherUtils.startHomeSwitch(getContext());
                StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_106");

                SettingAreaItemViewV2 item = findAreaItemByTag("key_default_desktop");
                if (item != null) {
                    item.setChecked(false);
                }
            }

        } else {
            boolean isRooted = false;
            // Short-circuit order keeps the cost low: the command files are copied only above API
            // 10 on the first attempt, and isRooted runs only if the copy succeeded.
            if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
                && (SettingsManager.getInstance().launcherModule.getBoolean("is_first_set_default_desktop", true))
                && prepareCommandFiles()) {
                isRooted = RootUtils.isRooted();
            }
            if (isRooted) {
                QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 69, true);
                dialog.setTitle(R.string.guide_set_default_title);
                dialog.setMessage(R.string.guide_authorize_root_tips);
                dialog.setButtons(R.string.guide_authorize_root_ok, new int[0]);
                // The dialog's only button is handled by DismissAndRefreshClick.
                dialog.setButtonListeners(new DismissAndRefreshClick(this ,dialog), new View.OnClickListener[0]);
                dialog.show();
            } else {
                final boolean msEnable = isLegacyVendorDevice();
                if (msEnable) {
                    showSetDefaultLauncherDialog(setAsDefault);
                    // Returning here skips the write below, so a later attempt on such a device
                    // still counts as the first one.
                    return;
                } else {
                    // A delay of 0 runs CheckDefaultDesktopTask on the next pass of the message
                    // loop.
                    scheduleDelayedAction(0);
                }
            }
            // After one attempt the root prompt is not offered again.
            SettingsManager.getInstance().launcherModule.putBoolean("is_first_set_default_desktop", false);
        }

    }

    /**
     * 是否是需要单独处理默认桌面设置的vendor设备
     *
     * @return
     */
    private static boolean isLegacyVendorDevice() {
        // True for the MI2 family flags or the Mi2-series check; these devices take the dialog
        // path both when turning on and when turning off.
        return LauncherUtils.IS_MI2 || LauncherUtils.IS_MI2S || LauncherUtils.IS_MI2A || LauncherUtils.isMi2Series();
    }

    /**
     * Posts an UpdateDesktopItemTask with true; does nothing if containerView is null.
     */
    void notifyLauncherRestart(final boolean aKill) {
        if ( containerView != null) {
            containerView.post(new UpdateDesktopItemTask(this , true));
        }

    }

    /**
     * 定时动作
     *
     * @param aDelay
     */
    void scheduleDelayedAction(int aDelay) {
        // 启动定时任务
        if ( containerView != null) {
            // aDelay is in milliseconds; no task is scheduled if containerView is null.
            containerView.postDelayed(new CheckDefaultDesktopTask( this), aDelay);
        }

    }

    /**
     * OK is handled by OpenDisplaySettingsClick, cancel has no listener, and any dismissal runs
     * RefreshDesktopItemOnDismiss with the requested state.
     */
    private void showSetDefaultLauncherDialog(final boolean setAsDefault) {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 133, true);
        dialog.setTitle(R.string.mi2_set_default_launcher_title);
        dialog.setMessage(R.string.mi2_set_default_launcher_message);
        dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
        final QubeAlertDialogV2 tmpDialog = dialog;
        dialog.setButtonListeners(new OpenDisplaySettingsClick(this,tmpDialog), new View.OnClickListener[]{
            null});
        dialog.setDismissListener(new RefreshDesktopItemOnDismiss(this, setAsDefault));

        dialog.show();
    }

    /*****************************************
     * ** helper methods
     *************************************************************************************/
    final void notifyDefaultDesktopSet() {
        if (settingsListener != null) {
            // Result code 10 reports that the default desktop was set.
            settingsListener.notifyLauncherResult(10, true);
        }
    }

    /**
     * Shows a full-screen guide only when no default home is set (null component) or when the
     * default belongs to another package.
     */
    final void showClingGuide() {
        Context ctx = getContext();
        ComponentName desktopComponentName = HomeLauncherUtils.getDefaultHomeComponent(LauncherApp.getInstance().getPackageManager());

        // 当前默认桌面不是本应用时显示设置默认桌面的引导界面
        if (desktopComponentName == null || !desktopComponentName.getPackageName().equals(ctx.getPackageName())) {
            QubeAlertDialogV2 dialog = QubeAlertDialogV2.createWithTheme(ctx,R.style.qubealertdialog_tranparent_fullscreen, 32, true);
            // API 16 and above use the 4.x guide layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                dialog.setContentLayout(R.layout.launcher_set_default_cling_guide_4x);
            } else {
                dialog.setContentLayout(R.layout.launcher_set_default_cling_guide);
            }

            RelativeLayout mClingLayout = (RelativeLayout) dialog.getContentView().findViewById(R.id.setting_default_container);
            TextView completeButton = (TextView) dialog.getContentView().findViewById(R.id.setting_default_button);
            completeButton.setBackgroundResource(R.drawable.base_v2_blue_button_bg_selector);
            mClingLayout.setOnTouchListener(new SettingMainViewTouchListener(this));
            completeButton.setOnClickListener(new SettingMainViewClickListener(this));
            dialog.setCancelListener(new MainViewCancelListener(this));
            dialog.show();
        }
    }

    /**
     * Syncs the switch with the real default state without animation; has_setted_default_desktop
     * is set once the app is default and is never cleared here.
     */
    final void refreshDefaultDesktopItem() {
        SettingAreaItemViewV2 item = findAreaItemByTag("key_default_desktop");
        if (item != null) {
            boolean isDefaultHome = HomeLauncherUtils.isDefaultHomeLauncher();
            if (isDefaultHome) {
                item.setCheckedNoAnimation(true);
                if (!SettingsManager.getInstance().launcherModule.getBoolean("has_setted_default_desktop")) {
                    SettingsManager.getInstance().launcherModule.putBoolean("has_setted_default_desktop", true);
                }
            } else {
                item.setCheckedNoAnimation(false);
            }
        }
    }

    /**
     * Copies the asset libs/QRomCommand.jar and the raw command resource into the files directory,
     * each only when absent. Returns false on an open, write or close failure; files already
     * present are reused as they are.
     */
    private boolean prepareCommandFiles() {
        // 复制库
        String newCommandJar = getContext().getFilesDir() + File.separator + "QRomCommand.jar";
        if (!QubeFileUtil.fileExists(newCommandJar)) {
            InputStream is = null;
            try {
                is = getContext().getAssets().open("libs" + File.separator + "QRomCommand.jar");
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            boolean successful = QubeFileUtil.writeStreamToFileChannel(is, newCommandJar);

            // The stream is closed before the write result is checked, so a close failure returns
            // false even after a good write.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            if (!successful) {
                return false;
            }
        }

        // Same path that runRootCommands makes executable and runs.
        String command = getContext().getFilesDir() + File.separator + "command";
        // 复制命令
        if (!QubeFileUtil.fileExists(command)) {
            InputStream is = getResources().openRawResource(R.raw.command);
            boolean successful;
            successful = QubeFileUtil.writeStreamToFileChannel(is, command);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            if (!successful) {
                return false;
            }
        }
        return true;
    }

    /**
     * Posts the checking dialog to the UI thread first, then runs RootCheckRunnable on a new
     * thread.
     */
    final void startCommandSetup() {
        postSetupDone();
        new Thread(new RootCheckRunnable(this)).start();
    }

    /**
     * A null callback returns before any command runs. Two root commands run in order with a 5000
     * timeout each: chmod, then prefer. A null result counts as failure for each callback.
     */
    void runRootCommands(ResultCallback callback) {
        if (callback == null)
            return;

        String command = getContext().getFilesDir() + File.separator + "command";
        String cmd1 = "chmod 700 %s";
        String cmd2 = "%s prefer -h %s %s";

        // Example: with files dir F, cmd1 becomes "chmod 700 F/command" and cmd2 "F/command prefer
        // -h <package> <Launcher class name>".
        cmd1 = String.format(cmd1, command);
        cmd2 = String.format(cmd2, command, getContext().getPackageName(), Launcher.class.getName());

        // Runs on the root-check thread, so the shell is waited for here; each command ends its line.
        String[] chmodLines = RootUtils.execCommand(getContext(), true, 5000, new String[]{cmd1 + "\n"});
        new NoOpRootCallback(this).onRootResult(chmodLines != null, chmodLines);
        String[] preferLines = RootUtils.execCommand(getContext(), true, 5000, new String[]{cmd2 + "\n"});
        // Only the second command's outcome reaches the caller's callback, through
        // SilentDesktopCallback.
        new SilentDesktopCallback(this, callback).onRootResult(preferLines != null, preferLines);
    }

    /**
     * Posts ShowCheckingDialogTask; does nothing if containerView is null.
     */
    private void postSetupDone() {
        if ( containerView != null) {
            containerView.post(new ShowCheckingDialogTask(this));
        }

    }

    /**
     * Posts DismissDialogTask to the UI thread; does nothing if containerView is null.
     */
    final void postDesktopRefresh() {
        if (containerView != null) {
            containerView.post(new DismissDialogTask(this));
        }
    }

    /**
     * A long press on the header title is handled by ShowViewLongClickListener, which receives
     * protectView (this view from the constructor).
     */
    private void attachUserInfo(View protectView) {
        userInfoView = new SettingUserInfoView(getContext());
        headerView.getTitleView().setOnLongClickListener(new ShowViewLongClickListener(this, protectView));
    }
}
