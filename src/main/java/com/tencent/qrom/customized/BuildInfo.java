/*
 * Supplies build and customization values to the rest of the launcher. Build values come from the
 * build_config.ini asset, read as Java Properties by readBuildConfig, and each getter caches its
 * value in a static field the first time it finds that field empty. Customization values are
 * looked up through CustomizedConfig on every call, with a built-in default. The package-name and
 * app id fields are returned exactly as stored.
 */
package com.tencent.qrom.customized;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.thirdpartycoop.animation.CustomizedConfig;
import com.tencent.qube.asset.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BuildInfo {
    private static final String tag = BuildInfo.class.getSimpleName();

    private static String appSnVer;
    private static String appSnPublishType;
    private static String quaSnFlg;
    private static String appVnDay;
    private static String appVn;
    private static String uiVersionName = "5.1.2正式版";
    private static String originalPackageName= "com.tencent.qlauncher";
    private static String packageName = "com.tencent.qlauncher";
    private static String packageNameQualify = "";
    private static String defaultLc;
    private static String defaultLcid;
    private static String wxAppId = "WX_APP_ID_PLACEHOLDER";
    private static String wxAppKey = "WX_APP_KEY_PLACEHOLDER";

    /**
     * Builds the version string by appending the BUILD_APP_VN_DAY value to BUILD_APP_SN_VER, then
     * caches it; for example "51" and "203" give "51203". Because the check uses
     * StringUtils.isEmpty, an empty result is rebuilt on the next call.
     */
    public static String getAppVn() {

        if (StringUtils.isEmpty(appVn))
        {
            appVn  = getAppSnVer() + getAppVnDay();
        }
        return appVn;

    }

    /**
     * Parses getAppVn() as a base-10 int, so "51203" gives 51203; Integer.valueOf throws
     * NumberFormatException if the string holds a non-digit or exceeds the int range.
     */
    public static int getAppUiBuildVersionInt()
    {
        return Integer.valueOf(getAppVn(),10);
    }

    public static String getTrunkOriginalPackageName(){
        return originalPackageName;
    }

    public static String getPackageName(){
        return packageName;
    }

    public static String getPackageNameQualify(){
        return packageNameQualify;
    }

    /**
     * Looked up on every call and never cached; uiVersionName is only the default passed to
     * CustomizedConfig.
     */
    public static String getAppUIVersionName()
    {
        return CustomizedConfig.getString("customized_string_publish_ui_version_name", uiVersionName);
    }

    /**
     * Uses the same lazy pattern as the other build getters: the asset is read again whenever the
     * cached field is still empty, so a missing key costs one asset read per call.
     */
    public static String getAppVnDay() {

        if(StringUtils.isEmpty(appVnDay)){

            appVnDay = readBuildConfig("BUILD_APP_VN_DAY");
        }
        return appVnDay;
    }

    public static String getQuaSnFlg(){
        if(StringUtils.isEmpty(quaSnFlg)){
            quaSnFlg = readBuildConfig("BUILD_APP_SN_FLG");
        }
        return quaSnFlg;

    }

    public static String getAppSnPublishType() {
        if(StringUtils.isEmpty(appSnPublishType)){
            appSnPublishType = readBuildConfig("BUILD_APP_SN_PUBLISH_TYPE");
        }
        return appSnPublishType;
    }

    public static String getAppSnVer() {
        if(StringUtils.isEmpty(appSnVer)){
            appSnVer = readBuildConfig("BUILD_APP_SN_VER");
        }
        return appSnVer;
    }

    public static String getDefaultLc(){
        if(StringUtils.isEmpty(defaultLc)){
            defaultLc = readBuildConfig("LC");
        }
        return defaultLc;
    }

    public static String getDefaultLcid() {
        if(StringUtils.isEmpty(defaultLcid)){
            defaultLcid = readBuildConfig("LCID");
        }
        return defaultLcid;
    }


    public static int getScreenAnimationType()
    {
        return CustomizedConfig.getInt("customized_integer_screen_animation_type", 0);
    }

    public static boolean showLockEntry() {
        return CustomizedConfig.getBoolean("customized_bool_plugin_lockscreen_available", true);
    }

    public static String getWxAppId() {
        return wxAppId;
    }

    public static String getWxAppKey() {
        return wxAppKey;
    }

    /**
     * Opens and parses the whole build_config.ini asset on each call and returns the value for the
     * given key. It returns null when the key is absent or the asset cannot be read; the
     * IOException is only printed.
     */
    private static String readBuildConfig(String project){
        String version = null;
        try {
            InputStream is = LauncherApp.getInstance().getAssets().open("build_config.ini");
            Properties props = new Properties();
            props.load(is);
            version = props.getProperty(project);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return version;
    }
}
