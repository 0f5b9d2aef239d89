package com.tencent.qube.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qlauncher.webhub.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * QubeBrowserDataProvider's database: table browserdata (id, title, url), the web hub's list of
 * browser windows, which starts with the help page. An upgrade keeps the windows listed.
 */
class BrowserDataHelper extends SQLiteOpenHelper {
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS browserdata (id INTEGER PRIMARY KEY, title TEXT, url TEXT)";

    BrowserDataHelper(QubeBrowserDataProvider provider, Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE);
        QubeBrowserDataProvider.insertHelpData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<ThumbnailItem> items = new ArrayList<ThumbnailItem>();
        if (QubeDBHelper.tableExists(db, "browserdata")) {
            Cursor c = db.query("browserdata", new String[] { "id", "title", "url" }, null, null, null, null, null);
            try {
                while (c.moveToNext()) {
                    items.add(ThumbnailItem.create(c.getInt(0), c.getString(1), c.getString(2), 0, 0, 0));
                }
            } finally {
                c.close();
            }
        }
        db.execSQL("DROP TABLE IF EXISTS browserdata");
        db.execSQL(CREATE);
        if (items.isEmpty()) {
            QubeBrowserDataProvider.insertHelpData(db);
        } else {
            QubeBrowserDataProvider.insertBrowserData(db, items);
        }
    }
}
