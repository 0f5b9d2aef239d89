package com.tencent.yiya.provider;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.home.Launcher;

import java.util.Locale;

/**
 * Stores the voice assistant's alarms and keeps the next one scheduled with the AlarmManager.
 * When it rings, the home screen is started with the extras "label" and "time" and shows the
 * alarm dialog.
 */
public final class YiyaAlarmHelper
{
    static final String TABLE = "alarms";
    static final String[] COLUMNS = { "_id", "label", "hour", "minutes", "time", "enabled" };

    private static DbHelper dbHelper;

    private YiyaAlarmHelper()
    {
    }

    private static synchronized SQLiteDatabase getDb(final Context context)
    {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context.getApplicationContext());
        }
        return dbHelper.getWritableDatabase();
    }

    public static String formatTime(final int hour, final int minutes)
    {
        return String.format(Locale.US, "%02d:%02d", hour, minutes);
    }

    public static long addAlarm(final Context context, final YiyaAlarm alarm)
    {
        final ContentValues values = new ContentValues();
        values.put("label", alarm.label);
        values.put("hour", alarm.hour);
        values.put("minutes", alarm.minutes);
        values.put("time", alarm.time);
        values.put("enabled", alarm.enabled ? 1 : 0);
        alarm.id = getDb(context).insert(TABLE, null, values);
        scheduleNext(context);
        return alarm.id;
    }

    /**
     * Removes the alarm of the given id, or all alarms for -1, and schedules what is left.
     */
    public static void cancelAlarm(final Context context, final long id)
    {
        if (id == -1L) {
            getDb(context).delete(TABLE, null, null);
        } else {
            getDb(context).delete(TABLE, "_id = ?", new String[] { String.valueOf(id) });
        }
        scheduleNext(context);
    }

    /**
     * Removes the alarms that have rung and schedules the next one.
     */
    public static void clearAlarm()
    {
        final Context context = LauncherApp.getInstance();
        getDb(context).delete(TABLE, "time <= ?", new String[] { String.valueOf(System.currentTimeMillis()) });
        scheduleNext(context);
    }

    private static void scheduleNext(final Context context)
    {
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final Cursor cursor = getDb(context).query(TABLE, COLUMNS, "enabled = ? AND time > ?",
                new String[] { "1", String.valueOf(System.currentTimeMillis()) }, null, null, "time ASC", "1");
        try {
            if (cursor.moveToFirst()) {
                final YiyaAlarm alarm = new YiyaAlarm(cursor);
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.time, createIntent(context, alarm.label, formatTime(alarm.hour, alarm.minutes)));
            } else {
                alarmManager.cancel(createIntent(context, null, null));
            }
        } finally {
            cursor.close();
        }
    }

    private static PendingIntent createIntent(final Context context, final String label, final String time)
    {
        final Intent intent = new Intent(context, Launcher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("label", label);
        intent.putExtra("time", time);
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static final class DbHelper extends SQLiteOpenHelper
    {
        DbHelper(final Context context)
        {
            super(context, "yiya_alarm.db", null, 1);
        }

        @Override
        public void onCreate(final SQLiteDatabase db)
        {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT, "
                    + "hour INTEGER, minutes INTEGER, time INTEGER, enabled INTEGER)");
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
        {
        }
    }
}
