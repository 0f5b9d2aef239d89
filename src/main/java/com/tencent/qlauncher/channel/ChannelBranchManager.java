/*
 * Decides which launcher features and texts a build shows. A process-wide singleton reads the
 * channel id from the channel.ini asset, and the lock-screen flag from launcher settings, once at
 * construction. Most static checks read a CustomizedConfig boolean, and many also require
 * isChineseLocale. The channel id selects a title string and the recommended-app list, and the
 * locale also decides the language code and the version name reported.
 */
package com.tencent.qlauncher.channel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.quality.QualityAppInfo;
import com.tencent.qlauncher.thirdpartycoop.animation.CustomizedConfig;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.remote.wup.request.WupHelper;
import com.tencent.settings.SettingsManager;
import com.tencent.yiya.manager.NetworkManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import qrom.component.log.QRomLog;

public final class ChannelBranchManager {

    /** This build's features follow the Chinese locale (see isChineseLocale). */
    private static final boolean RESTRICT_TO_CHINESE_LOCALE = true;

    /**
     * Created on the first getInstance call and kept for the process. The static getChannelId also
     * goes through getInstance, so the asset read happens on first use of either.
     */
    private static ChannelBranchManager instance;
    /**
     * Mirrors the "qlock_enable" setting, read with default argument false. setQlockEnabled
     * updates the field and the setting together.
     */
    private boolean qlockEnabled;
    private String packageName;
    /**
     * Never null or empty after construction, because an unreadable asset or an empty id leaves
     * "0".
     */
    private String channel;

    public static ChannelBranchManager getInstance() {
        if (instance == null) {
            instance = new ChannelBranchManager();
        }
        return instance;
    }

