package com.tencent.settings;

/** 
 * @Title 易呀数据迁移任务
 * @Descr 用来辅助SettingsMigrator迁移易呀配置数据
 * @see SettingsMigrator
 * @see PrefMigrationTask
 */
final class YiyaPrefMigration extends PrefMigrationTask {

    /** 易呀数据迁移工具 */
    final SettingsMigrator migrator;

    /**
     * Writes into yiyaModule, and prefName selects the source SharedPreferences file.
     */
    public YiyaPrefMigration(SettingsMigrator migrator, String prefName) {
        super(migrator.context, migrator.settingsManager.yiyaModule, prefName);
        this.migrator = migrator;
    }
}
