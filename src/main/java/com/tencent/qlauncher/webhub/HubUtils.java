package com.tencent.qlauncher.webhub;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.qube.db.QubeBrowserDataProvider;
import com.tencent.qube.engine.webview.WebViewHolder;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * The web hub's list of browser windows as QubeBrowserDataProvider keeps it (table browserdata:
 * id, title, url). The browser writes it when windows open and close; the hub reads it until its
 * own grid is loaded.
 */
public final class HubUtils {
    private static final String TAG = "HubUtils";

    private HubUtils() {
    }

    public static int getThumbnailCount(Context context) {
        Cursor c = query(context, new String[] {"id"}, null, null, null);
        if (c == null) {
            return 0;
        }
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /** The largest window id in the list, 0 when it is empty. */
    public static int getMaxThumbnailId(Context context) {
        Cursor c = query(context, new String[] {"id"}, null, null, "id DESC");
        if (c == null) {
            return 0;
        }
        try {
            return c.moveToFirst() ? Math.max(0, c.getInt(0)) : 0;
        } finally {
            c.close();
        }
    }

    /** The first window of the list (the order it was added in), null when there is none. */
    public static ThumbnailItem getFirstItem(Context context) {
        Cursor c = query(context, new String[] {"id", "title", "url"}, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            return c.moveToFirst() ? ThumbnailItem.create(c.getInt(0), c.getString(1), c.getString(2), -100L, 0, 0) : null;
        } finally {
            c.close();
        }
    }

    /** Every window of the list, in the order they were added. */
    public static List<ThumbnailItem> getItems(Context context) {
        List<ThumbnailItem> items = new ArrayList<ThumbnailItem>();
        Cursor c = query(context, new String[] {"id", "title", "url"}, null, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    items.add(ThumbnailItem.create(c.getInt(0), c.getString(1), c.getString(2), -100L, 0, 0));
                }
            } finally {
                c.close();
            }
        }
        return items;
    }

    /** A window that is gone: its entry leaves the hub. */
    public static void clearHubThumbnail(Context context, int windowId) {
        try {
            context.getContentResolver().delete(QubeBrowserDataProvider.CONTENT_URI, "id = ?",
                    new String[] {String.valueOf(windowId)});
        } catch (Exception e) {
            QRomLog.w(TAG, "clearHubThumbnail: " + e);
        }
    }

    /**
     * A window opened or changed: its entry is added or refreshed (closed windows leave through
     * clearHubThumbnail; all, the browser's open windows, is not needed for that).
     */
    public static void showInHub(Context context, WebViewHolder holder, List<WebViewHolder> all) {
        ContentResolver resolver = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put("title", holder.getTitle());
            values.put("url", holder.getPageUrl());
            String[] id = new String[] {String.valueOf(holder.getId())};
            if (resolver.update(QubeBrowserDataProvider.CONTENT_URI, values, "id = ?", id) == 0) {
                values.put("id", holder.getId());
                resolver.insert(QubeBrowserDataProvider.CONTENT_URI, values);
            }
        } catch (Exception e) {
            QRomLog.w(TAG, "showInHub: " + e);
        }
    }

    private static Cursor query(Context context, String[] projection, String selection, String[] args, String order) {
        try {
            return context.getContentResolver().query(QubeBrowserDataProvider.CONTENT_URI, projection, selection, args, order);
        } catch (Exception e) {
            QRomLog.w(TAG, "query: " + e);
            return null;
        }
    }
}
