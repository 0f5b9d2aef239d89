/*
 * Creates and migrates the launcher's SQLite database "launcher.db" at schema version 22. It holds
 * tables for home-screen items, app classification tags, bitmap analysis results and a system-app
 * white list. A fresh database gets every table with its full column set and is then seeded from a
 * gzipped XML asset. An existing database is brought forward by version-gated steps that add
 * missing columns, prefix stored tag strings through TagCodec and rebuild the bitmap table.
 * Column-adding statements go through execSqlIgnoringDuplicate, so a column that is already
 * present does not abort the upgrade.
 */
package com.tencent.qlauncher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;

import com.tencent.qlauncher.preference.classify.AppTagManager;
import com.tencent.qlauncher.preference.classify.TagCodec;
import com.tencent.qube.asset.GzipUtils;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import qrom.component.log.QRomLog;

public class LauncherDBHelper extends SQLiteOpenHelper
{
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion;
     * each new schema step needs both a gate in an upgrade method and a matching column in
     * onCreate, or fresh and upgraded databases diverge.
     */
    private static final int DATABASE_VERSION = 22;
    /**
     * Used only by the version-7 step of upgradeItemsTable, to fetch the classify tag list.
     */
    private Context context;

    /**
     * upgradeItemsTable runs each of these statement arrays when the stored version is below its
     * gate: 9 for this one, then 10, 16, 17, 19 and 20 for the arrays below. onCreate already
     * declares the same columns, so their definitions must stay in step with it.
     */
    public static final String[] newInstallColumnSqls = new String[] {
        "ALTER TABLE items ADD COLUMN isNewInstall INTEGER NOT NULL DEFAULT 0;", };

    /**
     * The UPDATE still runs when the ALTER is skipped as a duplicate, marking every row with
     * isDefault > 0 as not removable.
     */
    public static final String[] unableRemoveSqls = new String[] {
        "ALTER TABLE items ADD COLUMN unableRemove INTEGER NOT NULL DEFAULT 0;",
        "UPDATE items SET unableRemove = 1 WHERE isDefault > 0;", };

    public static final String[] operatingColumnSqls = new String[] {
            "ALTER TABLE items ADD COLUMN isOperating INTEGER NOT NULL DEFAULT 0;", };

    public static final String[] appVersionColumnSqls = new String[] {
            "ALTER TABLE items ADD COLUMN appVersion INTEGER NOT NULL DEFAULT 0;", };

    public static final String[] pushItemColumnSqls = new String[] {
        "ALTER TABLE items ADD COLUMN pushItemId TEXT;",
        "ALTER TABLE items ADD COLUMN pushItemOwnerId TEXT;",
        "ALTER TABLE items ADD COLUMN pushItemSource TEXT;" };
    
    public static final String[] pushItemTypeColumnSqls = new String[] { "ALTER TABLE items ADD COLUMN pushItemType INTEGER NOT NULL DEFAULT 0;" };

    /**
     * Assigned only by the version-7 step of upgradeItemsTable; it stays null for databases at
     * version 7 or later.
     */
    public String[] upgradeSqls;

