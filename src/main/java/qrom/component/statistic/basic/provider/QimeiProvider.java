package qrom.component.statistic.basic.provider;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;
import java.util.Map;

import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.store.StrUtils;

/**
 * Client calls to the statistic providers that are not plain items: the QIMEI of the local
 * provider, a report of all data asked from the TCM host, and the encoding of map data.
 */
public final class QimeiProvider {
    private QimeiProvider() {
    }

    /**
     * Joins the entries as key=v1_v2 with "&", each value escaped (StrUtils.escapeValue), so the
     * text keeps its separators. A null or empty map gives null.
     */
    public static String encodeMap(Map<String, ?> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(StrUtils.escapeValue(entry.getKey())).append("=");
            // a single value (PushStat's connection figures) or a list of values
            if (entry.getValue() instanceof String) {
                sb.append(StrUtils.escapeValue((String) entry.getValue()));
                continue;
            }
            List<String> values = (List<String>) entry.getValue();
            if (values != null) {
                for (int i = 0; i < values.size(); i++) {
                    if (i > 0) {
                        sb.append("_");
                    }
                    sb.append(StrUtils.escapeValue(values.get(i)));
                }
            }
        }
        return sb.toString();
    }

    /** The QIMEI of the local provider, null when it answers none. */
    public static String getQimeiFromProvider(Context context) {
        return StatisticUris.queryFirst(context, StatisticUris.getQimeiUri());
    }

    /** Asks the TCM host to report all the data it holds. */
    public static void reportStatData(Context context) {
        try {
            context.getContentResolver().insert(StatisticUris.getReportUri(context), new ContentValues());
        } catch (Exception e) {
            StatLogger.warn("QimeiProvider", "reportStatData fail: " + e.getMessage());
        }
    }
}
