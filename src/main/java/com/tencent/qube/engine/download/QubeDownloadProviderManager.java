/*
 * Maps download tasks to and from rows of a content provider table through the app's
 * ContentResolver. Queries build new QubeDownloadData objects from every column. Inserts and
 * updates write every column except id, and deletes go by id or remove all rows. Only status 3
 * marks a task as finished, so every other status counts as not completed.
 */
package com.tencent.qube.engine.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qube.engine.BrowserEngine;

import java.util.LinkedList;
import java.util.List;

/**
 * The download tasks' rows in QubeBrowserProvider's table "download" (id, url, filename,
 * filefolderpath, totalsize, downloadsize, status, createdate, donedate, flag, tasktype).
 * Status: 0 waiting, 1 started, 2 downloading, 3 completed, 4 failed, 5 paused.
 */
final class QubeDownloadProviderManager {
    static final Uri DOWNLOAD_URI = Uri.parse("content://com.tencent.qube.db.QubeBrowserProvider/downloads");

    private QubeDownloadProviderManager() {
    }

    private static ContentResolver resolver() {
        return BrowserEngine.getAppContext().getContentResolver();
    }

    /** Unfinished tasks of this task type, in id order. */
    static List getNotCompletedTaskDataList(int taskType) {
        // Status 3 is completed, so waiting, started, downloading, failed and paused tasks all
        // come back here.
        return query("status<>? AND tasktype=?", new String[] { "3", String.valueOf(taskType) }, "id ASC");
    }

    /** Finished tasks of this task type, the latest first. */
    static List getCompletedTaskDataList(int taskType) {
        // Ties on donedate fall back to the higher id first.
        return query("status=? AND tasktype=?", new String[] { "3", String.valueOf(taskType) }, "donedate DESC, id DESC");
    }

    static QubeDownloadData getDownloadTaskData(String url, String fileName) {
        List list = query("url=? AND filename=?", new String[] { url, fileName }, "id ASC");
        // Several rows may match. The one with the lowest id is returned, or null when none does.
        return list.isEmpty() ? null : (QubeDownloadData) list.get(0);
    }

    /** The task of this url stored under either name. */
    static QubeDownloadData getDownloadTaskData(String url, String fileName, String otherFileName) {
        List list = query("url=? AND (filename=? OR filename=?)", new String[] { url, fileName, otherFileName },
                "id ASC");
        return list.isEmpty() ? null : (QubeDownloadData) list.get(0);
    }

    /** The new row's id, or -1. */
    static int insertDownloadTaskData(QubeDownloadData data) {
        Uri uri = resolver().insert(DOWNLOAD_URI, toValues(data));
        // A null uri, returned when nothing was inserted, maps to -1. Otherwise parseId reads the
        // id from the uri's last path segment.
        return uri == null ? -1 : (int) ContentUris.parseId(uri);
    }

    static int updateTaskData(QubeDownloadData data) {
        // Every column is overwritten from data, so a stale copy written back replaces newer
        // values in the row.
        return resolver().update(DOWNLOAD_URI, toValues(data), "id=?", new String[] { String.valueOf(data.getId()) });
    }

    static int deleteTaskDataByID(int id) {
        return resolver().delete(DOWNLOAD_URI, "id=?", new String[] { String.valueOf(id) });
    }

    static int deleteAllTaskData() {
        // With no selection, every row of every task type is deleted.
        return resolver().delete(DOWNLOAD_URI, null, null);
    }

    /** Tasks left started or downloading by an earlier run are paused; the user resumes them. */
    static void resetGoningDownloadInfo() {
        ContentValues values = new ContentValues();
        values.put("status", 5);
        // Only statuses 1 and 2 change; a waiting task (0) stays waiting.
        resolver().update(DOWNLOAD_URI, values, "status=? OR status=?", new String[] { "1", "2" });
    }

    private static List query(String selection, String[] args, String order) {
        List list = new LinkedList();
        Cursor c = resolver().query(DOWNLOAD_URI, null, selection, args, order);
        // A null cursor yields an empty list.
        if (c == null) {
            return list;
        }
        try {
            while (c.moveToNext()) {
                QubeDownloadData data = new QubeDownloadData();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing
                // from the cursor.
                data.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                data.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                data.setFileName(c.getString(c.getColumnIndexOrThrow("filename")));
                data.setFileFolderPath(c.getString(c.getColumnIndexOrThrow("filefolderpath")));
                data.setTotalSize(c.getLong(c.getColumnIndexOrThrow("totalsize")));
                data.setDownloadedSize(c.getLong(c.getColumnIndexOrThrow("downloadsize")));
                data.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                data.setCreateDate(c.getLong(c.getColumnIndexOrThrow("createdate")));
                data.setDoneDate(c.getLong(c.getColumnIndexOrThrow("donedate")));
                data.setFlag(c.getInt(c.getColumnIndexOrThrow("flag")));
                data.setTaskType(c.getInt(c.getColumnIndexOrThrow("tasktype")));
                list.add(data);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            c.close();
        }
        return list;
    }

    private static ContentValues toValues(QubeDownloadData data) {
        // id is left out, so the provider assigns it on insert and updates never change it.
        ContentValues values = new ContentValues();
        values.put("url", data.getUrl());
        values.put("filename", data.getFileName());
        values.put("filefolderpath", data.getFileFolderPath());
        values.put("totalsize", data.getTotalSize());
        values.put("downloadsize", data.getDownloadedSize());
        values.put("status", data.getStatus());
        values.put("createdate", data.getCreateDate());
        values.put("donedate", data.getDoneDate());
        values.put("flag", data.getFlag());
        values.put("tasktype", data.getTaskType());
        return values;
    }
}
