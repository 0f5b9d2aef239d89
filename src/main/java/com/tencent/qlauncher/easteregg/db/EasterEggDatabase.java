/*
 * Keeps one row per egg, keyed by the server's egg id, in a single table. The insert and update
 * methods write the server-described columns through toValues; updatePlayRecord writes only the
 * play count and last play time, so the two kinds of data change independently. getAllEggs reads
 * every row back into EggRecord objects, reusing several EggRecord fields for other meanings.
 * Every public method is synchronized on this helper, so calls from different threads run one at a
 * time.
 */
package com.tencent.qlauncher.easteregg.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qlauncher.easteregg.info.EggRecord;
import com.tencent.qlauncher.easteregg.info.TriggerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The eggs the server sent (easter_egg.db, table eggs) with their triggers and how often each was
 * played.
 */
public class EasterEggDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "eggs";

    public EasterEggDatabase(Context context) {
        // The version is 1; raising it makes SQLiteOpenHelper call onUpgrade, which drops the
        // table and with it all play records.
        super(context, "easter_egg.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // play_count and last_play_time default to 0 because toValues never sets them, so a
        // freshly inserted egg starts unplayed.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT, url TEXT, md5 TEXT,"
                + " modify_time INTEGER, trigger_type INTEGER,"
                + " time_sections TEXT, time_duration INTEGER, time_execute_times INTEGER, time_probability INTEGER,"
                + " theme_ids TEXT, theme_duration INTEGER, theme_execute_times INTEGER, theme_probability INTEGER,"
                + " weathers TEXT, weather_duration INTEGER, weather_execute_times INTEGER, weather_probability INTEGER,"
                + " play_count INTEGER DEFAULT 0, last_play_time INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps nothing: the table is rebuilt empty and the eggs must be inserted
        // again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Builds the columns shared by insert and update; leaving out play_count and last_play_time is
     * what lets updateEggRecord keep the play record.
     */
    private static ContentValues toValues(int id, String title, String url, String md5, long modifyTime,
            int triggerType, String timeSections, int timeDuration, int timeExecuteTimes, int timeProbability,
            String themeIds, int themeDuration, int themeExecuteTimes, int themeProbability, String weathers,
            int weatherDuration, int weatherExecuteTimes, int weatherProbability) {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("title", title);
        cv.put("url", url);
        cv.put("md5", md5);
        cv.put("modify_time", modifyTime);
        cv.put("trigger_type", triggerType);
        cv.put("time_sections", timeSections);
        cv.put("time_duration", timeDuration);
        cv.put("time_execute_times", timeExecuteTimes);
        cv.put("time_probability", timeProbability);
        cv.put("theme_ids", themeIds);
        cv.put("theme_duration", themeDuration);
        cv.put("theme_execute_times", themeExecuteTimes);
        cv.put("theme_probability", themeProbability);
        cv.put("weathers", weathers);
        cv.put("weather_duration", weatherDuration);
        cv.put("weather_execute_times", weatherExecuteTimes);
        cv.put("weather_probability", weatherProbability);
        return cv;
    }

    public synchronized void insertEggRecord(int id, String title, String url, String md5, long modifyTime,
            int triggerType, String timeSections, int timeDuration, int timeExecuteTimes, int timeProbability,
            String themeIds, int themeDuration, int themeExecuteTimes, int themeProbability, String weathers,
            int weatherDuration, int weatherExecuteTimes, int weatherProbability) {
        // SQLiteDatabase.insert returns -1 instead of throwing when the id already exists; the
        // result is ignored, so such a call leaves the existing row as it was.
        getWritableDatabase().insert(TABLE, null, toValues(id, title, url, md5, modifyTime, triggerType,
                timeSections, timeDuration, timeExecuteTimes, timeProbability, themeIds, themeDuration,
                themeExecuteTimes, themeProbability, weathers, weatherDuration, weatherExecuteTimes, weatherProbability));
    }

    /**
     * Replaces what the server describes; the play record stays.
     */
    public synchronized void updateEggRecord(int id, String title, String url, String md5, long modifyTime,
            int triggerType, String timeSections, int timeDuration, int timeExecuteTimes, int timeProbability,
            String themeIds, int themeDuration, int themeExecuteTimes, int themeProbability, String weathers,
            int weatherDuration, int weatherExecuteTimes, int weatherProbability) {
        // Matches on id, and writes the same id back unchanged; when no row has that id, nothing
        // is written.
        getWritableDatabase().update(TABLE, toValues(id, title, url, md5, modifyTime, triggerType,
                timeSections, timeDuration, timeExecuteTimes, timeProbability, themeIds, themeDuration,
                themeExecuteTimes, themeProbability, weathers, weatherDuration, weatherExecuteTimes, weatherProbability),
                "id = ?", new String[] { String.valueOf(id) });
    }

    /**
     * Touches only the two play columns, so a later updateEggRecord does not reset them.
     */
    public synchronized void updatePlayRecord(int id, int playCount, long lastPlayTime) {
        ContentValues cv = new ContentValues();
        cv.put("play_count", playCount);
        cv.put("last_play_time", lastPlayTime);
        getWritableDatabase().update(TABLE, cv, "id = ?", new String[] { String.valueOf(id) });
    }

    /**
     * Deletes run one per id, each on its own, and String.valueOf turns any element type into the
     * bound argument. An empty list deletes nothing.
     */
    public synchronized void deleteEggs(List ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (Object id : ids) {
            db.delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
        }
    }

    public synchronized boolean isEggExist(int id) {
        Cursor c = getReadableDatabase().query(TABLE, new String[] { "id" }, "id = ?",
                new String[] { String.valueOf(id) }, null, null, null);
        try {
            // moveToFirst is true exactly when at least one row matched the id.
            return c.moveToFirst();
        } finally {
            // The cursor is closed in finally, so it is released even when the query result
            // throws.
            c.close();
        }
    }

    /**
     * The download url of the egg, which names its file.
     */
    public synchronized String getEggFileNameById(int id) {
        Cursor c = getReadableDatabase().query(TABLE, new String[] { "url" }, "id = ?",
                new String[] { String.valueOf(id) }, null, null, null);
        try {
            // Returns null when no egg has this id.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Field use of EggRecord: weatherType is the trigger type, startTime the server's modify time,
     * priority the play count, endTime the last play; duration, expireTime and lastPlayed are the
     * business, theme and weather durations; executeTimes and probability belong to the business
     * trigger.
     */
    public synchronized List getAllEggs() {
        // A raw list holding only EggRecord objects.
        List eggs = new ArrayList();
        // Reads all columns of all rows, ordered by ascending id.
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "id ASC");
        try {
            // The cursor starts before the first row, so the first moveToNext lands on row one; an
            // empty table yields an empty list.
            while (c.moveToNext()) {
                EggRecord egg = new EggRecord();
                egg.eggId = c.getInt(c.getColumnIndexOrThrow("id"));
                egg.name = c.getString(c.getColumnIndexOrThrow("title"));
                egg.key = c.getString(c.getColumnIndexOrThrow("url"));
                egg.md5 = c.getString(c.getColumnIndexOrThrow("md5"));
                egg.startTime = c.getLong(c.getColumnIndexOrThrow("modify_time"));
                egg.weatherType = c.getInt(c.getColumnIndexOrThrow("trigger_type"));
                // The text columns are turned into the record's own forms by TriggerUtils.
                egg.timeSections = TriggerUtils.parseTimeSections(c.getString(c.getColumnIndexOrThrow("time_sections")));
                egg.duration = c.getInt(c.getColumnIndexOrThrow("time_duration"));
                egg.executeTimes = c.getInt(c.getColumnIndexOrThrow("time_execute_times"));
                egg.probability = c.getInt(c.getColumnIndexOrThrow("time_probability"));
                egg.themeIds = TriggerUtils.parseThemeIds(c.getString(c.getColumnIndexOrThrow("theme_ids")));
                egg.expireTime = c.getInt(c.getColumnIndexOrThrow("theme_duration"));
                egg.weathers = TriggerUtils.parseWeathers(c.getString(c.getColumnIndexOrThrow("weathers")));
                egg.lastPlayed = c.getInt(c.getColumnIndexOrThrow("weather_duration"));
                egg.priority = c.getInt(c.getColumnIndexOrThrow("play_count"));
                egg.endTime = c.getLong(c.getColumnIndexOrThrow("last_play_time"));
                eggs.add(egg);
            }
        } finally {
            c.close();
        }
        return eggs;
    }
}
