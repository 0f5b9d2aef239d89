package com.tencent.settings;

/** 
 * @Title launcher_pref数据迁移任务
 * @Descr 用来辅助SettingsMigrator迁移桌面配置数据
 * @see SettingsMigrator
 * @see PrefMigrationTask
 */
final class LauncherPrefMigration extends PrefMigrationTask {

    /** 所属的数据迁移工具 */
    final SettingsMigrator migrator;


    /**
     * Writes into launcherModule, and prefName selects the source SharedPreferences file.
     */
    public LauncherPrefMigration(SettingsMigrator migrator, String prefName) {
        super(migrator.context, migrator.settingsManager.launcherModule, prefName);
        this.migrator = migrator;
    }

}
