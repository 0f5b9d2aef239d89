/*
 * Stores and reads the browser's bookmarks and history through QubeHistoryBookmarkProvider. Reads
 * turn cursor rows into BookmarkItem objects. Writes go through validate and toValues, reach the
 * provider, and then call notifyChanged so the single registered DataObserver can reload. Adding
 * and updating return a string resource id: either the refusal reason from validate or a success
 * message. addHistory is static and reaches the shared instance through BrowserEngine to send its
 * notification.
 */
package com.tencent.qube.engine.historybookmark;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.qlauncher.R;
import com.tencent.qube.db.QubeHistoryBookmarkProvider;
import com.tencent.qube.engine.BrowserEngine;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Bookmarks and history of the browser, kept in QubeHistoryBookmarkProvider's tables "bookmark"
 * (folder 0 link / 1 folder, parent, position, insert_after) and "history" (visits,
 * date_last_visited). Each change is told to the one observer (the history screen while it is
 * open). The add/update methods return the string id of the message to show.
 */
public class BookmarkManager {
    /**
     * The application context of the context passed in, used for every provider call.
     */
    private final Context context;
    /**
     * Only one observer is held at a time; setObserver replaces it, and null stops notifications.
     */
    private DataObserver observer;

    public BookmarkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setObserver(DataObserver observer) {
        this.observer = observer;
    }

    private void notifyChanged() {
        if (observer != null) {
            observer.onDataChanged();
        }
    }

    /** True when no page was visited (the history is empty). */
    public boolean isEmpty() {
        Cursor c = context.getContentResolver().query(QubeHistoryBookmarkProvider.HISTORY_CONTENT_URI, null,
                null, null, null);
        // A null cursor from the provider is treated as no history.
        if (c == null) {
            return true;
        }
        try {
            return c.getCount() == 0;
        } finally {
            c.close();
        }
    }

    /** All bookmarks and folders, folders first, then by position. */
    public List<BookmarkItem> getBookmarks() {
        List<BookmarkItem> items = new ArrayList<BookmarkItem>();
        // deleted=0 leaves out rows marked as deleted. "folder DESC" puts folder rows (1) before
        // links (0), then rows are ordered by position and id.
        Cursor c = context.getContentResolver().query(QubeHistoryBookmarkProvider.BOOKMARK_CONTENT_URI, null,
                "deleted=?", new String[] { "0" }, "folder DESC, position ASC, id ASC");
        if (c == null) {
            return items;
        }
        try {
            while (c.moveToNext()) {
                BookmarkItem item = new BookmarkItem();
                // getColumnIndexOrThrow turns a missing column into an exception instead of a
                // silent -1.
                item.id = c.getLong(c.getColumnIndexOrThrow("id"));
                item.type = c.getInt(c.getColumnIndexOrThrow("folder"));
                item.name = c.getString(c.getColumnIndexOrThrow("title"));
                item.address = c.getString(c.getColumnIndexOrThrow("url"));
                item.parentId = c.getLong(c.getColumnIndexOrThrow("parent"));
                item.position = c.getInt(c.getColumnIndexOrThrow("position"));
                item.order = c.getInt(c.getColumnIndexOrThrow("insert_after"));
                items.add(item);
            }
        } finally {
            c.close();
        }
        return items;
    }

    /** The visited pages, the latest first. */
    public List<BookmarkItem> getHistory() {
        List<BookmarkItem> items = new ArrayList<BookmarkItem>();
        // Newest visit first. Type and parentId stay 0 for every history row.
        Cursor c = context.getContentResolver().query(QubeHistoryBookmarkProvider.HISTORY_CONTENT_URI, null,
                null, null, "date_last_visited DESC");
        if (c == null) {
            return items;
        }
        try {
            while (c.moveToNext()) {
                BookmarkItem item = new BookmarkItem();
                item.id = c.getLong(c.getColumnIndexOrThrow("id"));
                item.name = c.getString(c.getColumnIndexOrThrow("title"));
                item.address = c.getString(c.getColumnIndexOrThrow("url"));
                item.date = c.getLong(c.getColumnIndexOrThrow("date_last_visited"));
                items.add(item);
            }
        } finally {
            c.close();
        }
        return items;
    }

    /** Adds a link or a folder; the result says why it was refused, or editbookmark_success. */
    public int addBookmark(BookmarkItem item) {
        // Nothing is written unless validate returns editbookmark_success. A refusal id is
        // returned as it is, and no toast is shown here.
        int check = validate(item);
        if (check != R.string.editbookmark_success) {
            return check;
        }
        ContentValues values = toValues(item);
        values.put("date_created", System.currentTimeMillis());
        context.getContentResolver().insert(QubeHistoryBookmarkProvider.BOOKMARK_CONTENT_URI, values);
        notifyChanged();
        return R.string.editbookmark_success;
    }

    /** Bookmarks the page shown (from the browser's menu) and shows the result. */
    public int addBookmark(String title, String url, Bitmap favicon) {
        BookmarkItem item = new BookmarkItem();
        item.type = 0;
        // A page without a title is stored under its address, so the name check in validate fails
        // only when both are empty.
        item.name = TextUtils.isEmpty(title) ? url : title;
        item.address = url;
        int result = validate(item);
        if (result == R.string.editbookmark_success) {
            ContentValues values = toValues(item);
            values.put("date_created", System.currentTimeMillis());
            if (favicon != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG ignores the quality argument, so the icon is stored as lossless bytes.
                favicon.compress(Bitmap.CompressFormat.PNG, 100, out);
                values.put("favion", out.toByteArray());
            }
            context.getContentResolver().insert(QubeHistoryBookmarkProvider.BOOKMARK_CONTENT_URI, values);
            notifyChanged();
            result = R.string.addbookmark_success;
        }
        // The toast shows either the refusal from validate or addbookmark_success, which differs
        // from the editbookmark_success that the other add method returns.
        Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
        return result;
    }

