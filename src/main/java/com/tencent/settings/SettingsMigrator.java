/*
 * Moves the launcher's old SharedPreferences data into the SettingsManager's launcher, yiya and
 * update modules in one pass. migrate captures the current listeners, suspends notification, runs
 * four steps in a fixed order, and then resumes with the captured list. The first three steps each
 * build PrefMigrationTask subclasses, each bound to one module and one source file. The last step
 * writes a few values by hand because they need a conversion or a fixed value.
 */
package com.tencent.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.tencent.qlauncher.thirdpartycoop.animation.CustomizedConfig;
import com.tencent.qube.asset.StringUtils;

import java.util.List;

/** 
 * @Title 配置项数据迁移类
 */
public final class SettingsMigrator {

    /** 迁移时使用的Context */
    final Context context;

    /** 迁移至的SettingsManager */
    final SettingsManager settingsManager;

    /**
     * The PrefMigrationTask subclasses read both fields directly to find the Context and their
     * target modules.
     */
    public SettingsMigrator(Context context, SettingsManager settingsManager) {
        this.context = context;
        this.settingsManager = settingsManager;
    }

    /** 执行数据迁移 */
    public final void migrate() {
        // The list is taken before suspendListeners runs and is passed back to resumeListeners at
        // the end.
        final List listeners = settingsManager.getListeners();

        // 临时停止通知listeners
        settingsManager.suspendListeners();
        // launcher_pref is read by three of these steps, each through its own task bound to a
        // different module.
        migrateLauncherPrefs();
        migrateYiyaPrefs();
        migrateUpdatePrefs();
        migrateSystemPrefs();
        settingsManager.resumeListeners(listeners);
    }

    /** 迁移"launcher_pref"这份SharedPreferences里的桌面配置项 */
    private void migrateLauncherPrefs() {
        // Each addEntry call maps one old key to a new key in the launcher module. The
        // addEntryWithDefault entries here fall back to true when the old key is missing, while
        // plain entries fall back to false, 0 or null.
        new LauncherPrefMigration(this, "launcher_pref")
                .addEntry("key_has_setted_qlauncher_default", "has_setted_default_desktop", Boolean.class)
                .addEntry("key_set_locked_desktop", "lock_desktop", Boolean.class)
                .addEntry("key_repeat_play_wall_paper", "repeat_play_wallpaper", Boolean.class)
                .addEntryWithDefault("key_weather_plugin", "weather_plugin", Boolean.class, true)
                .addEntry("weather_city", "weather_current_city", String.class)
                .addEntry("weather_city_history", "weather_history_city", String.class)
                .addEntryWithDefault("key_search_plugin", "search_plugin", Boolean.class, true)
                .addEntry("key_search_privacy_switch", "searching_privacy_switch", Boolean.class)
                .addEntry("screenNum", "launcher_screen_count", Integer.class)
                .addEntry("executing_classify", "executing_classify", Boolean.class)
                .addEntry("key_first_enter_screen_manager", "has_enter_screen_manager", Boolean.class)
                .addEntry("key_first_add_folder", "has_add_folder", Boolean.class)
                .addEntry("key_first_enter_edit_mode", "has_enter_edit_mode", Boolean.class)
                .addEntry("key_first_private_app", "has_private_app", Boolean.class)
                .addEntry("key_app_classify_type", "classify_type", Integer.class)
                .addEntry("key_classify_cancel", "classify_canceled", Boolean.class)
                .addEntryWithDefault("key_already_show_classify_dialog", "already_show_classify_dialog", Boolean.class, true)
                .migrate();
    }

    /** 迁移"launcher_pref"和"yiya"这两份SharedPreferences里的易呀配置项 */
    private void migrateYiyaPrefs() {
        // The default for yiya_plugin is whatever CustomizedConfig returns for its flag when this
        // line runs, with true given as its fallback argument.
        new YiyaPrefMigration(this, "launcher_pref")
                .addEntryWithDefault("key_yiya_plugin", "yiya_plugin", Boolean.class, CustomizedConfig.getBoolean("customized_bool_module_yiya_enabled", true))
                .migrate();
        // A second task reads the separate "yiya" file, since each task is tied to exactly one
        // source file.
        new YiyaPrefMigration(this, "yiya")
                .addEntry("yiya_music_local_first", "music_local_priority", Boolean.class)
                .migrate();
    }