    private ChannelBranchManager() {
        packageName = AppConstants.PACKAGE_NAME;
        qlockEnabled = SettingsManager.getInstance().launcherModule.getBoolean("qlock_enable", false);
        try {
            // An IOException is printed and leaves channel null, and the empty check below then
            // turns it into "0".
            channel = WupHelper.readChannelId(QubeFileUtil.openAsset("channel.ini"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "0";
        }
        QRomLog.i("ChannelBranchManager", "packageName=" + packageName + ",channel=" + channel);
    }

    public final void setQlockEnabled(boolean enabled) {
        // Writing the setting as well as the field means a manager built later in a new process
        // reads the same value back.
        qlockEnabled = enabled;
        SettingsManager.getInstance().launcherModule.putBoolean("qlock_enable", qlockEnabled);
    }

    /**
     * All four must hold: the user flag, lock support, the build's lock-entry switch and a Chinese
     * locale. A false user flag stops the check before the others are read.
     */
    public final boolean isLockScreenEntryShown() {
        return qlockEnabled && !LauncherUtils.lockUnsupported && BuildInfo.showLockEntry() && isChineseLocale();
    }

    /**
     * Unlike isLockScreenEntryShown, this ignores both the user's qlock flag and BuildInfo.
     */
    public static boolean isOneKeyLockAvailable() {
        return !LauncherUtils.lockUnsupported && isChineseLocale() && CustomizedConfig.getBoolean(
                "customized_bool_plugin_onekeylock_available", true);
    }

    @Deprecated
    public static boolean isGameCenterAvailable() {
        return CustomizedConfig.getBoolean(
                "customized_bool_plugin_gamecenter_available", true);
    }

    public static boolean isAppStoreAvailable() {
        return CustomizedConfig.getBoolean(
                "customized_bool_plugin_app_store_available", true);
    }

    /**
     * Reads the config key first; a Chinese locale is also required, which isAppStoreAvailable
     * does not need.
     */
    public static boolean isYiyaAvailable() {
        return CustomizedConfig.getBoolean(
                "customized_bool_yiya_available", true)
                && isChineseLocale();
    }

    /**
     * Only channel "74196" gets the alternate title. Any other channel, the fallback "0" included,
     * gets the default.
     */
    public final int getAddQualityAppTitleRes() {
        return "74196".equals(channel) ? R.string.edit_add_quality_sina_app
                              : R.string.edit_add_quality_app;
    }

    public final int getAddShortcutTitleRes(String uri) {
        int titleRes = 0;

        if ("qlauncher://launcher_app_recommended".equals(uri)) {
            titleRes = getAddQualityAppTitleRes();
        } else if ("qlauncher://launcher_app_cleanmemory".equals(uri)) {
            titleRes = R.string.edit_add_cleanmemory;
        } else if ("qlauncher://launcher_app_lockscreen".equals(uri)) {
            titleRes = R.string.edit_add_lockscreen;
        } else if ("qlauncher://launcher_app_market".equals(uri)) {
            titleRes = R.string.edit_add_market;
        } else if ("qlauncher://launcher_app_setting".equals(uri)) {
            titleRes = R.string.edit_add_setting;
        } else if ("qlauncher://launcher_app_scan".equals(uri)) {
            titleRes = R.string.edit_add_qrcode;
        } else if ("qlauncher://launcher_app_shortcut".equals(uri)) {
            titleRes = R.string.edit_add_shortcut;
        } else if ("qlauncher://launcher_app_swap_wallpaper".equals(uri)) {
            titleRes = R.string.edit_add_swap_wallpaper;
        } else if ("qlauncher://launcher_app_system_widget".equals(uri)) {
            titleRes = R.string.edit_add_widget;
        } else if ("qlauncher://launcher_widget_weather_clock".equals(uri)) {
            titleRes = R.string.edit_add_weather;
        } else if ("qlauncher://launcher_widget_search".equals(uri)) {
            titleRes = R.string.edit_add_search;
        } else if ("qlauncher://launcher_widget_analog_clock".equals(uri)) {
            titleRes = R.string.edit_add_clock;
        } else if ("qlauncher://launcher_widget_digital_clock".equals(uri)) {
            titleRes = R.string.edit_add_digital_clock;
        } else if ("qlauncher://launcher_app_flashlight".equals(uri)) {
            titleRes = R.string.edit_add_flashlight;
        } else if ("qlauncher://launcher_app_searchicon".equals(uri)) {
            titleRes = R.string.edit_add_searchicon;
        } else if ("qlauncher://launcher_app_theme".equals(uri)) {
            titleRes = R.string.edit_add_theme;
        }

        return titleRes;
    }

    /**
     * Builds a new raw list of five QualityAppInfo entries on each call, with texts taken from
     * string resources. For channel "74196" it returns null instead, so callers must check for
     * null.
     */
    public final List getChannelBranchApps() {
        if ("74196".equals(channel)) {
            // This channel gets no recommended apps.
            return null;
        }

        List list = new ArrayList();

        // The arguments are, in order: a resource string, a package-style id, an empty string, a
        // second resource string, a download URL and an integer. The list keeps the order in which
        // entries are added.
        list.add(new QualityAppInfo(
                LauncherApp.getInstance().getResources().getString(R.string.channelbranchmanager_qq_music),
                "com.tencent.qqmusic", "",
                LauncherApp.getInstance().getResources().getString(R.string.channelbranchmanager_qq_music_message),
                "http://downloads.example/browser/qube_app/cbcfe805edfd894d/516a19dc50b74694/com.tencent.qqmusic.apk",
                1));

        list.add(new QualityAppInfo(
                LauncherApp.getInstance().getResources().getString(R.string.channelbranchmanager_qq_clan),
                "com.tencent.nmrq", "",
                LauncherApp.getInstance().getResources().getString(R.string.channelbranchmanager_qq_clan_message),
                "http://downloads.example/browser/qube_app/d41d8cd98f00b204/e9800998ecf8427e/QQbuluo.apk", 159));
        list.add(new QualityAppInfo(
                LauncherApp.getInstance().getResources().getString(R.string.channelbranchmanager_qq_weiman),
                "com.qq.ac.android", "",
                LauncherApp.getInstance().getResources().getString(R.string.channelbranchmanager_qq_weiman_message),
                "http://downloads.example/browser/qube_app/97c727363a95d5df/9d15431102a255cc/weiman.apk", 133));
        list.add(new QualityAppInfo(
                LauncherApp.getInstance().getResources().getString(R.string.channelbranchmanager_qq_baidu),
                "com.baidu.searchbox", "",
                LauncherApp.getInstance().getResources().getString(R.string.channelbranchmanager_qq_baidu_message),
                "http://downloads.example/browser/qube_app/d41d8cd98f00b204/e9800998ecf8427e/baidu.apk", 158));
        list.add(new QualityAppInfo(
                LauncherApp.getInstance().getResources().getString(R.string.channelbranchmanager_qq_hao123),
                "com.baidu.hao123", "",
                LauncherApp.getInstance().getResources().getString(R.string.channelbranchmanager_qq_hao123_message),
                "http://downloads.example/browser/qube_app/d41d8cd98f00b204/e9800998ecf8427e/hao123.apk", 160));

        return list;
    }

    /**
     * With RESTRICT_TO_CHINESE_LOCALE off, every locale passes. With it on, only zh_CN,
     * zh, zh_TW or a null locale pass. Locale.equals compares language, country and variant, so
     * zh_HK or en_US fail.
     */
    public static boolean isChineseLocale() {
        if (RESTRICT_TO_CHINESE_LOCALE) {
            Locale locale = LauncherApp.getInstance().getResources().getConfiguration().locale;
            return Locale.CHINA.equals(locale) || Locale.CHINESE.equals(locale) || Locale.TAIWAN.equals(locale) || locale == null;
        } else {
            return true;
        }
    }

    /**
     * Returns "zh" whenever isChineseLocale passes, else the current locale's language. For
     * example, zh_TW gives "zh" from the first branch and en_US gives "en". zh_HK fails the locale
     * check but still yields "zh" from its own language. A null locale passes isChineseLocale, so
     * the else branch never dereferences null.
     */
    public static String getLanguageCode() {
        if (isChineseLocale()) {
            return Locale.CHINESE.getLanguage();
        } else {
            Locale locale = LauncherApp.getInstance().getResources().getConfiguration().locale;
            return locale.getLanguage();
        }
    }

    /**
     * The website entry, like the help entry below, needs both its config key and a Chinese
     * locale.
     */
    public static boolean isSettingWebsiteAvailable() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_setting_website_available", true) && isChineseLocale();
    }

    public static boolean isSettingHelpAvailable() {
        return CustomizedConfig.getBoolean(
                       "configure_setting_help_available", true) && isChineseLocale();
    }

    /**
     * Reads the same key as isWxGroupAvailableInChina but without the locale check.
     */
    public static boolean isWxGroupAvailable(Context context) {
        return CustomizedConfig.getBoolean(
                       "customized_bool_plugin_wx_group_available", true);
    }

    public static boolean isWxGroupAvailableInChina(Context context) {
        return CustomizedConfig.getBoolean(
                   "customized_bool_plugin_wx_group_available", true) && isChineseLocale();
    }

    /**
     * Makes three checks in order: the "key_enable_add_quality_app" setting (default argument
     * true), the config key, then the locale. The first false ends the evaluation.
     */
    public static boolean isAddQualityAppAvailable() {
        return SettingsManager.getInstance().launcherModule.getBoolean("key_enable_add_quality_app", true)
                && CustomizedConfig.getBoolean(
                       "customized_bool_plugin_app_qualified_available", true)
                && isChineseLocale();
    }

    public static boolean isSearchWidgetAvailable() {
        return CustomizedConfig.getBoolean(
                "customized_bool_plugin_search_widget_available", true)
                && isChineseLocale();
    }

    public static boolean isFlashlightAvailable() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_plugin_flashlight_available", true);
    }