    /**
     * Runs the same checks as adding, then rewrites the stored columns of the row with this id and
     * stamps date_modified. date_created is not touched.
     */
    public int updateBookmark(BookmarkItem item) {
        int check = validate(item);
        if (check != R.string.editbookmark_success) {
            return check;
        }
        ContentValues values = toValues(item);
        values.put("date_modified", System.currentTimeMillis());
        context.getContentResolver().update(QubeHistoryBookmarkProvider.BOOKMARK_CONTENT_URI, values, "id=?",
                new String[] { String.valueOf(item.id) });
        notifyChanged();
        return R.string.editbookmark_success;
    }

    /** Deletes a bookmark; a folder goes with everything inside it. */
    public void deleteBookmark(BookmarkItem item) {
        deleteRow(context.getContentResolver(), item);
        notifyChanged();
    }

    private void deleteRow(ContentResolver resolver, BookmarkItem item) {
        // A folder's children are removed before the folder itself, depth first. For example,
        // deleting folder 3 holding folder 7 holding link 9 removes 9, then 7, then 3. Each level
        // reloads the full bookmark list.
        if (item.type != 0) {
            for (BookmarkItem child : getBookmarks()) {
                // The self check stops a row whose parent is itself from recursing without end.
                if (child.parentId == item.id && child.id != item.id) {
                    deleteRow(resolver, child);
                }
            }
        }
        resolver.delete(QubeHistoryBookmarkProvider.BOOKMARK_CONTENT_URI, "id=?",
                new String[] { String.valueOf(item.id) });
    }

    public void deleteHistory(BookmarkItem item) {
        context.getContentResolver().delete(QubeHistoryBookmarkProvider.HISTORY_CONTENT_URI, "id=?",
                new String[] { String.valueOf(item.id) });
        notifyChanged();
    }

    public void clearHistory() {
        // A null selection deletes every history row.
        context.getContentResolver().delete(QubeHistoryBookmarkProvider.HISTORY_CONTENT_URI, null, null);
        notifyChanged();
    }

    /** Records a visit: a known address gets one more visit and the new title and time. */
    public static void addHistory(String title, String url) {
        // An empty address is not recorded at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ContentResolver resolver = BrowserEngine.getAppContext().getContentResolver();
        long now = System.currentTimeMillis();
        Cursor c = resolver.query(QubeHistoryBookmarkProvider.HISTORY_CONTENT_URI, null, "url=?",
                new String[] { url }, null);
        long id = -1;
        int visits = 0;
        if (c != null) {
            try {
                // Only the first row with this url is read and later updated.
                if (c.moveToFirst()) {
                    id = c.getLong(c.getColumnIndexOrThrow("id"));
                    visits = c.getInt(c.getColumnIndexOrThrow("visits"));
                }
            } finally {
                c.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put("title", TextUtils.isEmpty(title) ? url : title);
        values.put("date_last_visited", now);
        // A new address starts at 1 visit, and one already seen 3 times goes to 4.
        values.put("visits", visits + 1);
        if (id >= 0) {
            resolver.update(QubeHistoryBookmarkProvider.HISTORY_CONTENT_URI, values, "id=?",
                    new String[] { String.valueOf(id) });
        } else {
            values.put("url", url);
            values.put("date_created", now);
            resolver.insert(QubeHistoryBookmarkProvider.HISTORY_CONTENT_URI, values);
        }
        // The method is static, so it notifies through the engine's shared BookmarkManager, whose
        // observer is the one registered.
        BrowserEngine.getInstance().getBookmarkManager().notifyChanged();
    }

    /** Empty name or address, or a name/address already used by another item of the same kind. */
    private int validate(BookmarkItem item) {
        // A name made only of whitespace counts as empty.
        if (TextUtils.isEmpty(item.name) || item.name.trim().length() == 0) {
            return R.string.editbookmark_name_null;
        }
        if (item.type == 0 && TextUtils.isEmpty(item.address)) {
            return R.string.editbookmark_address_null;
        }
        for (BookmarkItem other : getBookmarks()) {
            // An item never clashes with itself, which lets updateBookmark keep its own name and
            // address.
            if (other.id == item.id) {
                continue;
            }
            // Link addresses must be unique across all folders, so a second link to the same
            // address anywhere is refused.
            if (item.type == 0 && other.type == 0 && item.address.equals(other.address)) {
                return R.string.editbookmark_address_exist;
            }
            // Folder names only need to be unique among folders with the same parent.
            if (item.type != 0 && other.type != 0 && other.parentId == item.parentId
                    && item.name.equals(other.name)) {
                return R.string.editbookmark_folder_exist;
            }
        }
        return R.string.editbookmark_success;
    }

    private static ContentValues toValues(BookmarkItem item) {
        ContentValues values = new ContentValues();
        values.put("title", item.name);
        // Folders store a null url, and any non-zero type is saved as folder 1.
        values.put("url", item.type == 0 ? item.address : null);
        values.put("folder", item.type != 0 ? 1 : 0);
        values.put("parent", item.parentId);
        values.put("position", item.position);
        values.put("insert_after", item.order);
        return values;
    }
}
