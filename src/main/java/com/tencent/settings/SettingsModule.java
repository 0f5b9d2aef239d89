/*
 * Gives typed access to one named section of a SettingsManager store, where every value is kept as
 * a string. Getters fetch the string for moduleName and key and convert it through SettingsUtils
 * together with a caller default. Setters turn booleans into "1"/"0", numbers into decimal text
 * and string arrays into JSON array text before handing them to the store. The get and put
 * overloads at the end forward to the matching WithDefault and set methods.
 */
package com.tencent.settings;

import android.text.TextUtils;

import org.json.JSONArray;

public abstract class SettingsModule {

    /**
     * Every read and write goes through this store under moduleName.
     */
    private final SettingsManager store;
    final SettingsManager manager;
    private final String moduleName;

    /**
     * store must be non-null and moduleName must not be null or empty, otherwise
     * IllegalArgumentException is thrown; manager is not checked.
     */
    SettingsModule(SettingsManager manager, SettingsManager store, String moduleName) {
        this.manager = manager;
        if (store == null) {
            throw new IllegalArgumentException("sm is null");
        }
        if (TextUtils.isEmpty(moduleName)) {
            throw new IllegalArgumentException("module is empty");
        }
        this.store = store;
        this.moduleName = moduleName;
    }

    /**
     * A key counts as present whenever the store returns a non-null string, even one that converts
     * to false or 0.
     */
    public final boolean hasKey(String key) {
        String value = store.getValue(moduleName, key);
        return value != null;
    }

    /**
     * 获取boolean配置项值，默认为false
     *
     * @param key 配置项key
     */
    public final boolean getBoolean(String key) {
        return getBooleanWithDefault(key, false);
    }

    /**
     * 获取boolean配置项值，默认为传入default值
     *
     * @param key          配置项key
     * @param defaultValue default值
     */
    public final boolean getBooleanWithDefault(String key, boolean defaultValue) {
        // The stored text, for example "1" or "0" as written by setBoolean, is converted by
        // SettingsUtils.toBoolean, which is also handed the default.
        return SettingsUtils.toBoolean(store.getValue(moduleName, key), defaultValue);
    }

    /**
     * 获取int配置项值，默认为0
     *
     * @param key 配置项key
     */
    public final int getInt(String key) {
        return getIntWithDefault(key, 0);
    }

    /**
     * 获取int配置项值，默认为传入default值
     *
     * @param key          配置项key
     * @param defaultValue default值
     */
    public final int getIntWithDefault(String key, int defaultValue) {
        // Ints are stored as decimal text, e.g. 42 as "42", and parsed back by SettingsUtils.toInt
        // with the default.
        return SettingsUtils.toInt(store.getValue(moduleName, key), defaultValue);
    }

    /**
     * 获取long配置项值，默认为0
     *
     * @param key 配置项key
     */
    public final long getLong(String key) {
        return getLongWithDefault(key, 0);
    }

    /**
     * 获取long配置项值，默认为传入default值
     *
     * @param key          配置项key
     * @param defaultValue default值
     */
    public final long getLongWithDefault(String key, long defaultValue) {
        // Longs round-trip the same way, e.g. 10800000L is stored as "10800000".
        return SettingsUtils.toLong(store.getValue(moduleName, key), defaultValue);
    }

    /**
     * 获取String配置项值，默认为null
     *
     * @param key 配置项key
     */
    public final String getString(String key) {
        return getStringWithDefault(key, (String) null);
    }

    /**
     * 获取String配置项值，默认为传入default值
     *
     * @param key          配置项key
     * @param defaultValue default值
     */
    public final String getStringWithDefault(String key, String defaultValue) {
        // setString stores strings unchanged, and they come back through
        // SettingsUtils.toStringValue with the default.
        return SettingsUtils.toStringValue(store.getValue(moduleName, key), defaultValue);
    }

    /**
     * 回写boolean配置项值
     *
     * @param key   配置项key
     * @param value 配置项值
     * @return SettingsModule
     */
    public final SettingsModule setBoolean(String key, boolean value) {
        return setBoolean(key, value, false);
    }

    private SettingsModule setBoolean(String key, boolean value, boolean async) {
        // true becomes "1" and false becomes "0"; the store always receives false as its last
        // argument here.
        store.setValue(moduleName, key, value ? "1" : "0", false);
        return this;
    }

