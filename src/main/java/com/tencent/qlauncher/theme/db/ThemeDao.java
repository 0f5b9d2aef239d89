package com.tencent.qlauncher.theme.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the themes the server has announced (push or theme list pages), so that only themes
 * not seen before count as new.
 */
public final class ThemeDao {

    private ThemeDao() {
    }

    /** The stored ids as Integers, in no particular order; empty when there are none. */
    public static List queryThemeIds(Context context) {
        List ids = new ArrayList();
        Cursor cursor = context.getContentResolver().query(ThemeDBProvider.THEME_ID_URI,
                new String[] {"theme_id"}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ids.add(Integer.valueOf(cursor.getInt(0)));
                }
            } finally {
                cursor.close();
            }
        }
        return ids;
    }

    public static boolean insertThemeId(Context context, int themeId) {
        ContentValues values = new ContentValues();
        values.put("theme_id", Integer.valueOf(themeId));
        return context.getContentResolver().insert(ThemeDBProvider.THEME_ID_URI, values) != null;
    }
}
