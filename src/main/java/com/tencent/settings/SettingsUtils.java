/*
 * Static converters from stored strings to boolean, int, long or String. Each returns the given
 * default when the string is null or doesn't parse.
 */
package com.tencent.settings;

/**
 * Converts the strings the settings store holds back to typed values. Booleans are stored as "1"
 * or "0".
 */
public final class SettingsUtils {

    private SettingsUtils() {
    }

    public static boolean toBoolean(String value, boolean defaultValue) {
        // "true" and "false" in any case are also accepted; "yes", "" or null fall back to the
        // default.
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    public static int toInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // The string is trimmed first, so " 42 " gives 42. "4.2" or a value past int range
            // throws and yields the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String toStringValue(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * Defaults to false here and to 0 in parseInt.
     */
    public static boolean parseBoolean(String value) {
        return toBoolean(value, false);
    }

    public static int parseInt(String value) {
        return toInt(value, 0);
    }
}
