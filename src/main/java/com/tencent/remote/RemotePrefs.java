/*
 * Persists small pieces of remote-service state, such as timestamps, a count, version strings and
 * a flag, as separate keys so they survive process restarts. Each static accessor reopens the same
 * preferences file on every call, so callers need no setup or shared instance. The service engine
 * reads the timestamps back to decide when to schedule wakeups and when to consider a trace-log
 * upload.
 */
package com.tencent.remote;

import android.content.Context;

/**
 * All values live in the private prefs file "remote_pref" (MODE_PRIVATE). Getters return 0, "" or false
 * when a key was never written. Setters use commit(), which writes to disk synchronously on the
 * calling thread.
 */
public final class RemotePrefs {

    public static long getLastCrashTime(Context context) {
        return context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).getLong("key_remote_last_crash_time", 0l);
    }

    public static void setLastCrashTime(Context context, long time) {
        // Each setter gets a fresh Editor and commits only its own key, so two setters called one
        // after another cause two separate synchronous disk writes.
        context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).edit().putLong("key_remote_last_crash_time", time).commit();
    }

    public static int getLastCrashCount(Context context) {
        return context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).getInt("key_remote_last_crash_count", 0);
    }

    public static void setLastCrashCount(Context context, int count) {
        context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).edit().putInt("key_remote_last_crash_count", count).commit();
    }

    public static String getLastQubeLc(Context context) {
        return context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).getString("key_remote_last_qube_lc", "");
    }

    public static void setLastQubeLc(Context context, String lc) {
        context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).edit().putString("key_remote_last_qube_lc", lc).commit();
    }

    /**
     * The engine writes this key both when the launcher resumes and when it pauses, so it holds
     * the later of those two moments in epoch milliseconds. A never-written 0 makes the engine's
     * 12-hour check return 1 at once.
     */
    public static long getLastLauncherResumeTime(Context context) {
        return context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).getLong("key_remote_last_launcher_resume_time", 0l);
    }

    public static void setLastLauncherResumeTime(Context context, long time) {
        context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).edit()
                .putLong("key_remote_last_launcher_resume_time", time).commit();
    }

    /**
     * Only read here; a stored 0 makes the elapsed time equal the current epoch time, so the
     * engine's 12-hour comparison treats it as expired.
     */
    public static long getLastConnectTime(Context context) {
        return context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).getLong("key_remote_last_connect_time", 0l);
    }

    // ----------------------------------------
    public static boolean setLauncherResumeVersion(Context context, String lc) {
       // Returns the result of commit(): true when the new value reached disk, false when the
       // write failed.
       return  context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).edit()
                .putString("key_remote_launcher_resume_version", lc).commit();
    }

    /**
     * The engine stores "--" here after it detects a version change, so a non-empty result is not
     * always a real version string.
     */
    public static String getLauncherResumeVersion(Context context) {
        return context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).getString("key_remote_launcher_resume_version", "");
    }

    //--------------------------上报日志的时间戳------------------------------------
    public static long getTraceLogTime(Context context) {
        // A value of 0 or less makes the engine skip its trace-log upload check entirely, and a
        // value that lies in the future also stops it.
        return context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).getLong("key_remote_tracelog_time", 0l);
    }
    
    public static void clearTraceLogTime(Context context, long time) {
        // Writes 0, which turns off the engine's trace-log check until a positive value is stored
        // under this key.
        context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).edit().putLong("key_remote_tracelog_time", 0l).commit();
    }
    
    /**
     * Holds the absolute epoch time of the pending alarm; 0 tells the scheduler that nothing was
     * scheduled yet and the six-hour default applies.
     */
    public static long getNextWakeupTime(Context context) {
        return context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).getLong("key_remote_next_wakeup_time", 0l);
    }
    
    public static void setNextWakeupTime(Context context, long time) {
        context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).edit().putLong("key_remote_next_wakeup_time", time).commit();
    }

    //--------------------------标志是否有用户的反馈------------------------------------
    public static void setHasUserFeed(Context context, boolean hasfeed) {
        context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).edit().putBoolean("key_remote_has_user_feed", hasfeed).commit();
    }
    
    public static boolean hasUserFeed(Context context) {
        return context.getSharedPreferences("remote_pref", Context.MODE_PRIVATE).getBoolean("key_remote_has_user_feed", false);
    }

}
