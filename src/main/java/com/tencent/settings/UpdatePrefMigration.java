package com.tencent.settings;

/** 
 * @Title 升级信息数据迁移任务
 * @Descr 用来辅助SettingsMigrator进行升级信息数据迁移
 * @see SettingsMigrator
 * @see PrefMigrationTask
 */
final class UpdatePrefMigration extends PrefMigrationTask {

    /** 升级信息数据迁移工具 */
    final SettingsMigrator migrator;

    /**
     * Writes into updateModule, and prefName selects the source SharedPreferences file.
     */
    public UpdatePrefMigration(SettingsMigrator migrator, String prefName) {
        super(migrator.context, migrator.settingsManager.updateModule, prefName);
        this.migrator = migrator;
    }
}
