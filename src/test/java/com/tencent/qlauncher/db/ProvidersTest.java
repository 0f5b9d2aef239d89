/*
 * Reaches each of the launcher's content providers through the Robolectric application's
 * ContentResolver, the same way the app does, and checks what each URI answers. LauncherProvider's
 * action paths are read through intOf, which returns the first column of the single row answered.
 * The plain table providers go through crud, which inserts a row, counts it with countWhere,
 * renames its text column, then deletes it. SettingsProvider is checked for an immediate
 * read-back, a change broadcast, and a write to settings.db that arrives later and is polled for.
 * The remaining tests send unknown paths and table or module names that carry SQL text, expecting
 * null, 0 or an exception.
 */
package com.tencent.qlauncher.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.tencent.settings.SettingsProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's providers answer their URIs through the content resolver, as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every test goes through this resolver rather than calling the providers directly, so URI
     * matching and the registered authorities are part of what is tested.
     */
    private final ContentResolver resolver = app.getContentResolver();

    // LauncherProvider: items CRUD and its action paths (count, max_screen, backup/restore, check/drop table).
    @Test
    public void launcherProviderAnswersItsItemPaths() {
        // The starting count is read first so the later checks are relative to whatever rows
        // already exist, not a fixed number.
        int count = intOf(LauncherProvider.itemCountUri, null);
        ContentValues values = new ContentValues();
        values.put("title", "Extra");
        values.put("container", -100L);
        values.put("screen", 7);
        Uri row = resolver.insert(LauncherProvider.itemUri, values);
        assertNotNull(row);
        assertEquals(count + 1, intOf(LauncherProvider.itemCountUri, null));
        // max_screen answers the highest stored screen, so 7 is expected only while no earlier row
        // sits on a screen above 7.
        assertEquals(7, intOf(LauncherProvider.itemMaxScreenUri, null));

        // The backup path answers a null cursor, yet it leaves an items_backup table behind. The
        // next line checks for it by passing the table name as the only selection argument.
        assertNull(resolver.query(LauncherProvider.itemBackupUri, null, null, null, null));
        assertEquals(1, intOf(LauncherProvider.checkTableExistsUri, "items_backup"));
        values.put("title", "Renamed");
        assertEquals(1, resolver.update(LauncherProvider.itemUri, values, "title = ?", new String[] {"Extra"}));
        assertEquals(1, titled("Renamed"));
        // The restore path puts back the rows copied when the title was still "Extra", so the
        // rename made after the backup is undone.
        resolver.query(LauncherProvider.itemRestoreUri, null, null, null, null);
        assertEquals(1, titled("Extra"));
        assertEquals(0, titled("Renamed"));

        // The inserted row's id is the last segment of the URI that insert returned, and deleting
        // it brings the count back to the starting value.
        assertEquals(1, resolver.delete(LauncherProvider.itemUri, "_id = ?", new String[] {row.getLastPathSegment()}));
        assertEquals(count, intOf(LauncherProvider.itemCountUri, null));
        // The table to drop is passed in selectionArgs, not in the URI or the selection.
        resolver.delete(LauncherProvider.dropTableUri, null, new String[] {"items_backup"});
        assertEquals(0, intOf(LauncherProvider.checkTableExistsUri, "items_backup"));
    }

    // LauncherFunctionProvider, CommonInfoProvider, DownloadProvider: insert, query, update and delete on their tables.
    @Test
    public void tableProvidersAnswerTheirUris() {
        ContentValues white = new ContentValues();
        white.put("packagename", "com.example.maps");
        // The white-list table's text column is "packagename", so crud first stores
        // "com.example.maps" and then renames it to "com.example.maps2".
        crud(LauncherFunctionProvider.whiteListUri, white, "packagename");

        ContentValues crash = new ContentValues();
        crash.put("type", "NullPointerException");
        crud(CommonInfoProvider.CRASH_URI, crash, "type");

        ContentValues task = new ContentValues();
        task.put("url", "http://127.0.0.1:18000/a.apk");
        crud(DownloadProvider.downloadUri, task, "url");
    }

    // ExportDataProvider copies launcher.db and settings.db to the export folder on external storage.
    @Test
    public void exportDataProviderCopiesTheDatabases() {
        // The settings dump query on the next line opens settings.db in the same way, so both
        // files exist before the export copies them. Its cursor is closed at once because it is
        // not read.
        intOf(LauncherProvider.itemCountUri, null); // opens launcher.db
        resolver.query(SettingsProvider.CONTENT_URI.buildUpon().appendPath("operation_dump").build(), null, null, null, null).close();
        File export = new File(Environment.getExternalStorageDirectory(), "tencent/qube/export");
        // The path segment after "db/" picks the database, and a successful copy answers 1 in the
        // first column. An unknown name such as "db/other" answers a null cursor instead.
        assertEquals(1, intOf(Uri.withAppendedPath(ExportDataProvider.CONTENT_URI, "db/launcher"), null));
        assertTrue(new File(export, "launcher.db").length() > 0);
        assertEquals(1, intOf(Uri.withAppendedPath(ExportDataProvider.CONTENT_URI, "db/setting"), null));
        assertTrue(new File(export, "settings.db").length() > 0);
        assertNull(resolver.query(Uri.withAppendedPath(ExportDataProvider.CONTENT_URI, "db/other"), null, null, null, null));
    }

    // SettingsProvider: an insert is read back at once (cache), reaches settings.db through the writer
    // thread, and broadcasts the change when asked to.
    @Test
    public void settingsProviderStoresAndNotifies() {
        Uri launcherModule = Uri.withAppendedPath(SettingsProvider.CONTENT_URI, "launcher");
        ContentValues setting = new ContentValues();
        setting.put("name", "screen_count");
        setting.put("value", "5");
        setting.put("param_need_notify", true);
        // The insert answers the module URI with the setting's name appended, here
        // ".../launcher/screen_count".
        assertEquals(Uri.withAppendedPath(launcherModule, "screen_count"), resolver.insert(launcherModule, setting));
        try (Cursor c = resolver.query(launcherModule, null, "name = ?", new String[] {"screen_count"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("5", c.getString(1));
        }
        // The last broadcast is taken as the notification, because param_need_notify was set on
        // the insert. Its action is the provider authority, and the module and value travel as
        // extras.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(SettingsProvider.AUTHORITY, sent.getAction());
        assertEquals("launcher", sent.getStringExtra("param_module"));
        assertEquals("5", sent.getStringExtra("value"));

        Uri dump = Uri.withAppendedPath(SettingsProvider.CONTENT_URI, "operation_dump");
        // The settings.db write happens on another thread, so the dump is polled up to 51 times,
        // 100 ms apart, which is about five seconds. Only the dump's first row is checked: column
        // 0 holds the module, 1 the name and 2 the value.
        for (int i = 0; ; i++) {
            try (Cursor c = resolver.query(dump, null, null, null, null)) {
                if (c.moveToFirst() && "launcher".equals(c.getString(0)) && "screen_count".equals(c.getString(1))
                        && "5".equals(c.getString(2))) {
                    break;
                }
            }
            // The check runs after the query, so the 51st failed read ends the test before any
            // further sleep.
            if (i == 50) {
                fail("setting not written to settings.db");
            }
            sleep(100);
        }
    }

    // Error paths: unknown paths give null/0 where the provider says so, an exception where it throws;
    // LauncherProvider's query-only paths refuse writes.
    @Test
    public void unknownUrisAreRefused() {
        Uri unknown = Uri.withAppendedPath(LauncherProvider.baseUri, "nothing");
        assertNull(resolver.query(unknown, null, null, null, null));
        assertNull(resolver.insert(unknown, new ContentValues()));
        assertEquals(0, resolver.delete(unknown, null, null));
        assertEquals(0, resolver.update(unknown, new ContentValues(), null, null));
        // survyUri is one of LauncherProvider's query-only paths, and an insert on it answers null
        // rather than a row URI.
        assertNull(resolver.insert(LauncherProvider.survyUri, new ContentValues()));

        Uri noFunction = Uri.parse("content://" + LauncherFunctionProvider.authority + "/nothing");
        assertNull(resolver.query(noFunction, null, null, null, null));
        assertNull(resolver.insert(noFunction, new ContentValues()));
        Uri noCommon = Uri.parse("content://" + CommonInfoProvider.AUTHORITY + "/nothing");
        assertNull(resolver.query(noCommon, null, null, null, null));
        assertEquals(0, resolver.delete(noCommon, null, null));

        // DownloadProvider refuses a row id appended to its table URI with an exception, unlike
        // LauncherProvider, which answers null or 0 for unknown paths.
        Uri noDownload = Uri.withAppendedPath(DownloadProvider.downloadUri, "5");
        assertThrows(UnsupportedOperationException.class, () -> resolver.query(noDownload, null, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(noDownload, null, null));
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.delete(Uri.withAppendedPath(ExportDataProvider.CONTENT_URI, "db/launcher"), null, null));

        // SettingsProvider accepts exactly one module segment below its base URI. A second
        // segment, here "x", is rejected even when the selection is well formed.
        Uri twoSegments = SettingsProvider.CONTENT_URI.buildUpon().appendPath("launcher").appendPath("x").build();
        assertThrows(IllegalArgumentException.class, () -> resolver.query(twoSegments, null, "name = ?", new String[] {"a"}, null));
        Uri launcherModule = Uri.withAppendedPath(SettingsProvider.CONTENT_URI, "launcher");
        // Selection arguments without a selection are rejected, and so is an insert whose values
        // carry no setting.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(launcherModule, null, null, new String[] {"a"}, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(launcherModule, new ContentValues()));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(launcherModule, null, null));
    }

    // The table-name rule: a table or module name given by a caller is read as one identifier, never as SQL.
    @Test
    public void tableNamesAreQuotedIdentifiers() {
        ContentValues values = new ContentValues();
        values.put("title", "Kept");
        assertNotNull(resolver.insert(LauncherProvider.itemUri, values));
        int count = intOf(LauncherProvider.itemCountUri, null);
        // Each name is read as one quoted identifier, so neither string names an existing table
        // and none of the text after the semicolon runs.
        resolver.delete(LauncherProvider.dropTableUri, null, new String[] {"items; DELETE FROM items"});
        resolver.delete(LauncherProvider.dropTableUri, null, new String[] {"x\" ; DROP TABLE items; --"});
        // The items table still exists and its count is unchanged, which shows that neither the
        // DELETE nor the DROP in those names was executed.
        assertEquals(1, intOf(LauncherProvider.checkTableExistsUri, "items"));
        assertEquals(count, intOf(LauncherProvider.itemCountUri, null));

        // A module that is no table: the query fails on the quoted name instead of running its text.
        Uri injected = Uri.withAppendedPath(SettingsProvider.CONTENT_URI, "launcher WHERE 1; --");
        // The whole module text becomes one quoted table name. No table of that name exists, so
        // SQLite raises an error instead of applying the WHERE clause.
        assertThrows(android.database.sqlite.SQLiteException.class,
                () -> resolver.query(injected, null, "name = ?", new String[] {"never_set"}, null));
    }

    /** Insert, query, update and delete one row through the uri; column names the row's text column. */
    private void crud(Uri uri, ContentValues values, String column) {
        // The value is read before the insert so the later selections can match the original text
        // and then its renamed form.
        String value = values.getAsString(column);
        Uri row = resolver.insert(uri, values);
        assertNotNull(uri.toString(), row);
        // ContentUris.parseId reads the number at the end of the returned URI, and a positive id
        // shows that the provider answered with the new row.
        assertTrue(uri.toString(), ContentUris.parseId(row) > 0);
        assertEquals(uri.toString(), 1, countWhere(uri, column, value));
        ContentValues changed = new ContentValues();
        // Appending "2" renames the row, so "NullPointerException" becomes
        // "NullPointerException2". The update matches it by the old value, and the next checks
        // look for the new one.
        changed.put(column, value + "2");
        assertEquals(uri.toString(), 1, resolver.update(uri, changed, column + " = ?", new String[] {value}));
        assertEquals(uri.toString(), 1, countWhere(uri, column, value + "2"));
        assertEquals(uri.toString(), 1, resolver.delete(uri, column + " = ?", new String[] {value + "2"}));
        assertEquals(uri.toString(), 0, countWhere(uri, column, value + "2"));
    }

    private int countWhere(Uri uri, String column, String value) {
        // The column is placed in the selection, and the value is bound as a "?" argument.
        try (Cursor c = resolver.query(uri, null, column + " = ?", new String[] {value}, null)) {
            return c.getCount();
        }
    }

    private int titled(String title) {
        return countWhere(LauncherProvider.itemUri, "title", title);
    }

    /** The first column of the single row the uri answers. */
    private int intOf(Uri uri, String arg) {
        // A non-null arg is passed as the only selection argument with a null selection.
        // checkTableExistsUri, for example, reads the table name from it.
        try (Cursor c = resolver.query(uri, null, null, arg == null ? null : new String[] {arg}, null)) {
            assertNotNull(uri.toString(), c);
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag keeps the interruption visible to the caller, since the
            // polling loop goes on after the sleep returns.
            Thread.currentThread().interrupt();
        }
    }
}
