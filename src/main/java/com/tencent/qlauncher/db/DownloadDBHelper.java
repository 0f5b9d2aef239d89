/*
 * Creates download.db at version 1 with a download table holding each task's url, target file and
 * folder, md5, sizes, status, type, patch flag and error code.
 */
package com.tencent.qlauncher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The download tasks' database behind {@link DownloadProvider}: one table, download. */
public final class DownloadDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "download.db";
    private static final int DATABASE_VERSION = 1;

    public DownloadDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS download (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "url TEXT,title TEXT,filename TEXT,filefolder TEXT,md5 TEXT,extrastr TEXT,"
                + "totalsize INTEGER,downloadsize INTEGER,status INTEGER,tasktype INTEGER,ispatch INTEGER,errcode INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table, losing every stored download task before the table is
        // created again.
        db.execSQL("DROP TABLE IF EXISTS download");
        onCreate(db);
    }
}