    public LauncherDBHelper(final Context context)
    {
        super(context, "launcher.db", null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(final SQLiteDatabase db)
    {
        // Declares every column that the upgrade steps add, so a new install at version 22 never
        // runs onUpgrade and still matches an upgraded database.
        db.execSQL("CREATE TABLE IF NOT EXISTS items (_id INTEGER PRIMARY KEY," + "title TEXT," + "intent TEXT," + "uri TEXT,"
                + "packageName TEXT," + "className TEXT," + "container INTEGER," + "screen INTEGER," + "cellX INTEGER," + "cellY INTEGER,"
                + "spanX INTEGER," + "spanY INTEGER," + "itemType INTEGER," + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
                + "isDefault INTEGER NOT NULL DEFAULT 0," + "iconType INTEGER," + "icon BLOB," + "tags TEXT,"
                + "enabled INTEGER NOT NULL DEFAULT 1," + "webappId TEXT," + "appType INTEGER,"
                + "startTimes INTEGER," + "lastStartTime INTEGER," + "pushMessage TEXT,"
                + "isPushPrompted INTEGER NOT NULL DEFAULT 0,"
                + "excludeClassification INTEGER NOT NULL DEFAULT 0," + "innerTitle TEXT,"
                + "isNewInstall INTEGER NOT NULL DEFAULT 0," + "unableRemove INTEGER NOT NULL DEFAULT 0,"
                + "isOperating INTEGER NOT NULL DEFAULT 0," + "appVersion INTEGER NOT NULL DEFAULT 0,"
                + "pushItemId TEXT," + "pushItemOwnerId TEXT," + "pushItemSource TEXT,"
                + "pushItemType INTEGER NOT NULL DEFAULT 0,"
                + "build_in_file_name TEXT );");

        db.execSQL("CREATE TABLE IF NOT EXISTS app_classification (_id INTEGER PRIMARY KEY," + "title TEXT," + "package TEXT,"
                + "tags TEXT);");

        db.execSQL("CREATE TABLE IF NOT EXISTS bmp_analyzed_result (id INTEGER PRIMARY KEY," + "left INTEGER NOT NULL DEFAULT 0,"
                + "top INTEGER NOT NULL DEFAULT 0,"
                + "right INTEGER NOT NULL DEFAULT 0,"
                + "bottom INTEGER NOT NULL DEFAULT 0,"
                + "isSquare INTEGER NOT NULL DEFAULT 0," + "bgIndex INTEGER," + "itemKey TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS sys_app_white_list (_id INTEGER PRIMARY KEY," + "title TEXT," + "tags TEXT);");

        // Must come after the CREATE statements, since the import inserts straight into
        // app_classification and sys_app_white_list and also stores the tag version setting.
        importDefaultAppTags(db);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // SQLiteOpenHelper calls this only when the stored version is below DATABASE_VERSION. Each
        // step tests oldVersion alone, so a database at version 15 runs every gate from < 16
        // through < 22, in order.
        upgradeItemsTable(db, oldVersion, newVersion);
        upgradeClassificationTable(db, oldVersion, newVersion);
        // Unconditional, so bitmap analysis rows are discarded on every upgrade.
        recreateBmpAnalyzedResult(db, oldVersion, newVersion);
        upgradeWhiteListTable(db, oldVersion, newVersion);
    }

    /**
     * The items table keeps its data on downgrade. The classification, bitmap and white-list
     * tables are dropped and recreated; the white list is recreated first, so the default tags
     * imported with the classification table fill it.
     */
    @Override
    public void onDowngrade(final SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Nothing here alters items, so columns added at higher versions remain in it.
        dropItemsBackup(db);
        downgradeWhiteListTable(db);
        downgradeClassificationTable(db);
        downgradeBmpAnalyzedResult(db);
    }

    private void upgradeItemsTable(final SQLiteDatabase db, int oldVersion, int newVersion)
    {
        //
        // item table upgrade
        //

        if (oldVersion < 7)
        {
            // The classify tag list is pasted into the IN clause as SQL text, so joinClassifyTags
            // must yield a ready-made comma-separated literal list. Only rows with itemType 4
            // whose title appears in it get innerTitle copied from title.
            upgradeSqls = new String[] {
                    "ALTER TABLE items ADD COLUMN excludeClassification INTEGER NOT NULL DEFAULT 0;",
                    "ALTER TABLE items ADD COLUMN innerTitle TEXT;",
                    "UPDATE items SET innerTitle = title WHERE itemType = 4 AND title IN (" + AppTagManager.joinClassifyTags(context) + ");", };

            for (final String item : upgradeSqls)
            {
                // Columns that already exist raise duplicate-column errors, which are swallowed,
                // so a partly upgraded database can rerun this step.
                execSqlIgnoringDuplicate(db, item);
            }
        }

        if (oldVersion < 9)
        {
            for (final String item : newInstallColumnSqls)
            {
                execSqlIgnoringDuplicate(db, item);
            }
        }

        if (oldVersion < 10)
        {
            for (final String item : unableRemoveSqls)
            {
                execSqlIgnoringDuplicate(db, item);
            }
        }

        if (oldVersion < 16)
        {
            for (final String item : operatingColumnSqls)
            {
                execSqlIgnoringDuplicate(db, item);
            }
        }

        if (oldVersion < 17)
        {
            for (final String item : appVersionColumnSqls)
            {
                execSqlIgnoringDuplicate(db, item);
            }
        }

        if (oldVersion < 19)
        {
            for (final String item : pushItemColumnSqls)
            {
                execSqlIgnoringDuplicate(db, item);
            }
        }
        
        if (oldVersion < 20)
        {
            for (final String item : pushItemTypeColumnSqls)
            {
                execSqlIgnoringDuplicate(db, item);
            }
        }
        
        // The tag rewrite shares this gate with the new column, so the prefix is added once, when
        // the stored version first crosses 22.
        if (oldVersion < 22) {
            final String buildInFileNameColumns = "ALTER TABLE items ADD COLUMN build_in_file_name TEXT ;";
            execSqlIgnoringDuplicate(db, buildInFileNameColumns);
            migrateTagsColumn(db, "items", "_id", "tags");
        }

        // Runs after every items upgrade, whatever the versions.
        db.execSQL("DROP TABLE IF EXISTS items_backup");
    }

    private static void upgradeClassificationTable(final SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The table layout is unchanged since creation; only the stored tag strings are rewritten.
        if (oldVersion < 22) {
            migrateTagsColumn(db, "app_classification", "_id", "tags");
        }
    }

    /**
     * Works in two passes. It first reads every (id, tags) pair into a SparseArray and closes the
     * cursor, then issues one UPDATE per kept row, so no cursor is open while rows are written.
     * Rows with id <= 0 or with null or empty tags are left untouched. Example: rows (3, "x") and
     * (5, "") yield a single update, setting row 3's tags to TagCodec.addPrefix("x").
     */
    private static void migrateTagsColumn(final SQLiteDatabase db, final String table, final String idColumn, final String tagsColumn) {

        SparseArray<String> array = new SparseArray<String>();

        final String[] projection = new String[] { idColumn, tagsColumn };
        // The query sits outside the try, so a missing table makes the whole upgrade throw;
        // callers must make sure the table exists first, as upgradeWhiteListTable does.
        Cursor cursor = db.query(table,  projection, null, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final int id = cursor.getInt(cursor.getColumnIndex(idColumn));
                    final String tags = cursor.getString(cursor.getColumnIndex(tagsColumn));
                    if (id > 0 && !TextUtils.isEmpty(tags)) {
                        array.put(id, tags);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // keep the rows read before the failure
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        // One ContentValues is reused; each put replaces the single tags entry before its update.
        final ContentValues values = new ContentValues();
        final int size = array.size();
        for (int i=0; i<size; ++i) {
            final int id = array.keyAt(i);
            final String tags = array.valueAt(i);
            values.put(tagsColumn, TagCodec.addPrefix(tags));
            db.update(table, values, idColumn + " = ?", new String[] { String.valueOf(id) });
        }
    }

    private static void upgradeWhiteListTable(final SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if (oldVersion < 21)
        {
            // Created before the migration below, which queries this table; a table created here
            // is empty, so that migration then changes nothing.
            db.execSQL("CREATE TABLE IF NOT EXISTS sys_app_white_list (_id INTEGER PRIMARY KEY," + "title TEXT," + "tags TEXT);");
        }
        if (oldVersion < 22) {
            migrateTagsColumn(db, "sys_app_white_list", "_id", "tags");
        }
    }

    private static void recreateBmpAnalyzedResult(final SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drops regardless of versions, so rows cached under any schema are lost.
        db.execSQL("DROP TABLE IF EXISTS bmp_analyzed_result");
        db.execSQL("CREATE TABLE IF NOT EXISTS bmp_analyzed_result (id INTEGER PRIMARY KEY," + "left INTEGER NOT NULL DEFAULT 0,"
                + "top INTEGER NOT NULL DEFAULT 0,"
                + "right INTEGER NOT NULL DEFAULT 0,"
                + "bottom INTEGER NOT NULL DEFAULT 0,"
                + "isSquare INTEGER NOT NULL DEFAULT 0," + "bgIndex INTEGER," + "itemKey TEXT);");
    }

    private static void dropItemsBackup(final SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS items_backup");
    }

    private static void downgradeClassificationTable(final SQLiteDatabase db)
    {
        // The table is rebuilt empty and then reseeded from the asset, so any tags stored at the
        // higher version are replaced by the defaults.
        db.execSQL("DROP TABLE IF EXISTS app_classification");

        db.execSQL("CREATE TABLE IF NOT EXISTS app_classification (_id INTEGER PRIMARY KEY," + "title TEXT," + "package TEXT,"
                + "tags TEXT);");

        importDefaultAppTags(db);
    }

    private static void downgradeBmpAnalyzedResult(final SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS bmp_analyzed_result");
        db.execSQL("CREATE TABLE IF NOT EXISTS bmp_analyzed_result (id INTEGER PRIMARY KEY," + "left INTEGER NOT NULL DEFAULT 0,"
                + "top INTEGER NOT NULL DEFAULT 0,"
                + "right INTEGER NOT NULL DEFAULT 0,"
                + "bottom INTEGER NOT NULL DEFAULT 0,"
                + "isSquare INTEGER NOT NULL DEFAULT 0," + "bgIndex INTEGER," + "itemKey TEXT);");
    }

    private static void downgradeWhiteListTable(final SQLiteDatabase db)
    {
        db.execSQL("DROP TABLE IF EXISTS sys_app_white_list");
        db.execSQL("CREATE TABLE IF NOT EXISTS sys_app_white_list (_id INTEGER PRIMARY KEY," + "title TEXT," + "tags TEXT);");
    }

    /**
     * app tag数据导入
     */
    private static void importDefaultAppTags(final SQLiteDatabase db)
    {
        // Reads the whole asset into memory in 1024-byte chunks, gunzips it and walks the XML
        // once. It handles three start tags: "a" goes into app_classification, "apps" into the
        // stored tag version setting, and "sys_app" into sys_app_white_list. Attributes are read
        // by position, not by name, so attribute order in the asset is part of its format.
        InputStream in = null;
        ByteArrayOutputStream os = null;
        ByteArrayInputStream isForXml = null;

        try
        {
            in = QubeFileUtil.openAsset("classify" + File.separator + "launcher_default_app_tags");

            final byte[] buffer = new byte[1024];
            os = new ByteArrayOutputStream();
            int len = 0;
            while ((len = in.read(buffer, 0, buffer.length)) != -1)
            {
                os.write(buffer, 0, len);
            }
            final byte[] data = GzipUtils.gunzip(os.toByteArray());
            isForXml = new ByteArrayInputStream(data);

            XmlPullParser xmlPullParser = null;
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParser = xmlPullParserFactory.newPullParser();
            if (xmlPullParser != null)
            {
                xmlPullParser.setInput(isForXml, "UTF-8");
                final AttributeSet attrs = Xml.asAttributeSet(xmlPullParser);
                ContentValues vs = new ContentValues();
                // Taken before the first next(), while the parser is at the document start, so the
                // walk runs until the end of the document or an end tag at that depth.
                final int entryDepth = xmlPullParser.getDepth();

                // All inserts share one transaction, which is marked successful only after the
                // walk finishes. A parse or read error therefore rolls back every row this import
                // added, while a tag version already written to settings stays.
                db.beginTransaction();
                try
                {
                    int type;
                    while (!((type = xmlPullParser.next()) == XmlPullParser.END_TAG && xmlPullParser.getDepth() <= entryDepth)
                            && type != XmlPullParser.END_DOCUMENT)
                    {
                        if (type == XmlPullParser.START_TAG)
                        {
                            if ("a".equals(xmlPullParser.getName()))
                            {
                                // Title, package and tags are attributes 0, 1 and 2; a row needs
                                // title and tags, but package may be empty or null.
                                final String title = attrs.getAttributeValue(0);
                                final String pkg = attrs.getAttributeValue(1);
                                final String tags = attrs.getAttributeValue(2);

                                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(tags))
                                {
                                    db.execSQL("INSERT INTO app_classification (title,package,tags) VALUES (?,?,?)",
                                            new Object[] { title, pkg, tags });
                                }
                            }
                            else if ("apps".equals(xmlPullParser.getName()))
                            {
                                // Example: a first attribute of "12" stores 12. A value that fails
                                // to parse leaves 0, which is logged and still stored, since 0
                                // passes the >= 0 check. A negative number is not stored, and with
                                // no attributes nothing is stored.
                                int appTagsVersion = 0;
                                final int numAttrs = attrs.getAttributeCount();
                                if (numAttrs > 0)
                                {
                                    try
                                    {
                                        appTagsVersion = Integer.valueOf(attrs.getAttributeValue(0));
                                    }
                                    catch (Exception e)
                                    {
                                        QRomLog.d("LauncherDBHelper", "version格式错误：" + attrs.getAttributeValue(0));
                                    }
                                    if (appTagsVersion >= 0)
                                    {
                                        // 修改apptag的version
                                        SettingsManager.getInstance().launcherModule.setInt("key_app_tags_version", appTagsVersion);
                                    }
                                }
                                QRomLog.d("LauncherDBHelper", "读取xml version = " + appTagsVersion);
                            }
                            else if ("sys_app".equals(xmlPullParser.getName()))
                            {
                                // Title and tag are attributes 0 and 1; elements missing either
                                // are skipped.
                                final String title = attrs.getAttributeValue(0);
                                final String tag = attrs.getAttributeValue(1);

                                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(tag))
                                {
                                    // The ContentValues is shared across sys_app rows and cleared
                                    // so that only this row's two keys are inserted.
                                    vs.clear();
                                    vs.put("title", title);
                                    vs.put("tags", tag);
                                    
                                    db.insert("sys_app_white_list", null, vs);
                                }

                                // Logs every sys_app element, including skipped ones.
                                QRomLog.d("LauncherDBHelper", "读取xml sys_app title = " + title + ", tag = " + tag);
                            }
                        }
                    }

                    db.setTransactionSuccessful();
                }
                catch (XmlPullParserException e)
                {
                    QRomLog.w("LauncherDBHelper", QRomLog.getStackTraceString(e));
                }
                catch (IOException e)
                {
                    QRomLog.w("LauncherDBHelper", QRomLog.getStackTraceString(e));
                }
                finally
                {
                    db.endTransaction();
                }
            }
        }
        catch (IOException e)
        {
            QRomLog.w("LauncherDBHelper", QRomLog.getStackTraceString(e));
        }
        catch (XmlPullParserException e1)
        {
            QRomLog.w("LauncherDBHelper", QRomLog.getStackTraceString(e1));
        }
        finally
        {
            // Each stream is closed in its own try, so a failed close does not keep the others
            // open.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    QRomLog.w("LauncherDBHelper", QRomLog.getStackTraceString(e));
                }
            }

            if (isForXml != null)
            {
                try
                {
                    isForXml.close();
                }
                catch (IOException e)
                {
                    QRomLog.w("LauncherDBHelper", QRomLog.getStackTraceString(e));
                }
            }

            if (os != null)
            {
                try
                {
                    os.close();
                }
                catch (IOException e)
                {
                    QRomLog.w("LauncherDBHelper", QRomLog.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Returns silently for a null database or an empty statement. A SQLException whose message
     * contains "duplicate column" is swallowed, which lets an ALTER ... ADD COLUMN rerun on a
     * database that already has the column. Any other SQLException is rethrown as
     * IllegalArgumentException, carrying its message and the original exception's cause.
     */
    public static void execSqlIgnoringDuplicate(SQLiteDatabase db, String sql)
    {
        if (db == null || TextUtils.isEmpty(sql))
            return;

        try
        {
            db.execSQL(sql);
        }
        catch (SQLException e)
        {
            if (e.getMessage().contains("duplicate column"))
            {
                return;
            }
            else
            {
                throw new IllegalArgumentException(e.getMessage(), e.getCause());
            }
        }
    }
}
