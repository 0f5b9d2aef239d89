/*
 * Keeps the alarms in one SQLite table, opened lazily through a single shared DbHelper. After
 * every change it registers again, with the AlarmManager, each enabled alarm whose time is still
 * ahead. Each alarm has one PendingIntent keyed by its row id. Rebuilding an intent with the same
 * id is enough to cancel it, and scheduling again replaces its extras. Every method that writes to
 * the table ends in scheduleAll, and queryAlarms only reads. clearAlarm moves due repeating alarms
 * to their next matching day and deletes everything else whose time has passed.
 */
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
import com.tencent.yiya.YiyaAlarmActivity;

import java.util.Locale;

/**
 * Stores the voice assistant's alarms and keeps each enabled one to come scheduled with the
 * AlarmManager. When one rings, the alarm page (YiyaAlarmActivity) is started with the extras
 * "label" and "time".
 */
public final class YiyaAlarmHelper
{
    static final String TABLE = "alarms";
    // the order the alarm list reads them in (AlarmCursorAdapter)
    static final String[] COLUMNS = { "_id", "label", "hour", "minutes", "days", "time", "enabled" };

    /**
     * Created once from the application context, so all later calls share one helper and one open
     * database.
     */
    private static DbHelper dbHelper;

    private YiyaAlarmHelper()
    {
    }

    private static synchronized SQLiteDatabase getDb(final Context context)
    {
        // The method is synchronized on the class, so concurrent first calls still create only one
        // helper.
        if (dbHelper == null) {
            dbHelper = new DbHelper(context.getApplicationContext());
        }
        return dbHelper.getWritableDatabase();
    }

    public static String formatTime(final int hour, final int minutes)
    {
        // Locale.US keeps the digits ASCII; hour 7 and minute 5 give "07:05".
        return String.format(Locale.US, "%02d:%02d", hour, minutes);
    }

    public static long addAlarm(final Context context, final YiyaAlarm alarm)
    {
        // insert returns the new row id, or -1 when the insert fails, and the id is stored on the
        // alarm either way.
        alarm.id = getDb(context).insert(TABLE, null, toValues(alarm));
        scheduleAll(context);
        return alarm.id;
    }

    private static ContentValues toValues(final YiyaAlarm alarm)
    {
        final ContentValues values = new ContentValues();
        values.put("label", alarm.label);
        values.put("hour", alarm.hour);
        values.put("minutes", alarm.minutes);
        values.put("days", alarm.daysOfWeek.days);
        values.put("time", alarm.time);
        values.put("enabled", alarm.enabled ? 1 : 0);
        return values;
    }

    /**
     * All alarms, the next first.
     */
    public static Cursor queryAlarms(final Context context)
    {
        return getDb(context).query(TABLE, COLUMNS, null, null, null, null, "time ASC");
    }

    /**
     * Stores the alarm's changed settings under its id and schedules it anew.
     */
    public static void updateAlarm(final Context context, final YiyaAlarm alarm)
    {
        // a one-time alarm keeps the day and time its edit page set
        if (alarm.daysOfWeek.days != 0) {
            // A repeating alarm gets its time recomputed. Say it is set for Monday and Wednesday
            // at 07:30 and edited on a Tuesday evening: today's 07:30 has passed, Tuesday is not
            // set, so the time becomes Wednesday 07:30.
            alarm.time = alarm.daysOfWeek.nextTime(alarm.hour, alarm.minutes);
        }
        update(context, alarm.id, toValues(alarm));
    }

    public static void setAlarmEnabled(final Context context, final long id, final boolean enabled)
    {
        final ContentValues values = new ContentValues();
        values.put("enabled", enabled ? 1 : 0);
        update(context, id, values);
    }

    private static void update(final Context context, final long id, final ContentValues values)
    {
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An alarm with only its id set can still cancel. The request code is the id, and
        // PendingIntent matching ignores the label and time extras.
        final YiyaAlarm scheduled = new YiyaAlarm(null, 0L);
        scheduled.id = id;
        // Cancelled before the row changes, so a disabled alarm stops ringing; scheduleAll
        // registers it again only if it is still enabled and ahead.
        alarmManager.cancel(createIntent(context, scheduled));
        getDb(context).update(TABLE, values, "_id = ?", new String[] { String.valueOf(id) });
        scheduleAll(context);
    }

