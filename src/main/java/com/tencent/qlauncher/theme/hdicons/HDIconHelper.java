/*
 * Keeps per-theme high-definition icon records in a content provider and decodes the matching icon
 * files from external storage. Each record is keyed by package name, class name and theme id, and
 * its icon file sits in the theme's HD icon directory under a hashed name built from package and
 * class. syncAppData reconciles a theme's records with the installed app list, and the query
 * methods read records back newest first. The new_version_* columns hold a pending update:
 * resetNewVersion and saveVersionInfo clear them and updateNewVersions fills them. The singleton
 * caches the icon size for decodeHdIconInto and serialises syncAppData; the other methods are
 * static.
 */
package com.tencent.qlauncher.theme.hdicons;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.HDIconProvider;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.memory.MemoryEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import qrom.component.log.QRomLog;

public final class HDIconHelper {

    /**
     * Created lazily on the first getInstance call; the constructor reads a resource through
     * LauncherApp, so the application object must exist by then.
     */
    private static HDIconHelper instance;

    public static HDIconHelper getInstance() {
        if (instance == null) {
            instance = new HDIconHelper();
        }
        return instance;
    }

    /** 图标的大小 ***/
    private final int iconOuterSize;

    private HDIconHelper() {
        // Pixel size of the theme icon frame, set as the size hint when decodeHdIconInto has no
        // bitmap to reuse.
        iconOuterSize = LauncherApp.getInstance().getResources().
                getDimensionPixelSize(R.dimen.launcher_theme_icon_outer_size);
    }

    /**
     * 解码高清图标
     */
    public static Bitmap decodeHdIcon(HdIconInfo2 info, BitmapFactory.Options options) {
        // Returns null for a null info or an unmounted SD card, and also when the file is absent
        // or decoding fails, so callers must handle null in all these cases.
        if (info == null) {
            return null;
        }

        if (!QubeFileUtil.isSdCardMounted()) {
            return null;
        }

        Bitmap bitmap = null;

        // The path is the theme's HD icon directory plus a hash of package and class name, the
        // same location syncAppData checks for missing files.
        File iconFile = new File(QubeFileUtil.getHdIconsDir(LauncherApp.getInstance(), info.themeId),
                QubeFileUtil.getHashedKey(info.packageName, info.className));

        if (iconFile.exists()) {
            // Options passed by the caller take priority; without them the file is decoded as
            // RGB_565, which has no alpha channel.
            if (options != null) {
                bitmap = MemoryEngine.getInstance().decodeFileWithOptions(iconFile.getAbsolutePath(), options);
            } else {
                bitmap = MemoryEngine.getInstance().decodeFileWithConfig(iconFile.getAbsolutePath(),
                        Bitmap.Config.RGB_565, true);
            }

            if (bitmap == null) {
                QRomLog.w("HDIconHelper", "decode hd icon failed: iconFile=" + iconFile.getAbsolutePath());
            }
        }

        return bitmap;
    }

    /**
     * Uses the same file lookup as decodeHdIcon, but on Honeycomb and later it tries to decode
     * into an existing bitmap so that no new one is allocated for each icon.
     */
    public final Bitmap decodeHdIconInto(HdIconInfo2 info, Bitmap into) {
        if (info == null) {
            return null;
        }

        if (!QubeFileUtil.isSdCardMounted()) {
            return null;
        }

        Bitmap bitmap = null;

        File iconFile = new File(QubeFileUtil.getHdIconsDir(LauncherApp.getInstance(), info.themeId),
                QubeFileUtil.getHashedKey(info.packageName, info.className));

        if (iconFile.exists()) {
            if (!LauncherApp.sLessHoneycomb) {
                // inBitmap needs a live, mutable bitmap; a null, recycled or immutable one instead
                // leads to a fresh mutable RGB_565 decode.
                if (into == null || into.isRecycled() || !into.isMutable()) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.outWidth = iconOuterSize;
                    opt.outHeight = iconOuterSize;
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    opt.inMutable = true;

                    bitmap = MemoryEngine.getInstance().decodeFileWithOptions(iconFile.getAbsolutePath(), opt);
                } else {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    opt.inMutable = true;
                    // Reuse path: the decoder writes the pixels into the passed bitmap, and
                    // inSampleSize stays 1 because bitmap reuse on older releases only works
                    // without subsampling.
                    opt.inBitmap = into;
                    opt.inSampleSize = 1;

                    bitmap = MemoryEngine.getInstance().decodeFileWithOptions(iconFile.getAbsolutePath(), opt);
                }
            } else {
                // Before Honeycomb inBitmap is not available, so into is ignored and a plain
                // RGB_565 decode is done.
                bitmap = MemoryEngine.getInstance().decodeFileWithConfig(iconFile.getAbsolutePath(),
                        Bitmap.Config.RGB_565, false);
            }
        }

