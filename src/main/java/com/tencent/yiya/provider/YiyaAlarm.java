package com.tencent.yiya.provider;

import android.database.Cursor;

import java.util.Calendar;

/**
 * One alarm set through the voice assistant: its label and the time it rings.
 */
public final class YiyaAlarm
{
    public long id = -1L;
    public String label;
    // when it rings, in milliseconds since the epoch
    public long time;
    public int hour;
    public int minutes;
    public boolean enabled = true;
    // the days it rings again (none: once)
    public final DaysOfWeek daysOfWeek = new DaysOfWeek();

    public YiyaAlarm(final String label, final long time)
    {
        this.label = label;
        this.time = time;
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
    }

    /**
     * From a row of the alarm table, columns as YiyaAlarmHelper.COLUMNS.
     */
    public YiyaAlarm(final Cursor cursor)
    {
        id = cursor.getLong(0);
        label = cursor.getString(1);
        hour = cursor.getInt(2);
        minutes = cursor.getInt(3);
        daysOfWeek.days = cursor.getInt(4);
        time = cursor.getLong(5);
        enabled = cursor.getInt(6) != 0;
    }

    /**
     * Days of the week as bits, Monday first (the order of the week_days array).
     */
    public static final class DaysOfWeek
    {
        int days;

        public boolean isSet(final int day)
        {
            return (days & (1 << day)) != 0;
        }

        public void set(final int day, final boolean set)
        {
            days = set ? days | (1 << day) : days & ~(1 << day);
        }

        /**
         * The first time after now at the alarm's hour and minute on a day that is set.
         */
        long nextTime(final int hour, final int minutes)
        {
            final Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minutes);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            while (calendar.getTimeInMillis() <= System.currentTimeMillis()
                    || !isSet((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            return calendar.getTimeInMillis();
        }
    }
}
