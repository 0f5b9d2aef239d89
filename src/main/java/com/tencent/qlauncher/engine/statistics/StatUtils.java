package com.tencent.qlauncher.engine.statistics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the per-day counters: the day key, the two-byte slot codec and the stat folders.
 */
final class StatUtils {
    private StatUtils() {
    }

    /** The day of a time as "yyyyMMdd", e.g. "20140315". */
    static String formatDate(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    /** A slot's two bytes, high byte first, as the signed short they hold. */
    static int bytesToInt(byte high, byte low) {
        return (short) (((high & 0xFF) << 8) | (low & 0xFF));
    }

    static byte[] shortToBytes(short value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }

    static void ensureDir(String dir) {
        File file = new File(dir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }
}