    /**
     * 提交boolean配置项值
     *
     * @param key   配置项key
     * @param value 配置项值
     * @return SettingsModule
     */
    public final SettingsModule commitBoolean(String key, boolean value) {
        // Unlike setBoolean, this goes through store.putValue rather than setValue, with the same
        // "1"/"0" encoding.
        return commitBoolean(key, value, false);
    }

    private SettingsModule commitBoolean(String key, boolean value, boolean async) {
        store.putValue(moduleName, key, value ? "1" : "0", false, false);
        return this;
    }

    /**
     * 回写int配置项值
     *
     * @param key   配置项key
     * @param value 配置项值
     * @return SettingsModule
     */
    public final SettingsModule setInt(String key, int value) {
        return setInt(key, value, false);
    }

    private SettingsModule setInt(String key, int value, boolean async) {
        store.setValue(moduleName, key, String.valueOf(value), false);
        return this;
    }

    /**
     * 提交int配置项值
     *
     * @param key   配置项key
     * @param value 配置项值
     * @return SettingsModule
     */
    public final SettingsModule commitInt(String key, int value) {
        return commitInt(key, value, false);
    }

    private SettingsModule commitInt(String key, int value, boolean async) {
        // Stores the same decimal text as setInt, but through putValue.
        store.putValue(moduleName, key, String.valueOf(value), false, false);
        return this;
    }

    /**
     * 回写long配置项值
     *
     * @param key   配置项key
     * @param value 配置项值
     * @return SettingsModule
     */
    public final SettingsModule setLong(String key, long value) {
        return setLong(key, value, false);
    }

    private SettingsModule setLong(String key, long value, boolean async) {
        store.setValue(moduleName, key, String.valueOf(value), false);
        return this;
    }

    /**
     * 回写String配置项值
     *
     * @param key   配置项key
     * @param value 配置项值
     * @return SettingsModule
     */
    public final SettingsModule setString(String key, String value) {
        return setString(key, value, false);
    }

    private SettingsModule setString(String key, String value, boolean async) {
        // The string is passed to the store as is, including null.
        store.setValue(moduleName, key, value, false);
        return this;
    }

    /**
     * 回写String[]配置项值
     *
     * @param key   配置项key
     * @param value 配置项值
     * @return SettingsModule
     */
    public final SettingsModule setStringArray(String key, String[] value) {
        return setStringArray(key, value, false);
    }

    private SettingsModule setStringArray(String key, String[] value, boolean async) {
        // Arrays are stored as JSON text, so a reader must parse them back.
        String json = toJsonArray(value);
        store.setValue(moduleName, key, json, false);
        return this;
    }

    /**
     * Returns "[]" for a null or empty array; otherwise it keeps each element in order, e.g.
     * {"a","b"} becomes ["a","b"].
     */
    private static String toJsonArray(String[] value) {
        JSONArray jsonArray = new JSONArray();
        if (value != null) {
            int size = value.length;
            if (size > 0) {
                for (int l = 0; l < size; l++) {
                    jsonArray.put(value[l]);
                }
            }
        }
        return jsonArray.toString();
    }

    /** Same as getBooleanWithDefault. */
    public final boolean getBoolean(String key, boolean defaultValue) {
        // The overloads below only forward, so they share their targets' defaults and encoding.
        return getBooleanWithDefault(key, defaultValue);
    }

    /** Same as getIntWithDefault. */
    public final int getInt(String key, int defaultValue) {
        return getIntWithDefault(key, defaultValue);
    }

    /** Same as getLongWithDefault. */
    public final long getLong(String key, long defaultValue) {
        return getLongWithDefault(key, defaultValue);
    }

    /** Same as getStringWithDefault. */
    public final String getString(String key, String defaultValue) {
        return getStringWithDefault(key, defaultValue);
    }

    /** Same as setBoolean. */
    public final SettingsModule putBoolean(String key, boolean value) {
        return setBoolean(key, value);
    }

    /** Same as setInt. */
    public final SettingsModule putInt(String key, int value) {
        return setInt(key, value);
    }

    /** Same as setLong. */
    public final SettingsModule putLong(String key, long value) {
        return setLong(key, value);
    }

    /** Same as setString. */
    public final SettingsModule putString(String key, String value) {
        return setString(key, value);
    }
}