        return bitmap;
    }

    /**
     * 重置指定主题所有可用的更新版本信息
     */
    public static void resetNewVersion(int themeId) {
        // Zeroes the pending-update columns for every record of the theme. queryNewVersions needs
        // new_version_code > 0, so it returns nothing for this theme until updateNewVersions
        // writes new results.
        ContentValues values = new ContentValues();
        values.put("new_version_code", Integer.valueOf(0));
        values.put("new_version_url", "");
        values.put("new_version_file_size", Integer.valueOf(0));

        LauncherApp.getInstance().getContentResolver().update(HDIconProvider.CONTENT_URI, values,
                "theme_id = ?", new String[]{String.valueOf(themeId)});
    }

    /**
     * 保存应用的高清图标版本
     */
    public static boolean saveVersionInfo(HdIconInfo2 info) {
        // Records without a package or class are refused, since the update matches on both.
        if (TextUtils.isEmpty(info.packageName) || TextUtils.isEmpty(info.className)) {
            return false;
        }

        boolean success = false;

        try {
            ContentValues values = new ContentValues();
            // Moves the version into version_code, clears the pending update and stamps the date,
            // which also puts the record first in queryIcons's date DESC order.
            values.put("version_code", Integer.valueOf(info.versionCode));
            values.put("new_version_code", Integer.valueOf(0));
            values.put("new_version_url", "");
            values.put("new_version_file_size", Integer.valueOf(0));
            values.put("date", Long.valueOf(System.currentTimeMillis()));

            LauncherApp.getInstance().getContentResolver().update(HDIconProvider.CONTENT_URI, values,
                    "package_name = ? AND class_name = ? AND theme_id = ?",
                    new String[]{info.packageName, info.className, String.valueOf(info.themeId)});

            // true only means no exception was thrown; an update that matched no row still counts
            // as success.
            success = true;
        } catch (Exception e) {
            QRomLog.w("HDIconHelper", e.getMessage());
        }

        return success;
    }

    /**
     * 检查更新后，保存数据库中的高清图标新版本信息
     */
    public static void updateNewVersions(List results) {
        if (results == null || results.isEmpty()) {
            return;
        }

        int count = results.size();
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(count);
        HdIconInfo2 icon;

        // One ContentValues is reused, and clear() on each pass keeps earlier values from carrying
        // into the next operation.
        ContentValues values = new ContentValues();
        for (int i = 0; i < count; i++) {
            icon = (HdIconInfo2) results.get(i);

            values.clear();
            values.put("new_version_code", Integer.valueOf(icon.newVersionCode));
            values.put("new_version_url", icon.newVersionUrl);
            values.put("new_version_file_size", Long.valueOf(icon.newVersionFileSize));

            // Rows are matched by package, class and theme, so a result for an app that has no
            // record changes nothing.
            operations.add(ContentProviderOperation.newUpdate(HDIconProvider.CONTENT_URI)
                    .withValues(values).withSelection("package_name = ? AND class_name = ? AND theme_id = ?",
                            new String[]{icon.packageName, icon.className, String.valueOf(icon.themeId)})
                    .build());
        }

        try {
            // All updates go in one applyBatch call; on failure the exception is logged and the
            // method returns without rethrowing.
            LauncherApp.getInstance().getContentResolver().applyBatch(HDIconProvider.AUTHORITY, operations);
        } catch (Exception e) {
            QRomLog.w("HDIconHelper", e.getMessage());
        }
    }

    /**
     * 更新数据库记录
     * @param list 要更新的记录
     */
    private static void updateIconRecords(List list) {
        // Writes every column of the in-memory record back and matches on the row id, so the infos
        // must come from queryIcons with id filled in.
        if (list == null || list.isEmpty()) {
            return;
        }

        HdIconInfo2 info;
        int count = list.size();
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(count);

        ContentValues values = new ContentValues();
        for (int i = 0; i < count; i++) {
            info = (HdIconInfo2) list.get(i);
            values.clear();
            values.put("package_name", info.packageName);
            values.put("class_name", info.className);
            values.put("version_code", Integer.valueOf(info.versionCode));
            values.put("new_version_code", Integer.valueOf(info.newVersionCode));
            values.put("new_version_url", info.newVersionUrl);
            values.put("new_version_file_size", Long.valueOf(info.newVersionFileSize));
            values.put("date", Long.valueOf(info.date));
            values.put("theme_id", Long.valueOf(info.themeId));

            operations.add(ContentProviderOperation.newUpdate(HDIconProvider.CONTENT_URI)
                    .withValues(values).withSelection("id = ?", new String[] {String.valueOf(info.id)})
                    .build());
        }

        try {
            LauncherApp.getInstance().getContentResolver().applyBatch(HDIconProvider.AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException e) {
        }
    }

    /**
     * 插入数据库记录
     * @param list 要插入的记录
     */
    private static void insertIconRecords(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        HdIconInfo2 info;
        int count = list.size();
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(count);

        ContentValues values = new ContentValues();
        for (int i = 0; i < count; i++) {
            values.clear();
            info = (HdIconInfo2) list.get(i);
            // id is not written and the provider assigns it; the version and URL fields take
            // whatever the info holds, which syncAppData leaves unset.
            values.put("theme_id", Long.valueOf(info.themeId));
            values.put("package_name", info.packageName);
            values.put("class_name", info.className);
            values.put("version_code", Integer.valueOf(info.versionCode));
            values.put("new_version_code", Integer.valueOf(info.newVersionCode));
            values.put("new_version_url", info.newVersionUrl);
            values.put("new_version_file_size", Long.valueOf(info.newVersionFileSize));
            values.put("date", Long.valueOf(info.date));

            operations.add(ContentProviderOperation.newInsert(HDIconProvider.CONTENT_URI)
                    .withValues(values).build());
        }

        try {
            LauncherApp.getInstance().getContentResolver().applyBatch(HDIconProvider.AUTHORITY, operations);
        } catch (Exception e) {
            QRomLog.w("HDIconHelper", e.getMessage());
        }
    }

    /**
     * 删除数据库记录
     * @param list 要删除的记录
     */
    private static void deleteIconRecords(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        HdIconInfo2 info;
        int count = list.size();
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(count);

        for (int i = 0; i < count; i++) {
            info = (HdIconInfo2) list.get(i);

            // Rows are deleted by id, one operation per info, all in a single batch.
            operations.add(ContentProviderOperation.newDelete(HDIconProvider.CONTENT_URI)
                    .withSelection("id = ?", new String[]{String.valueOf(info.id)}).build());
        }

        try {
            LauncherApp.getInstance().getContentResolver().applyBatch(HDIconProvider.AUTHORITY, operations);
        } catch (Exception e) {
            QRomLog.w("HDIconHelper", e.getMessage());
        }
    }

    /**
     * 查询所有可更新的图标
     */
    public static List queryNewVersions(long themeId) {
        // Records with a pending update, that is new_version_code above zero; getTotalIconSize
        // sums their download sizes.
        return queryIcons("theme_id = ? AND new_version_code > ?", new String[]{
                String.valueOf(themeId), String.valueOf(0)});
    }

    /**
     * 查询指定主题的全部图标
     */
    public static List queryThemeIcons(long themeId) {
        return queryIcons("theme_id = ?", new String[]{String.valueOf(themeId)});
    }

    /**
     * 查询所有的图标
     */
    public static List queryAllIcons() {
        // A null selection returns every record of every theme.
        return queryIcons((String) null, null);
    }

    /**
     * 查询已有高清图标版本的图标
     */
    public static List queryIconsWithVersion(long themeId) {
        // Records with a positive version_code, the column that saveVersionInfo writes.
        return queryIcons("theme_id = ? AND version_code > ?", new String[]{
                String.valueOf(themeId), String.valueOf(0)});
    }

    /**
     * 根据给定的查询条件，查询图标信息
     */
    private static List queryIcons(String selection, String[] selectionArgs) {

        final String NEW_VERSION_CODE = "new_version_code";

        String[] projection = {"id", "package_name", "class_name",
                "version_code", NEW_VERSION_CODE, "new_version_url",
                "new_version_file_size", "icon_file", "date", "theme_id", "used"};

        Cursor c = null;

        try {
            c = LauncherApp.getInstance().getContentResolver().query(
                    HDIconProvider.CONTENT_URI, projection, selection,
                    selectionArgs, "date DESC");

            // Returns null, not an empty list, when the cursor is null or has no rows, so callers
            // check for both.
            if (c != null && c.moveToFirst()) {
                List<HdIconInfo2> results = new ArrayList<HdIconInfo2>(c.getCount());
                do {
                    HdIconInfo2 info = new HdIconInfo2();
                    // Indexes follow the order of the projection array; used is stored as an int
                    // and only 1 counts as true.
                    info.id = c.getLong(0);
                    info.packageName = c.getString(1);
                    info.className = c.getString(2);
                    info.versionCode = c.getInt(3);
                    info.newVersionCode = c.getInt(4);
                    info.newVersionUrl = c.getString(5);
                    info.newVersionFileSize = c.getLong(6);
                    info.date = c.getLong(8);
                    info.themeId = c.getLong(9);
                    info.used = c.getInt(10) == 1;

                    results.add(info);
                } while (c.moveToNext());

                return results;
            }

        } finally {
            // The cursor is closed in finally, which also covers the early return from inside the
            // if block.
            if (c != null) {
                c.close();
            }
        }

        return null;
    }

    /**
     * 同步应用列表数据：将主题的图标记录与当前应用列表对比，
     * 删除已不存在的应用记录，重置图标文件丢失的记录，并插入新应用的记录
     */
    public final synchronized void syncAppData(long themeId) {
        // Synchronised on the helper, so two syncs cannot interleave their deletes and inserts.
        List<HdIconInfo2> infoList = queryThemeIcons(themeId);
        LauncherDataHelper dataHelper = new LauncherDataHelper();
        List<AppShortcut> sysApps = dataHelper.getAppShortcuts();
        QRomLog.d("HDIconHelper", "syncAppData themeId == " + themeId);
        QRomLog.d("HDIconHelper", "syncAppData getAllApps size == " + sysApps.size());

        // Copy of the app list. Each matched app is removed from it, so the apps left afterwards
        // have no record. Example: with records A and B and apps B and C, A is deleted, B is
        // checked for its file and C is inserted.
        List<AppShortcut> newApps = new LinkedList<AppShortcut>(sysApps);

        if (infoList != null && !infoList.isEmpty()) {
            List<HdIconInfo2> toRemove = new ArrayList<HdIconInfo2>(8);
            List<HdIconInfo2> toUpdate = new ArrayList<HdIconInfo2>(8);

            for (HdIconInfo2 info : infoList) {
                boolean exists = false;

                for (AppShortcut app : newApps) {
                    if (TextUtils.equals(info.packageName, app.packageName)
                            && TextUtils.equals(info.className, app.className)) {
                        // Removing from the list being iterated only works because the loop breaks
                        // right away; continuing the loop would throw
                        // ConcurrentModificationException.
                        newApps.remove(app);
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    toRemove.add(info);
                } else if (info.versionCode > 0 && QubeFileUtil.isSdCardMounted()) {
                    File iconFile = new File(QubeFileUtil.getHdIconsDir(LauncherApp.getInstance(), info.themeId),
                            QubeFileUtil.getHashedKey(info.packageName, info.className));

                    if (!iconFile.exists()) {
                        // Marked, then queued for an id-based rewrite of the whole record.
                        info.markIconMissing();
                        toUpdate.add(info);
                    }
                }
            }

            if (!toRemove.isEmpty()) {
                deleteIconRecords(toRemove);
            }

            if (!toUpdate.isEmpty()) {
                updateIconRecords(toUpdate);
            }
        }

        if (!newApps.isEmpty()) {
            List<HdIconInfo2> insertList = new ArrayList<HdIconInfo2>(newApps.size());
            Set<String> keys = new HashSet<String>(newApps.size());

            for (AppShortcut app : newApps) {
                // Apps without a package or class are skipped, and the key set drops duplicate
                // apps so each app gets one insert.
                if (TextUtils.isEmpty(app.packageName) || TextUtils.isEmpty(app.className)) {
                    continue;
                }
                if (!keys.add(app.buildKey())) {
                    continue;
                }

                HdIconInfo2 info = new HdIconInfo2();
                info.packageName = app.packageName;
                info.className = app.className;
                // New records carry only package, class and theme; the other fields keep what a
                // new HdIconInfo2 holds.
                info.themeId = themeId;

                insertList.add(info);
            }

            if (!insertList.isEmpty()) {
                insertIconRecords(insertList);
            }
        }
    }

    public static void setIconUsed(HdIconInfo2 info, boolean used) {
        if (info == null) return;
        ContentValues values = new ContentValues();
        // Stored as a boolean, which queryIcons reads back as used == 1.
        values.put("used", used);
        LauncherApp.getInstance().getContentResolver().update(HDIconProvider.CONTENT_URI,
                values,
                "package_name = ? AND class_name = ? AND theme_id = ?",
                new String[]{info.packageName, info.className, String.valueOf(info.themeId)});
    }
}
