/*
 * Copies typed values from one named SharedPreferences file into one SettingsModule. Callers first
 * register PrefEntry mappings with the chained add methods, then call migrate; it reads each entry
 * from the file in insertion order and writes it under its new key with the matching module
 * setter.
 */
package com.tencent.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import qrom.component.log.QRomLog;

/** 
 * @Title SharedPreferences数据迁移任务
 * @Descr 用来辅助SettingsMigrator进行数据迁移
 * @see SettingsMigrator
 */
abstract class PrefMigrationTask {

    /** 日志开关 */
    private final Boolean logEnabled = true;

    /** 待迁移的项 */
    private final List<PrefEntry> entries = new ArrayList<PrefEntry>(16);

    /** 迁移至的SettingsModule */
    private final SettingsModule module;

    /** 迁移时使用的Context */
    private final Context context;

    /** 来源SharedPreferences名 */
    private final String prefName;

    /**
     * 构造方法
     * 
     * @param context 使用的Context
     * @param module 迁移至的SettingsModule
     * @param prefName 来源SharedPreferences名
     */
    public PrefMigrationTask(Context context, SettingsModule module, String prefName) {
        this.context = context;
        this.module = module;
        this.prefName = prefName;
    }

    /**
     * 添加单个旧key->新key的迁移项配置；该项没有默认值配置
     */
    public final PrefMigrationTask addEntry(String oldKey, String newKey, Class<?> valueType) {
        // Returns this task so calls can be chained, as SettingsMigrator does before calling
        // migrate.
        entries.add(new PrefEntry(oldKey, newKey, valueType));
        return this;
    }

    /**
     * 添加单个旧key->新key的迁移项配置，defaultValue是其默认值；注意，defaultValue的类型必须与valueType一致
     */
    public final PrefMigrationTask addEntryWithDefault(String oldKey, String newKey, Class<?> valueType, Object defaultValue) {
        // The default is cast to valueType inside migrate, so a mismatched type, such as an
        // Integer given for Long.class, throws ClassCastException there.
        entries.add(new PrefEntry(oldKey, newKey, valueType, defaultValue));
        return this;
    }

    /** 遍历迁移项配置，将它们迁移进SettingsModule */
    public final void migrate() {
        // The file is opened only when migrate runs; keys absent from it simply take their
        // defaults.
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        Object value = null;
        for (PrefEntry entry : entries) {
            // Boolean, Integer, Long and String entries are always written to the module, even
            // when the old key is absent, so the new key gets the default, for example false when
            // none was given. A stored value of another type makes the SharedPreferences getter
            // throw ClassCastException.
            if (entry.valueType == Boolean.class) {
                value = sp.getBoolean(entry.oldKey, entry.defaultValue != null ? ((Boolean) entry.defaultValue).booleanValue() : false);
                module.setBoolean(entry.newKey, (Boolean) value);
            }
            else if (entry.valueType == Integer.class) {
                value = sp.getInt(entry.oldKey, entry.defaultValue != null ? ((Integer) entry.defaultValue).intValue() : 0);
                module.setInt(entry.newKey, (Integer) value);
            }
            else if (entry.valueType == Long.class) {
                value = sp.getLong(entry.oldKey, entry.defaultValue != null ? ((Long) entry.defaultValue).longValue() : 0L);
                module.setLong(entry.newKey, (Long) value);
            }
            else if (entry.valueType == String.class) {
                value = sp.getString(entry.oldKey, entry.defaultValue != null ? (String) entry.defaultValue : null);
                module.setString(entry.newKey, (String) value);
            }
            else if (entry.valueType == String[].class) {
                // String arrays are read from a string set. A missing or empty set writes nothing
                // unless a default array was given, and the array follows the set's iteration
                // order.
                Set<String> set = sp.getStringSet(entry.oldKey, null);
                if (set != null && !set.isEmpty()) {
                    String[] stringArray = set.toArray(new String[set.size()]);
                    module.setStringArray(entry.newKey, stringArray);
                }
                else if (entry.defaultValue != null) {
                    module.setStringArray(entry.newKey, (String[]) entry.defaultValue);
                }
            }
            // An entry whose valueType matches none of the branches above reaches this point
            // without any write.
            if (logEnabled)
                QRomLog.d("SettingsTransferHelper", "sharedpreference name: " + prefName + ", oldKey: " + entry.oldKey + ", oldValue: " + (value != null ? value : ""));
        }
    }
}
