package com.tencent.yiya.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The voice assistant's settings, kept in its own preferences file. The application holds the one
 * instance (LauncherApp.getYiyaConfigManager); the values are read through static members once it
 * exists.
 */
public final class YiyaConfigManager
{
    private static final String PREFS_NAME = "yiya_config";

    // how long a reminder waits before it is due again
    private static final long REMIND_PERIOD = 24L * 60L * 60L * 1000L;

    private static SharedPreferences prefs;

    public YiyaConfigManager(final Context context)
    {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the settings file so the first calls after start-up do not wait on the disk.
     */
    public static void loadConfig(final Context context)
    {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        prefs.getAll();
    }

    private static int getInt(final String key, final int defValue)
    {
        return prefs.getInt(key, defValue);
    }

    private static void putInt(final String key, final int value)
    {
        prefs.edit().putInt(key, value).apply();
    }

    // ----- TTS -----

    // 1 when the downloaded TTS resource passed its check, 0 otherwise
    public static void setTtsState(final int state)
    {
        putInt("yiya_tts_state", state);
    }

    public static void setTtsSwitch(final int on)
    {
        putInt("yiya_tts_switch", on);
    }

    public static boolean isTtsSwitchOn()
    {
        return getInt("yiya_tts_switch", 1) == 1;
    }

    public final boolean isTtsEnabled()
    {
        return isTtsSwitchOn() && getInt("yiya_tts_state", 0) == 1;
    }

    public final int getTtsRemindMode()
    {
        return getInt("yiya_tts_remind_mode", 1);
    }

    public final void setTtsRemindMode(final int mode)
    {
        putInt("yiya_tts_remind_mode", mode);
    }

    // ----- reminders -----

    public final boolean isRemindDue(final String key)
    {
        return System.currentTimeMillis() - prefs.getLong(key, 0L) >= REMIND_PERIOD;
    }

    public final void updateRemindTime(final String key)
    {
        prefs.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public final void clearValue(final String key)
    {
        prefs.edit().remove(key).apply();
    }

    // ----- alarm -----

    public static String getAlarmRingtone()
    {
        // empty: the system's alarm sound (RingtoneUtil)
        return prefs.getString("yiya_alarm_ringtone", "");
    }

    public static void setAlarmRingtone(final String ringtone)
    {
        prefs.edit().putString("yiya_alarm_ringtone", ringtone).apply();
    }

    public static String getSelectedAlarmTag()
    {
        return prefs.getString("yiya_alarm_tag", null);
    }

    public static void saveAlarmTag(final String tag)
    {
        prefs.edit().putString("yiya_alarm_tag", tag).apply();
    }

    public static boolean isVibrateEnabled()
    {
        return prefs.getBoolean("yiya_alarm_vibrate", true);
    }

    // milliseconds a ringing alarm waits for the user before it stops by itself
    public static int getAlarmDelay()
    {
        return getInt("yiya_alarm_delay", 60 * 1000);
    }

    public static void setRingDuration(final int millis)
    {
        putInt("yiya_alarm_delay", millis);
    }

    // milliseconds to the next ring when the alarm is snoozed
    public static int getSnoozeDuration()
    {
        return getInt("yiya_alarm_snooze", 5 * 60 * 1000);
    }

    public static void setSnoozeInterval(final int millis)
    {
        putInt("yiya_alarm_snooze", millis);
    }

    // ----- music and maps -----

    public final String getMusicScanTime()
    {
        return prefs.getString("yiya_music_scan_time", null);
    }

    public final void selectMapApp(final int app)
    {
        putInt("yiya_map_app", app);
    }

    // ----- settings reported by the statistics -----

    public static boolean isSwitch63On()
    {
        return getInt("yiya_switch_63", 1) == 1;
    }

    public static boolean isSwitch72On()
    {
        return getInt("yiya_switch_72", 1) == 1;
    }

    public static boolean isSwitch88On()
    {
        return getInt("yiya_switch_88", 1) == 1;
    }

    public static int getDuration84Millis()
    {
        return getInt("yiya_duration_84", 0);
    }

    public static int getDuration85Millis()
    {
        return getInt("yiya_duration_85", 0);
    }

    public static String getStat86Text()
    {
        return prefs.getString("yiya_stat_86", null);
    }
}