    /** Weather comes from the Chinese weather service: the weather clock follows the locale. */
    public static boolean isWeatherClockAvailable() {
        return isChineseLocale();
    }

    /** Whether this build may show push messages. */
    public final boolean isPushAllowed() {
        return CustomizedConfig.getBoolean("customized_bool_push_available", true);
    }

    /** The channel id read from channel.ini, "0" when none. */
    public static String getChannelId() {
        return getInstance().channel;
    }

    /**
     * Each getter from here through isQuickSettingMenuEnabled returns its own CustomizedConfig
     * key, read with true as the second argument, and has no locale check.
     */
    public static boolean isAnalogClockAvailable() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_plugin_analogclock_available", true);
    }

    public static boolean isScanAvailable() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_plugin_scan_available", true);
    }

    public static boolean isSwapWallpaperAvailable() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_plugin_swap_wallpaper_available", true);
    }

    public static boolean isSettingBasicVisible() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_setting_basic_visble", true);
    }

    public static boolean isSettingBeautiVisible() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_setting_beauti_visble", true);
    }

    public static boolean isSettingBeautiHdIconVisible() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_setting_beauti_hdicon_visble", true);
    }

    public static boolean isSettingBeautiLockscreenVisible() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_setting_beauti_lockscreen_visble", true);
    }

    public static boolean isSettingPluginVisible() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_setting_plugin_visble", true);
    }

    public static boolean isSettingPluginYiyaVisible() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_setting_plugin_yiya_visble", true);
    }

    public static boolean isSettingPluginGestureVisible() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_setting_plugin_gesture_visble", true);
    }

    public static boolean isSettingPluginBackupVisible() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_setting_plugin_backup_visble", true);
    }

    public static boolean isSettingAboutVisible() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_setting_about_visble", true);
    }

    public static boolean isSettingBasicAutoArrangeDefault() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_setting_basic_autoarrange_default", true);
    }

    public static boolean isEasterEggDefault() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_easter_egg_default", true);
    }

    public static boolean isUseYybForThemes() {
        return CustomizedConfig.getBoolean(
                       "customized_bool_use_yyb_for_themes", true);
    }

    public static boolean isQuickSettingMenuEnabled() {
        return CustomizedConfig.getBoolean("customized_bool_quick_setting_menu", true);
    }

    /**
     * True in a Chinese locale or when NetworkManager.getNetworkState reports a non-zero state.
     * The network state is queried before the locale is checked, so it is read even when the
     * locale alone decides.
     */
    public static boolean isChinaOrYiyaInstalled(Context context) {
        boolean yiyaFound = NetworkManager.getNetworkState(context) != 0;
        return isChineseLocale() || yiyaFound;
    }

    /**
     * Shows the same channel-dependent title as getAddQualityAppTitleRes, as a short toast in the
     * given context.
     */
    public final void showAddQualityToast(Context context) {
        Toast.makeText(context, context.getResources().getString(
                getAddQualityAppTitleRes()), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns 0 for a Chinese locale and 1 otherwise; for example, zh_CN gives 0 and en_US gives
     * 1.
     */
    public static int getChinaLocaleFlag() {
        return isChineseLocale() ? 0 : 1;
    }

    /**
     * Asks the LocationManager obtained from the given context whether the GPS provider is
     * enabled.
     */
    public static boolean isGpsEnabled(Context context) {
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * In a Chinese locale, returns BuildInfo's UI version name. Otherwise it replaces that with
     * the versionName of the context's package, looked up through the app's PackageManager. If
     * that package is not found, the error is printed and the BuildInfo name is returned.
     */
    public static CharSequence getAppUiVersionName(Context context) {
        String version = com.tencent.qrom.customized.BuildInfo.getAppUIVersionName();
        if (!isChineseLocale()) {
            try {
                PackageInfo pi = LauncherApp.getInstance().getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                version = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return version;
    }
}
