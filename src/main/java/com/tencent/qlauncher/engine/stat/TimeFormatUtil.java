package com.tencent.qlauncher.engine.stat;

import java.text.SimpleDateFormat;

/**
 * Utility class to format time.
 */
public final class TimeFormatUtil {
    /**
     * Uses the default time zone, so the result is the device's local date.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Format time to format "yyyy-MM-dd".
     *
     * @param timeStamp the time stamp
     */
    public static String formatDate(long timeStamp) {
        return dateFormat.format(timeStamp);
    }
}