    /** 迁移"launcher_pref"和"LauncherManager"这两份SharedPreferences里的升级配置项 */
    private void migrateUpdatePrefs() {
        // The default for last_read_call_log_time is System.currentTimeMillis() taken while the
        // chain is built, so a device without the old key starts from the moment of migration.
        new UpdatePrefMigration(this, "launcher_pref")
                .addEntry("key_first_using_qlauncher", "first_launch_time", Long.class)
                .addEntryWithDefault("key_last_reading_calllog", "last_read_call_log_time", Long.class, System.currentTimeMillis())
                .addEntry("key_push_version", "push_version", String.class)
                .addEntry("key_push_version_update", "version_update_push", Boolean.class)
                .addEntry("icon_update_new_tag", "hd_icon_update_push", Boolean.class)
                .addEntryWithDefault("key_wallpaper_item_has_new", "wallpaper_manager_push", Boolean.class, true)
                .addEntry("key_userful_update_version", "key_userful_update_version", String.class)
                .addEntry("key_downloading_version", "key_rls_stored_version_title", String.class)
                .addEntry("key_release_update_version_title", "key_rls_update_version_title", String.class)
                .addEntry("key_release_update_version", "key_rls_update_version", Integer.class)
                .addEntry("key_download_url", "key_rls_download_url", String.class)
                .addEntry("key_release_update_file_size", "key_rls_file_size", String.class)
                .addEntry("key_update_message", "key_rls_update_msg", String.class)
                .addEntry("key_apk_save_dir", "key_rls_apk_save_dir", String.class)
                .addEntry("key_develop_downloading_version", "key_dlp_stored_version_title", String.class)
                .addEntry("key_develop_update_version_title", "key_dlp_update_version_title", String.class)
                .addEntry("key_devlop_update_version", "key_dlp_update_version", Integer.class)
                .addEntry("key_develop_download_url", "key_dlp_download_url", String.class)
                .addEntry("key_develop_update_file_size", "key_dlp_file_size", String.class)
                .addEntry("key_develop_update_message", "key_dlp_update_msg", String.class)
                .addEntry("key_develop_apk_save_dir", "key_dlp_apk_save_dir", String.class)
                .addEntry("key_push_version", "push_version", String.class)
                .addEntry("key_wallpaper_network_no_alert", "wallpaper_network_no_alert", Boolean.class)
                .migrate();
        // LauncherManager is a further source file, and its VERSION integer lands in the update
        // module.
        new UpdatePrefMigration(this, "LauncherManager")
                .addEntry("VERSION", "launcher_manager_version", Integer.class)
                .migrate();
    }

    /**
     * Handles values the generic tasks cannot express: a transformed password, a fixed wallpaper
     * interval of 3 × 3,600,000 = 10,800,000 ms written on every run, and integer switches that
     * fall back to 1.
     */
    private void migrateSystemPrefs() {
        // 私密文件夹密码独立处理，转换后再写入
        SharedPreferences launcherPref = context.getSharedPreferences("launcher_pref", Context.MODE_PRIVATE);
        // The password is written only when one is stored; when the old key is absent,
        // private_folder_password is left untouched.
        String privatePassword = launcherPref.getString("key_private_password", null);
        if (privatePassword != null) {
            // The new key holds StringUtils.hashText of the old value, not the plain value.
            settingsManager.launcherModule.setString("private_folder_password", StringUtils.hashText(privatePassword));
        }

        // 轮播壁纸的时间间隔设为3小时
        settingsManager.launcherModule.setLong("repeat_play_wallpaper_time", DateUtils.HOUR_IN_MILLIS * 3);

        // 易呀ASR/TTS开关配置项从旧的SharedPreferences拷贝过来，不存在时为1
        SharedPreferences yiyaPref = context.getSharedPreferences("yiya", Context.MODE_PRIVATE);
        // Both switches are written whether or not the old keys exist.
        settingsManager.yiyaModule.setInt("asr_switch", yiyaPref.getInt("yiya_asrstate", 1));
        settingsManager.yiyaModule.setInt("tts_switch", yiyaPref.getInt("yiya_ttsstate", 1));
    }
}
