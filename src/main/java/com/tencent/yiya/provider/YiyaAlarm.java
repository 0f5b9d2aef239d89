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
        time = cursor.getLong(4);
        enabled = cursor.getInt(5) != 0;
    }
}
