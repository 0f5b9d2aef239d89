/*
 * Holds one mapping from a key in an old SharedPreferences file to a key in a SettingsModule, with
 * the value type that picks the read and write calls and an optional default.
 */
package com.tencent.settings;

/** 
 * @Title SharedPreferences迁移项配置
 * @Descr 迁移项配置
 */
final class PrefEntry {

    /** 旧key，即原SharedPreferences里单个配置项的key */
    public String oldKey;

    /** 新key，即迁移至的SettingsModule里配置项的key */
    public String newKey;

    /** valueType，配置项值的类型，由valueType决定defaultValue的实际类型 */
    public Class<?> valueType;

    /** defaultValue，配置项默认值，若有指定必须与valueType类型一致；当不指定时，Boolean为false，Integer/Long为0，String为null */
    public Object defaultValue;

    /** 构造方法 */
    public PrefEntry(String oldKey, String newKey, Class<?> valueType) {
        // A null default makes the migration fall back to false, 0, 0L or null.
        this(oldKey, newKey, valueType, null);
    }

    /** 构造方法 */
    public PrefEntry(String oldKey, String newKey, Class<?> valueType, Object defaultValue) {
        this.oldKey = oldKey;
        this.newKey = newKey;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
    }
}
