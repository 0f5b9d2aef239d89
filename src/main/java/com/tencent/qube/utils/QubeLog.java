/*
 * Thin wrappers over android.util.Log with no state of their own. Every short or long-named method
 * ends in one of v, d, i, w or e, or in a direct Log call. The letter methods a, b and c write at
 * DEBUG, INFO and ERROR. Messages pass through String.valueOf, so a null message is written as the
 * text "null". log(int, ...) and logAtLevel accept any int as a level and map it to a Log
 * priority.
 */
package com.tencent.qube.utils;

import android.util.Log;

/**
 * Log of the browser and launcher code, written through android.util.Log. The numbered levels of
 * log(int, ...) and logAtLevel are android.util.Log priorities; the browser's own higher levels
 * (8, 9: page and activity life cycle) are written at DEBUG.
 */
public final class QubeLog {
    private QubeLog() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void a(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void b(String tag, String msg) {
        i(tag, msg);
    }

    public static void b(String tag, Throwable tr) {
        // The message is empty, so the line holds only the throwable's stack trace, at INFO.
        Log.i(tag, "", tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable tr) {
        // This Log.w overload takes no message and writes just the throwable.
        Log.w(tag, tr);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void c(String tag, String msg) {
        e(tag, msg);
    }

    public static void logException(String tag, Throwable tr) {
        Log.e(tag, "", tr);
    }

    /** Step-by-step trace of a flow, written at VERBOSE. */
    public static void trace(String tag, String msg) {
        v(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(int level, String tag, String msg) {
        logAtLevel(level, tag, msg);
    }

    public static void logAtLevel(int level, String tag, String msg) {
        // Only Log.VERBOSE (2) through Log.ASSERT (7) pass through; anything else becomes DEBUG.
        // For example, level 4 stays INFO, while the browser's level 8 or 9, or 0, is written at 3
        // (DEBUG).
        int priority = level >= Log.VERBOSE && level <= Log.ASSERT ? level : Log.DEBUG;
        Log.println(priority, tag, String.valueOf(msg));
    }
}
