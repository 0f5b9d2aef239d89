package qrom.component.statistic.basic.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The crash monitor values (event flows written by CrashMonitor) until they are sent as items.
 * A sent entry is set to "" and is skipped from then on.
 */
public final class MonitorStore {
    private static final String PREFS_NAME = "qstatistic_crash_monitor";

    private MonitorStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static Map<String, String> getMonitors(Context context) {
        Map<String, String> monitors = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                monitors.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return monitors;
    }
}
