/*
 * Static helpers over one private preferences file, holding the chosen search engine and an
 * app-list update flag. Each write opens its own editor and commits it synchronously. Reading a
 * string through getStringAndCount also records usage counters when the key is the engine URL.
 */
package com.tencent.qlauncher.search.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatManager;

public final class SearchPrefs {
    public static boolean isNeedUpdate(Context context) {
        return getPrefs(context).getBoolean("KEY_APPS_ISNEEDUPATE", false);
    }

    public static void setNeedUpdate(Context context, boolean isNeed) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("KEY_APPS_ISNEEDUPATE", isNeed);
        // commit writes to disk before returning; its success result is ignored.
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringAndCount(Context context, String key, String defVal) {
        String url = getPrefs(context).getString(key, defVal);
        // Counters are recorded on every read, including when the default value is returned.
        reportEntryFrom(context, key);
        return url;
    }

    /**
     * Only the engine URL key is counted. It always records the general counter, then at most one
     * counter chosen by the launcher's entry source; for example "from_widget" records 631 then
     * 632. A null or unrecognised source adds nothing more.
     */
    private static void reportEntryFrom(Context context, String key) {
        if (key.equals("KEY_SEARCH_ENGINE_URL")) {
            StatManager.recordCount("QLAUNCHER_WIFI_COUNT_631");
            String from = LauncherApp.getInstance().getEntryFrom();
            if (from != null) {
                if (from.equals("from_icon")) {
                    StatManager.recordCount("QLAUNCHER_WIFI_COUNT_633");
                } else if (from.equals("from_widget")) {
                    StatManager.recordCount("QLAUNCHER_WIFI_COUNT_632");
                } else if (from.equals("from_push")) {
                    StatManager.recordCount("QLAUNCHER_WIFI_COUNT_634");
                } else if (from.equals("from_pushicon")) {
                    StatManager.recordCount("QLAUNCHER_WIFI_COUNT_635");
                }
            }
        }
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key, int defVal) {
        return getPrefs(context).getInt(key, defVal);
    }

    private static SharedPreferences getPrefs(Context context) {
        // The file is looked up on each call rather than held in a field.
        return context.getSharedPreferences("tms_search_pref", Context.MODE_PRIVATE);
    }
}