    /**
     * Removes the alarm of the given id, or all alarms for -1, and schedules what is left.
     */
    public static void cancelAlarm(final Context context, final long id)
    {
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // All rows are read, so each alarm being removed has its pending intent cancelled before
        // its row is deleted.
        final Cursor cursor = getDb(context).query(TABLE, COLUMNS, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (id == -1L || cursor.getLong(0) == id) {
                    alarmManager.cancel(createIntent(context, new YiyaAlarm(cursor)));
                }
            }
        } finally {
            cursor.close();
        }
        if (id == -1L) {
            getDb(context).delete(TABLE, null, null);
        } else {
            getDb(context).delete(TABLE, "_id = ?", new String[] { String.valueOf(id) });
        }
        scheduleAll(context);
    }

    /**
     * Removes the alarms that have rung, moves those that repeat to their next day, and schedules them.
     */
    public static void clearAlarm()
    {
        final Context context = LauncherApp.getInstance();
        // One timestamp serves both the move and the delete, so a repeating alarm moved past it
        // survives the delete below.
        final String[] now = new String[] { String.valueOf(System.currentTimeMillis()) };
        // Only repeating alarms that are due; each one is moved to the first matching day after
        // now.
        final Cursor cursor = getDb(context).query(TABLE, COLUMNS, "days != 0 AND time <= ?", now, null, null, null);
        try {
            while (cursor.moveToNext()) {
                final YiyaAlarm alarm = new YiyaAlarm(cursor);
                final ContentValues values = new ContentValues();
                values.put("time", alarm.daysOfWeek.nextTime(alarm.hour, alarm.minutes));
                getDb(context).update(TABLE, values, "_id = ?", new String[] { String.valueOf(alarm.id) });
            }
        } finally {
            cursor.close();
        }
        // What is left at or before now has no repeat days and is deleted, whether enabled or not.
        getDb(context).delete(TABLE, "time <= ?", now);
        scheduleAll(context);
    }

    private static void scheduleAll(final Context context)
    {
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Past times are not registered, because AlarmManager.set with a past time fires at once.
        final Cursor cursor = getDb(context).query(TABLE, COLUMNS, "enabled = ? AND time > ?",
                new String[] { "1", String.valueOf(System.currentTimeMillis()) }, null, null, "time ASC");
        try {
            while (cursor.moveToNext()) {
                final YiyaAlarm alarm = new YiyaAlarm(cursor);
                // set first cancels any earlier alarm for an equal PendingIntent, so running
                // scheduleAll after each change does not register an alarm twice.
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.time, createIntent(context, alarm));
            }
        } finally {
            cursor.close();
        }
    }

    // one pending intent per alarm (its id as the request code)
    private static PendingIntent createIntent(final Context context, final YiyaAlarm alarm)
    {
        final Intent intent = new Intent(context, YiyaAlarmActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("label", alarm.label);
        intent.putExtra("time", formatTime(alarm.hour, alarm.minutes));
        // The request code is the id cast to int. FLAG_UPDATE_CURRENT writes the latest label and
        // time into the intent, and FLAG_IMMUTABLE stops the receiver from changing it.
        return PendingIntent.getActivity(context, (int) alarm.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static final class DbHelper extends SQLiteOpenHelper
    {
        DbHelper(final Context context)
        {
            // Version 1 of yiya_alarm.db; onUpgrade below leaves the table unchanged when the
            // version is raised.
            super(context, "yiya_alarm.db", null, 1);
        }

        @Override
        public void onCreate(final SQLiteDatabase db)
        {
            // days defaults to 0, which marks a one-time alarm.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT, "
                    + "hour INTEGER, minutes INTEGER, days INTEGER DEFAULT 0, time INTEGER, enabled INTEGER)");
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
        {
        }
    }
}
