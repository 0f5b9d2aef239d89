/*
 * Keeps the theme database, theme APK files on disk and installed theme packages consistent with
 * one another, and stores and reads theme download tasks. Rows are written through the
 * ThemeDBProvider content URIs, or directly on a SQLiteDatabase handle when syncInstalledThemes
 * receives one. Theme metadata comes from three sources that are compared by theme id and version:
 * packages that answer the theme intent action, APK files whose assets/theme/ThemeManifest.xml is
 * parsed by readThemeFromApk, and existing database rows. syncThemes and syncInstalledThemes merge
 * these by updating, inserting or deleting rows and by copying or deleting files, and they modify
 * the caller's lists in place. The static versionRange array is shared state that
 * getThemeVersionRange fills once and then returns.
 */
package com.tencent.qlauncher.theme.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.Xml;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.core.ThemeUpdateInfo;
import com.tencent.qlauncher.theme.db.ThemeDBProvider;
import com.tencent.qlauncher.theme.download.ThemeDownloadTask;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.asset.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.xmlpull.v1.XmlPullParser;

import qrom.component.log.QRomLog;

/**
 * This class syncs the database, theme files and theme info.
 */
public final class ThemeDataWorker {

    /**
     * Writes every theme column except theme_id into the row whose theme_id equals data.themeId,
     * and returns the number of rows changed. A result of 0 means either that no row has that id
     * or that the provider threw, which is only logged; callers such as syncThemes treat 0 as a
     * failed update.
     */
    public static int updateTheme(Context context, ThemeInfo data) {

        int effect = 0;
        ContentValues values = new ContentValues();
        values.put("theme_package_name", data.packageName);
        values.put("theme_used", data.used ? 1 : 0);
        values.put("theme_status", data.status);
        values.put("theme_name", data.name);
        values.put("theme_author", data.author);
        values.put("theme_version", data.themeVersion);
        values.put("theme_size", data.sourceSize);
        values.put("theme_summary", data.summary);
        values.put("theme_info_version", data.themeInfoVersion);
        values.put("theme_mode", data.downloadState);
        values.put("theme_update_time", data.updateTime);
        values.put("theme_md5", data.md5);
        values.put("theme_local_path", data.localPath);
        values.put("theme_thumbnail_url", data.thumbnailUrl);
        // Preview URLs are stored as one joined string, and queryTheme and queryThemes split it
        // back with parsePreviewUrls.
        values.put("theme_preview_urls", data.joinPreviewUrls());
        values.put("theme_patch_url", data.patchUrl);
        values.put("theme_patch_size", data.patchSize);
        values.put("theme_source_url", data.sourceUrl);
        values.put("theme_source_md5", data.sourceMd5);
        values.put("theme_platform_max", data.platformMax);
        values.put("theme_platform_min", data.platformMin);

        try {
            // The id is concatenated into the selection as an int, so no selection arguments are
            // passed.
            String where = "theme_id=" + data.themeId;
            effect = context.getContentResolver().update(ThemeDBProvider.THEME_URI, values, where, null);

        } catch (Exception e) {
            QRomLog.w("ThemeDataWorker", e.getMessage());
        }

        return effect;
    }

    /**
     * Inserts through the content provider by passing a null database to insertThemeRecord.
     */
    public static boolean insertTheme(Context context, ThemeInfo data) {
        return insertThemeRecord(null, context, data);
    }

    /**
     * Inserts a full row, including theme_id, built from the same fields as updateTheme. With a
     * non-null db the row goes straight into the theme2 table, which is the path
     * syncInstalledThemes takes when it is given a database handle; otherwise the row goes through
     * the provider. Returns true only when a positive row id or a non-null URI comes back, and any
     * exception is logged and gives false.
     */
    public static boolean insertThemeRecord(SQLiteDatabase db, Context context, ThemeInfo data) {
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("theme_id", data.themeId);
        values.put("theme_package_name", data.packageName);
        values.put("theme_used", data.used ? 1 : 0);
        values.put("theme_status", data.status);
        values.put("theme_name", data.name);
        values.put("theme_author", data.author);
        values.put("theme_version", data.themeVersion);
        values.put("theme_size", data.sourceSize);
        values.put("theme_summary", data.summary);
        values.put("theme_info_version", data.themeInfoVersion);
        values.put("theme_mode", data.downloadState);
        values.put("theme_update_time", data.updateTime);
        values.put("theme_md5", data.md5);
        values.put("theme_local_path", data.localPath);
        values.put("theme_thumbnail_url", data.thumbnailUrl);
        values.put("theme_preview_urls", data.joinPreviewUrls());
        values.put("theme_patch_url", data.patchUrl);
        values.put("theme_patch_size", data.patchSize);
        values.put("theme_source_url", data.sourceUrl);
        values.put("theme_source_md5", data.sourceMd5);
        values.put("theme_platform_max", data.platformMax);
        values.put("theme_platform_min", data.platformMin);

        try {
            if (db != null) {
                // SQLiteDatabase.insert returns the new row id or -1 on error, so the > 0 test
                // treats -1 as failure.
                if (db.insert("theme2", null, values) > 0) {
                    result = true;
                }
            } else if (context.getContentResolver().insert(ThemeDBProvider.THEME_URI, values) != null) {
                result = true;
            }
        } catch (Exception e) {
            QRomLog.w("ThemeDataWorker", e.getMessage());
        }

        return result;
    }

    /**
     * Returns the first row matching the raw SQL selection as a ThemeInfo, or null when the cursor
     * is null or empty or a column read throws; any further matching rows are ignored.
     */
    public static ThemeInfo queryTheme(Context context, String where) {
        // The column order here fixes the indexes read below, and queryThemes uses the same order,
        // so the two arrays and their index reads must change together.
        String[] projection = {
                "theme_id",
                "theme_used",
                "theme_status",
                "theme_name",
                "theme_author",
                "theme_version",
                "theme_size",
                "theme_summary",
                "theme_mode",
                "theme_update_time",
                "theme_md5",
                "theme_local_path",
                "theme_thumbnail_url",
                "theme_preview_urls",
                "theme_source_url",
                "theme_platform_max",
                "theme_platform_min",
                "theme_info_version",
                "theme_package_name",
                "theme_source_md5",
                "theme_patch_url",
                "theme_patch_size",
        };

        // The query runs before the try block, so an exception from the provider reaches the
        // caller instead of being logged.
        Cursor cursor = context.getContentResolver().query(ThemeDBProvider.THEME_URI, projection, where, null, null);
        ThemeInfo result = null;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = new ThemeInfo();
                    result.themeId = cursor.getInt(0);
                    // The write methods store theme_used as 1 or 0, and any value other than 1
                    // reads as not used.
                    result.used = (cursor.getShort(1) == 1);
                    result.status = cursor.getShort(2);
                    result.name = cursor.getString(3);
                    result.author = cursor.getString(4);
                    result.themeVersion = cursor.getInt(5);
                    result.sourceSize = cursor.getLong(6);
                    result.summary = cursor.getString(7);
                    result.downloadState = cursor.getShort(8);
                    result.updateTime = cursor.getString(9);
                    result.md5 = cursor.getString(10);
                    result.localPath = cursor.getString(11);
                    result.thumbnailUrl = cursor.getString(12);
                    // parsePreviewUrls fills the preview list from the joined string written by
                    // joinPreviewUrls.
                    result.parsePreviewUrls(cursor.getString(13));
                    result.sourceUrl = cursor.getString(14);
                    result.platformMax = cursor.getInt(15);
                    result.platformMin = cursor.getInt(16);
                    result.themeInfoVersion = cursor.getInt(17);
                    result.packageName = cursor.getString(18);
                    result.sourceMd5 = cursor.getString(19);
                    result.patchUrl = cursor.getString(20);
                    result.patchSize = cursor.getLong(21);
                }
            }
        } catch (Exception e) {
            QRomLog.w("ThemeDataWorker", "can't query theme data from DB : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Deletes the rows matching a raw SQL selection and returns how many were removed, or 0 when
     * the provider throws.
     */
    public static int deleteTheme(Context context, String where) {
        int effect = 0;
        try {
            effect = context.getContentResolver().delete(ThemeDBProvider.THEME_URI, where, null);
        } catch (Exception e) {
            QRomLog.w("ThemeDataWorker", "can't delete theme data from DB : " + e.getMessage());
        }
        return effect;
    }

    /**
     * Marks one theme as used and every other theme as unused, through the provider.
     */
    public static boolean setUsedThemeId(Context context, int usedThemeId) {
        return setUsedThemeIdInDb(null, context, usedThemeId);
    }

    /**
     * Works in two updates: theme_used is set to 1 on the target id, then to 0 on every other id.
     * If usedThemeId matches no row, the first update changes nothing and the second clears all
     * rows, after which getUsedThemeId falls back to the default id. If the second update throws,
     * the first has already been applied and false is returned.
     */
    private static boolean setUsedThemeIdInDb(SQLiteDatabase db, Context context, final int usedThemeId) {
        QRomLog.trace("ThemeDataWorker", "Update used theme id to DB : themeId = " + usedThemeId);
        try {
            String where = "theme_id = " + usedThemeId;
            ContentValues values = new ContentValues();
            values.put("theme_used", 1);
            if (db != null) {
                db.update("theme2", values, where, null);
            } else {
                context.getContentResolver().update(ThemeDBProvider.THEME_URI, values, where, null);
            }

            where = "theme_id != " + usedThemeId;
            // The same ContentValues is reused; putting the key again replaces the 1 with 0 for
            // the second update.
            values.put("theme_used", 0);
            if (db != null) {
                db.update("theme2", values, where, null);
            } else {
                context.getContentResolver().update(ThemeDBProvider.THEME_URI, values, where, null);
            }

            return true;
        } catch (Exception e) {
            QRomLog.trace("ThemeDataWorker", "Update used theme id to DB : Exception = " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the theme_id of the first row with theme_used = 1. When no row is marked, the cursor
     * is null or the query throws, ThemeConfig.defaultThemeId is returned, so every path yields an
     * id.
     */
    public static int getUsedThemeId(Context context) {
        String[] projection = {"theme_id"};
        String whereCondition = "theme_used = 1";
        int usedThemeId = 0;

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ThemeDBProvider.THEME_URI, projection, whereCondition, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                usedThemeId = cursor.getInt(0);
            } else {
                usedThemeId = ThemeConfig.defaultThemeId;
            }
        } catch (Exception e) {
            QRomLog.w("ThemeDataWorker", "getUsedThemeId : Can't query the current used theme in db, caused by -> " + e.getMessage());
            usedThemeId = ThemeConfig.defaultThemeId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return usedThemeId;
    }

    /**
     * Same column mapping as queryTheme, applied to every matching row in the order the provider
     * returns them. Nothing matching gives an empty list rather than null; if a column read throws
     * partway, the rows already read stay in the list.
     */
    public static List queryThemes(Context context, String where) {
        List list = new ArrayList();
        String[] projection = {
                "theme_id",
                "theme_used",
                "theme_status",
                "theme_name",
                "theme_author",
                "theme_version",
                "theme_size",
                "theme_summary",
                "theme_mode",
                "theme_update_time",
                "theme_md5",
                "theme_local_path",
                "theme_thumbnail_url",
                "theme_preview_urls",
                "theme_source_url",
                "theme_platform_max",
                "theme_platform_min",
                "theme_info_version",
                "theme_package_name",
                "theme_source_md5",
                "theme_patch_url",
                "theme_patch_size",
        };

        ThemeInfo data = null;
        // As in queryTheme, the query sits outside the try, so a provider exception propagates to
        // the caller.
        Cursor cursor = context.getContentResolver().query(ThemeDBProvider.THEME_URI, projection, where, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList();
                do {
                    data = new ThemeInfo();
                    data.themeId = cursor.getInt(0);
                    data.used = (cursor.getShort(1) == 1);
                    data.status = cursor.getShort(2);
                    data.name = cursor.getString(3);
                    data.author = cursor.getString(4);
                    data.themeVersion = cursor.getInt(5);
                    data.sourceSize = cursor.getLong(6);
                    data.summary = cursor.getString(7);
                    data.downloadState = cursor.getShort(8);
                    data.updateTime = cursor.getString(9);
                    data.md5 = cursor.getString(10);
                    data.localPath = cursor.getString(11);
                    data.thumbnailUrl = cursor.getString(12);
                    data.parsePreviewUrls(cursor.getString(13));
                    data.sourceUrl = cursor.getString(14);
                    data.platformMax = cursor.getInt(15);
                    data.platformMin = cursor.getInt(16);
                    data.themeInfoVersion = cursor.getInt(17);
                    data.packageName = cursor.getString(18);
                    data.sourceMd5 = cursor.getString(19);
                    data.patchUrl = cursor.getString(20);
                    data.patchSize = cursor.getLong(21);

                    list.add(data);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            QRomLog.w("ThemeDataWorker", "can't query theme list from DB : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Builds a ThemeInfo for each activity that answers the theme intent action and whose
     * application carries meta-data. Only id, version, platform range, APK path, package name,
     * download state and the file modification time are filled; name, author and the other
     * manifest fields are left for readThemeFromApk. Missing meta-data keys read as 0.
     */
    public static List findInstalledThemes() {
        List themeDatas = new ArrayList();
        Intent intent = new Intent("com.tencent.qlauncher.action.THEME");

        List infos = PackageManagerUtils.queryActivities(intent, PackageManager.GET_META_DATA);
        if (infos != null && !infos.isEmpty()) {
            for (Iterator it = infos.iterator(); it.hasNext(); ) {
                ResolveInfo info = (ResolveInfo) it.next();
                // Entries without meta-data are skipped because the theme id and versions are read
                // only from it.
                if (info.activityInfo == null || info.activityInfo.applicationInfo.metaData == null) {
                    continue;
                }
                ThemeInfo data = new ThemeInfo();
                data.themeId = info.activityInfo.applicationInfo.metaData.getInt("theme_id", 0);
                data.themeVersion = info.activityInfo.applicationInfo.metaData.getInt(
                        "theme_version", 0);
                data.platformMin = info.activityInfo.applicationInfo.metaData.getInt(
                        "theme_platform_min", 0);
                data.platformMax = info.activityInfo.applicationInfo.metaData.getInt(
                        "theme_platform_max", 0);
                data.localPath = info.activityInfo.applicationInfo.publicSourceDir;
                data.packageName = info.activityInfo.packageName;
                // system apps are factory themes (2), others are installed themes (1)
                if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    data.downloadState = 2;
                } else {
                    data.downloadState = 1;
                }
                data.updateInfo = new ThemeUpdateInfo();
                // The APK's modification time feeds the most-recent choice in syncInstalledThemes;
                // File.lastModified returns 0 when the file can't be read, and that choice skips a
                // 0.
                data.updateInfo.modifiedTime = (new File(data.localPath)).lastModified();
                themeDatas.add(data);
            }
        }
        return themeDatas;
    }

    /**
     * Parses every file in ThemeConfig.themeDirectory as a theme APK, keeps those whose manifest
     * parses, and gives them downloadState 0. A missing directory or an empty listing returns an
     * empty list.
     */
    public static List scanThemeDirectory() {
        List list = new ArrayList();
        File fileDir = new File(ThemeConfig.themeDirectory);
        if (!fileDir.exists() || !fileDir.isDirectory()) {
            return list;
        }
        File files[] = fileDir.listFiles();
        if (files != null && files.length > 0) {
            list = new ArrayList();
            for (File file : files) {
                ThemeInfo theme = readThemeFromApk(file);
                if (theme != null) {
                    theme.downloadState = 0;
                    list.add(theme);
                }
            }
        }

        return list;
    }

    /**
     * Merges newList, themes read from files, into the database and into localList, which is
     * modified in place. A new theme whose id matches a local entry either leaves that entry as it
     * is or updates its row; themes without a local match are inserted at the end. In copy mode
     * each stored file is placed in the themes directory under themeFileKey, and the source file
     * is removed once the row is written; in modes 1 and 3 the theme is re-read from its own file
     * and rows absent from newList can be pruned.
     */
    public static void syncThemes(Context context, List newList, List localList, int mode) {
        // modes 1 and 3 read the theme from its source file, other modes copy it into the themes directory
        boolean bNeedCopied = (mode != 1 && mode != 3);
        // syncList collects themes that have no local row yet; they are inserted in the last step.
        List syncList = new ArrayList();
        // 1. When sync theme, you need check the item in the new list
        // has matched one themeId in local list.
        if (localList.isEmpty()) {
            // With no local themes, every new theme becomes an insert candidate.
            syncList.addAll(newList);
        } else {
            String targetPath;
            boolean bExistInLocal;
            for (Iterator iterator = newList.iterator(); iterator.hasNext(); ) {
                // 2. if no local theme matches, we add the theme info into a List, and sync it later.
                ThemeInfo remoteTheme = (ThemeInfo) iterator.next();
                bExistInLocal = false;
                for (Iterator localIterator = localList.iterator(); localIterator.hasNext(); ) {
                    // 3. if local theme is the latest and exist, we keep the any data,
                    // but delete the new file.
                    // Other wise we must update database.
                    // if update failure, must delete the file
                    // if update success, we keep file and delete the old file
                    ThemeInfo localTheme = (ThemeInfo) localIterator.next();
                    if (localTheme.themeId == remoteTheme.themeId) {
                        bExistInLocal = true;
                        // The Theme exists and not update
                        if (QubeFileUtil.fileExists(localTheme.localPath) && localTheme.themeVersion >= remoteTheme.themeVersion) {
                            if (bNeedCopied) {
                                QubeFileUtil.deleteFilePath(remoteTheme.localPath);
                            }
                            break;
                        }
                        // Otherwise the target name is a hash of id and version, so a new version
                        // gets a new file in the themes directory. Example: id 12 and version 4
                        // are hashed from the text 12#4.
                        targetPath = remoteTheme.localPath;
                        String localPath = QubeFileUtil.getThemesDir(context)
                                + File.separator
                                + themeFileKey(remoteTheme.themeId, remoteTheme.themeVersion);
                        ThemeInfo resultData = null;
                        // In copy mode the source is copied to the derived path and the theme
                        // points at the copy; otherwise the theme is re-read from its own file and
                        // keeps that path.
                        if (bNeedCopied) {
                            if (QubeFileUtil.copyFile(targetPath, localPath)) {
                                remoteTheme.localPath = localPath;
                                resultData = remoteTheme;
                            }
                        } else {
                            resultData = readThemeFromApk(new File(targetPath));
                        }
                        if (resultData != null) {
                            // used, status and downloadState are taken from the existing row so
                            // the update keeps them, and then setDownloadState is applied with the
                            // new theme's state.
                            resultData.used = localTheme.used;
                            resultData.status = localTheme.status;
                            resultData.downloadState = localTheme.downloadState;
                            resultData.setDownloadState(remoteTheme.downloadState);
                            if (updateTheme(context, resultData) > 0) {
                                // Update local link
                                if (bNeedCopied) {
                                    // After a successful update in copy mode, the previous file is
                                    // removed unless it is the same path as the new copy, and the
                                    // source file is removed as well.
                                    if (!TextUtils.equals(localTheme.localPath, localPath)) {
                                        QubeFileUtil.deleteFilePath(localTheme.localPath);
                                    }
                                    QubeFileUtil.deleteFilePath(targetPath);
                                }
                                // The local entry takes the stored values, so callers holding
                                // localList see the new data without querying again.
                                localTheme.copyAll(resultData);
                            } else {
                                if (bNeedCopied) {
                                    // If the row update fails, only the fresh copy is removed; the
                                    // old file and row stay as they were.
                                    QubeFileUtil.deleteFilePath(localPath);
                                }
                            }
                        }
                        // Ids are matched once: the first local entry with the same id ends the
                        // inner search.
                        break;
                    }
                }

                if (!bExistInLocal) {
                    syncList.add(remoteTheme);
                }
            }
        }

        // Remove installed themes from db that aren't in the new list any more.
        if (!bNeedCopied && localList.size() > 1) {
            // The index advances only when nothing is removed, because remove(i) shifts the next
            // entry into slot i. If the delete changes no row, the entry stays in the list and the
            // index moves on.
            for (int i = 0; i < localList.size();) {
                ThemeInfo themeData = (ThemeInfo) localList.get(i);
                boolean bNeedDeleted = false;
                if (themeData.themeId != ThemeConfig.defaultThemeId) {
                    // The do/while(false) block acts as a breakable block: any downloadState other
                    // than 1 leaves bNeedDeleted false.
                    do {
                        if (themeData.downloadState != 1) {
                            break;
                        }
                        bNeedDeleted = true;
                        for (Iterator newIterator = newList.iterator(); newIterator.hasNext(); ) {
                            ThemeInfo remoteData = (ThemeInfo) newIterator.next();
                            if (themeData.themeId == remoteData.themeId) {
                                bNeedDeleted = false;
                                break;
                            }
                        }

                    } while (false);
                }
                if (bNeedDeleted) {
                    ThemeInfo deleteData = (ThemeInfo) localList.get(i);
                    if (deleteTheme(context, "theme_id = "
                            + deleteData.themeId) > 0) {
                        localList.remove(i);
                    } else {
                        i++;
                    }
                    continue;
                }
                i++;
            }
        }

        // Insert theme info to db.
        for (Iterator syncIterator = syncList.iterator(); syncIterator.hasNext(); ) {
            ThemeInfo finalItem = (ThemeInfo) syncIterator.next();
            // Themes with an id of 0 or below are skipped; readThemeFromApk leaves the id at 0
            // when the manifest has no parsable theme_id.
            if (finalItem.themeId > 0) {
                String sourcePath = finalItem.localPath;
                String localPath = QubeFileUtil.getThemesDir(context)
                        + File.separator
                        + themeFileKey(finalItem.themeId, finalItem.themeVersion);

                ThemeInfo resultData = null;
                if (bNeedCopied) {
                    if (QubeFileUtil.copyFile(sourcePath, localPath)) {
                        finalItem.localPath = localPath;
                        resultData = finalItem;
                    }
                } else {
                    resultData = readThemeFromApk(new File(sourcePath));
                }

                if (resultData != null) {
                    // New rows start unused and with status 1, and setDownloadState is applied
                    // with the incoming theme's state.
                    resultData.used = false;
                    resultData.status = 1;
                    resultData.setDownloadState(finalItem.downloadState);
                    // On a successful insert the theme is appended to localList, and in copy mode
                    // the source file is deleted; on failure the copy is deleted instead.
                    if (insertTheme(context, resultData)) {
                        // update success, we delete the old file
                        if (bNeedCopied) {
                            QubeFileUtil.deleteFilePath(sourcePath);
                        }
                        localList.add(resultData);
                    } else {
                        if (bNeedCopied) {
                            QubeFileUtil.deleteFilePath(localPath);
                        }
                    }
                }
            }
        }

    }


    /**
     * Re-initializes the status of the installed themes and inserts unknown ones into the db.
     * If no installed theme is the default theme, the default theme from the local list is added.
     */
    public static void refreshThemeStates(Context context, final List localList,
                                          final List installedList) {

        // installedList is rewritten in place: entries are refreshed from their APKs, given a
        // status, and the default theme may be appended.
        ThemeInfo themeData = null;
        boolean needToAddDefault = true;
        if (!installedList.isEmpty()) {
            int count = 0;
            // Each installed theme is re-read from its APK. Entries whose file no longer parses
            // are removed, and the index is not advanced then because remove shifts the next item
            // into place.
            while (count < installedList.size()) {
                themeData = (ThemeInfo) installedList.get(count);
                ThemeInfo localTheme = readThemeFromApk(new File(themeData.localPath));
                if (localTheme != null) {
                    themeData.copyAll(localTheme);
                    // The parsed manifest data replaces the entry's fields through copyAll, and
                    // downloadState is then forced to 1.
                    themeData.downloadState = 1;
                    count++;
                } else {
                    installedList.remove(count);
                }
            }

            for (int i = 0; i < installedList.size(); i++) {
                themeData = (ThemeInfo) installedList.get(i);
                // needToAddDefault turns false as soon as any remaining installed theme has the
                // default id.
                if (themeData.themeId == ThemeConfig.defaultThemeId) {
                    needToAddDefault = false;
                }

                // The range is read from package meta-data only while versionRange still holds -1
                // in both slots, so later items reuse the cached array.
                int [] themeVersionRange = getThemeVersionRange(context);
                themeData.status = getThemeStatus(themeData, themeVersionRange[0], themeVersionRange[1]);

                boolean needToInsert = true;
                for (int j = 0; j < localList.size(); j++) {
                    ThemeInfo localThemeData = (ThemeInfo) localList.get(j);
                    if (localThemeData.themeId == themeData.themeId) {
                        // When the installed copy evaluates to -3, the row already in localList
                        // with the same id is evaluated too, and if that gives 1 or 2 the
                        // installed entry's status becomes -5.
                        if (themeData.status == -3) {
                            int state = getThemeStatus(localThemeData, themeVersionRange[0], themeVersionRange[1]);
                            if (state == 1 || state == 2) {
                                themeData.status = -5;
                            }
                        }
                        needToInsert = false;
                        break;
                    }
                }

                // Installed themes with no local row of the same id are inserted with the status
                // computed above.
                if (needToInsert) {
                    insertTheme(context, themeData);
                }
            }
        }

        // When no installed theme has the default id, the default entry from localList gets the
        // bundled thumbnail and preview asset URLs and is appended; nothing is added if localList
        // has no default entry.
        if (!needToAddDefault) {
            return;
        }
        for (Iterator iterator = localList.iterator(); iterator.hasNext(); ) {
            themeData = (ThemeInfo) iterator.next();
            if (themeData.themeId == ThemeConfig.defaultThemeId) {
                themeData.thumbnailUrl = "ASSETS:theme/thumbnail/thumbnail.jpg";
                themeData.parsePreviewUrls("ASSETS:theme/preview/preview_1.jpg;ASSETS:theme/preview/preview_2.jpg");
                installedList.add(themeData);
                break;
            }
        }

    }

    /**
     * Checks the theme's version, platform and files and returns its status.
     */
    public static int getThemeStatus(ThemeInfo data, final int rangelower, final int rangeUpper) {
        // The status starts at -3, and that value is returned when the version range check or the
        // platform check fails.
        int status = -3;
        do {
            // A null theme or an id of 0 gives -1.
            if (data == null || data.themeId == 0) {
                status = -1;
                break;
            }
            // The default theme keeps its stored status and skips every file check.
            if (data.themeId == ThemeConfig.defaultThemeId) {
                status = data.status;
                break;
            }
            if (!data.isThemeVersionSupported(rangelower, rangeUpper)) {
                QRomLog.w("inter", "Theme " + data.themeId + "is THEME_STATUS_UNSUPPORTED"
                        + " caused by isThemeVersionSupported == false");
                break;
            }
            if (!data.isPlatformSupported()) {
                QRomLog.w("inter", "Theme " + data.themeId + "is THEME_STATUS_UNSUPPORTED"
                        + " caused by isThemePlatformSupported() == false");
                break;
            }

            // Check the theme file in the themes path
            String internalPath = QubeFileUtil.getThemesPath() + File.separator + data.themeId
                    + ".apk";
            if (!QubeFileUtil.fileExists(internalPath)) {
                if (!QubeFileUtil.fileExists(data.localPath)) {
                    QRomLog.d("inter", "Theme " + data.themeId + "is THEME_STATUS_UNSUPPORTED"
                            + " caused by data.themeLocalPath is not exist");
                    QRomLog.d("inter", "data.themeLocalPath = " + data.localPath);
                    status = -1;
                    break;
                } else {
                    String md5 = StringUtils.getFileMd5(data.localPath);
                    if (!TextUtils.equals(md5, data.md5)) {
                        QRomLog.d("inter", "Theme " + data.themeId + "is THEME_STATUS_UNSUPPORTED"
                                + " caused by data.themeMD5 is error");
                        QRomLog.d("inter", "data.themeLocalPath = " + data.localPath
                                + "  data.themeMD5 = " + data.md5);
                        status = -2;
                        break;
                    }

                }
            } else {
                // If the internal APK exists but its MD5 does not match, localPath is checked
                // instead; when that matches it is copied over the internal file. A second
                // mismatch or a failed copy gives -2.
                String md5 = StringUtils.getFileMd5(internalPath);
                if (!TextUtils.equals(md5, data.md5)) {
                    md5 = StringUtils.getFileMd5(data.localPath);
                    if (!TextUtils.equals(md5, data.md5)) {
                        status = -2;
                        QRomLog.d("inter", "Theme " + data.themeId
                                + "is THEME_STATUS_UNSUPPORTED"
                                + " caused by internalPath is error 2");
                        QRomLog.d("inter", "data.themeLocalPath = " + data.localPath
                                + "  data.themeMD5 = " + data.md5);
                        break;
                    }
                    if (!QubeFileUtil.copyFile(data.localPath, internalPath)) {
                        status = -2;
                        QRomLog.d("inter", "Theme " + data.themeId
                                + "is THEME_STATUS_UNSUPPORTED"
                                + " caused by internalPath is error 1");
                        QRomLog.d("inter", "data.themeLocalPath = " + data.localPath
                                + "  data.themeMD5 = " + data.md5);
                        break;
                    }

                }
            }

            // All checks passed, so the stored status is returned unchanged. Example: a theme
            // within the version range, on a supported platform and with a matching internal APK
            // and stored status 1 returns 1.
            status = data.status;
        } while (false);

        return status;
    }


    // [min, max];
    public static final int [] versionRange = new int [] {-1, -1};

    /**
     * Loads min_theme_version and max_theme_version from this app's manifest meta-data on the
     * first call with a non-null context; missing keys become 0, which also ends the loading. A
     * NameNotFoundException is printed and leaves -1 in place, so a later call tries again. A null
     * context just returns the array as it is.
     */
    public static int [] getThemeVersionRange(Context context) {

        if (context != null && versionRange[0] == -1 && versionRange[1] == -1) {

            try {
                ApplicationInfo app = LauncherApp.getInstance().getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);

                if (app != null) {
                    versionRange[0] = app.metaData.getInt("min_theme_version", 0);
                    versionRange[1] = app.metaData.getInt("max_theme_version", 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }

        return versionRange;
    }

    /**
     * Create the default theme data.
     */
    public static ThemeInfo createDefaultTheme(Context context, boolean isUsed) {
        // create a default record
        ThemeInfo defaultData = new ThemeInfo();
        // The default theme is a factory entry (downloadState 2) with status 1 and version 1, and
        // it has no file, MD5, source or patch URL. Its images point at the launcher's own assets,
        // the same paths refreshThemeStates assigns when it adds the default entry.
        defaultData.themeId    = ThemeConfig.defaultThemeId;
        defaultData.downloadState = 2;
        defaultData.used       = isUsed;
        defaultData.status     = 1;
        defaultData.packageName = ThemeConfig.defaultThemePackage;
        defaultData.name       = context.getString(R.string.theme_detail_name_default);
        defaultData.author     = context.getString(R.string.theme_detail_author_default);
        defaultData.summary    = context.getString(R.string.theme_detail_author_default);
        defaultData.sourceSize = 0;
        defaultData.md5        = "";
        defaultData.localPath  = "";
        defaultData.patchUrl   = "";
        defaultData.patchSize  = 0;
        defaultData.sourceUrl  = "";
        defaultData.themeVersion = 1;
        defaultData.themeInfoVersion = 1;
        defaultData.thumbnailUrl = "ASSETS:theme/thumbnail/thumbnail.jpg";
        defaultData.parsePreviewUrls("ASSETS:theme/preview/preview_1.jpg;ASSETS:theme/preview/preview_2.jpg");
        defaultData.platformMin = 0;
        defaultData.platformMax = 0;

        return defaultData;
    }

    /**
     * Refresh the theme information. We will sync with package manager.
     *
     * @param pkgName package of a theme file to load from the alternate theme directory, may be null
     */
    public static void reloadThemes(Context context, String pkgName) {
        // Runs a non-initializing sync: existing rows are read and updated through the provider,
        // and no used theme is chosen.
        syncInstalledThemes(context, false, null, pkgName);
    }

    /**
     * Syncs the installed theme packages into the db. When isInit is set, the db isn't read
     * and a theme is picked and marked as used.
     */
    public static void syncInstalledThemes(Context context, boolean isInit, SQLiteDatabase db, String pkgName) {
        // When isInit is true, localList stays null, so every installed package is inserted as new
        // and no alternate-directory theme is loaded.
        ThemeInfo data = null;
        List packageList = findInstalledThemes();
        List localList;
        if (!isInit) {
            // Only rows whose theme_status is not 0 take part in the matching below.
            localList = queryThemes(context, "theme_status!=0");
        } else {
            localList = null;
        }
        // The alternate-directory theme for pkgName is merged first, so its row is already in
        // localList when the installed packages are compared.
        if (pkgName != null && pkgName.length() > 0 && localList != null) {
            loadThemeByPackage(context, pkgName, localList);
        }
        // Read once before the loop; 0 means there is no system theme list or no entry that is
        // both available and used.
        int systemThemeId = readSystemThemeId();
        for (Iterator it = packageList.iterator();
                it.hasNext();) {

            ThemeInfo installedTheme = (ThemeInfo) it.next();

            boolean hasChange = false;
            if (localList != null) {
                for (Iterator localIterator = localList.iterator();
                        localIterator.hasNext();) {
                    ThemeInfo localTheme = (ThemeInfo) localIterator.next();
                    if (installedTheme.themeId == localTheme.themeId) {
                        hasChange = true;
                        // A matching row takes the package's APK path and a freshly computed MD5
                        // only when the installed version is equal or newer; an older installed
                        // package leaves the row alone but still counts as matched.
                        if (installedTheme.themeVersion >= localTheme.themeVersion) {
                            localTheme.localPath = installedTheme.localPath;
                            localTheme.md5       = StringUtils.getFileMd5(installedTheme.localPath);
                            localTheme.setDownloadState(installedTheme.downloadState);
                            updateTheme(context, localTheme);
                        }
                        break;
                    }
                }
            }

            // Unmatched packages are parsed from their APK and inserted, through db when one is
            // given; a package whose manifest does not parse is skipped.
            if (!hasChange) {
                ThemeInfo copyItem = readThemeFromApk(new File(installedTheme.localPath));
                if (copyItem != null) {
                    copyItem.setDownloadState(installedTheme.downloadState);
                    insertThemeRecord(db, context, copyItem);
                }
            }

            // Pick the used theme only on initialization: the system's factory theme if set,
            // else the most recently modified one.
            if (!isInit) {
                continue;
            }
            // With a system theme id, only a factory package (downloadState 2) with that id can be
            // chosen. Otherwise the package with the largest non-zero modification time wins;
            // example: times 100 and 250 select the package at 250.
            if (systemThemeId != 0) {
                if (installedTheme.themeId == systemThemeId && installedTheme.downloadState == 2) {
                    data = installedTheme;
                }
            } else if (installedTheme.updateInfo != null && installedTheme.updateInfo.modifiedTime != 0
                    && (data == null || data.updateInfo.modifiedTime < installedTheme.updateInfo.modifiedTime)) {
                data = installedTheme;
            }
        }

        // If no package qualified, no theme is marked as used.
        if (data != null) {
            setUsedThemeIdInDb(db, context, data.themeId);
        }
    }

    /**
     * Builds the themes-directory file name for an id and version by hashing the text id#version,
     * so each version of a theme maps to its own name.
     */
    public static String themeFileKey(int themeId, int themeVersion) {
        return StringUtils.hashText(themeId + "#" + themeVersion);
    }

    /**
     * Delete the file only if it lies under the SdCard root.
     */
    public static void deleteInternalThemeFile(final String path) {

        // Null paths and paths outside the SD card root are ignored; the check is a plain string
        // prefix test on the root's absolute path.
        if (path == null) {
            return;
        }

        if (path.startsWith(QubeFileUtil.getSdcardRoot()
                .getAbsolutePath())) {
            QubeFileUtil.deleteFilePath(path);
        }
    }

    /**
     * Opens the file as a jar and parses assets/theme/ThemeManifest.xml into a new ThemeInfo.
     * Returns null when the file is not a readable archive, has no such entry or fails to parse.
     * On success it also sets localPath to the absolute path, md5 to the hash of the whole file,
     * sourceSize to the file length and status to 1.
     */
    public static ThemeInfo readThemeFromApk(File file) {
        JarFile jarFile = null;
        ThemeInfo info = null;
        try {
            jarFile = new JarFile(file);
            JarEntry entry = jarFile.getJarEntry("assets/theme/ThemeManifest.xml");
            if (entry != null) {
                info = new ThemeInfo();
                if (parseThemeManifest(jarFile.getInputStream(entry), info)) {
                    info.localPath = file.getAbsolutePath();
                    info.md5 = StringUtils.getFileMd5(file.getAbsolutePath());
                    info.sourceSize = file.length();
                    info.status = 1;
                } else {
                    info = null;
                }
            }

        } catch (Exception e) {
            QRomLog.d("inter", e.getMessage());
        } finally {
            try {
                if (jarFile != null) {
                    // The jar is closed in every case; a failure while closing is only logged and
                    // does not change the result.
                    jarFile.close();
                }
            } catch (IOException e) {
                QRomLog.d("inter", e.getMessage());
            }
        }

        return info;
    }

    /**
     * Reads known tags with nextText into info; unknown tags are ignored, and a repeated tag
     * overwrites the earlier value except theme_preview_url, which appends each value. Thumbnail
     * and preview values get the APK_ASSETS: prefix, and numeric tags that fail to parse become 0.
     * Returns true only when the document is read to its end without an exception, and a non-null
     * stream is closed in every case.
     */
    private static boolean parseThemeManifest(InputStream inputStream, ThemeInfo info) {
        boolean status = false;
        if (inputStream != null) {
            XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(inputStream, "UTF-8");
                int event = parser.getEventType();
                do {
                    if (event == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            break;

                        case XmlPullParser.START_TAG:
                            if ("theme_name".equals(parser.getName())) {
                                info.name = parser.nextText();
                            } else if ("theme_package_name".equals(parser.getName())) {
                                info.packageName = parser.nextText();
                            } else if ("theme_author".equals(parser.getName())) {
                                info.author = parser.nextText();
                            } else if ("theme_update_time".equals(parser.getName())) {
                                info.updateTime = parser.nextText();
                            } else if ("theme_summary".equals(parser.getName())) {
                                info.summary = parser.nextText();
                            } else if ("theme_thumbnail_url".equals(parser.getName())) {
                                info.thumbnailUrl = "APK_ASSETS:" + parser.nextText();
                            } else if ("theme_platform_min".equals(parser.getName())) {
                                info.platformMin = parseIntSafe(parser
                                        .nextText());
                            } else if ("theme_platform_max".equals(parser.getName())) {
                                info.platformMax = parseIntSafe(parser
                                        .nextText());
                            } else if ("theme_version".equals(parser.getName())) {
                                info.themeVersion = parseIntSafe(parser.nextText());
                            } else if ("theme_info_version".equals(parser.getName())) {
                                info.themeInfoVersion = parseIntSafe(parser.nextText());
                            } else if ("theme_id".equals(parser.getName())) {
                                info.themeId = parseIntSafe(parser
                                        .nextText());
                            } else if ("theme_preview_url".equals(parser.getName())) {
                                info.addPreviewUrl("APK_ASSETS:" + parser.nextText());
                            }
                            break;
                    }

                    // nextText leaves the parser on the element's END_TAG, so next moves past the
                    // element.
                    event = parser.next();
                } while (true);

                status = true;
            } catch (Exception e) {
                QRomLog.w("ThemeDataWorker", e.getMessage());
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    QRomLog.w("ThemeDataWorker", e.getMessage());
                }
            }
        }

        return status;
    }

    /**
     * Reads the package name of an archive file with getPackageArchiveInfo, using the app-wide
     * PackageManager. Returns an empty string when the file is null or missing or does not parse
     * as a package.
     */
    private static String getApkPackageName(Context context, File file) {
        String packageName = "";
        PackageManager pkManager = LauncherApp.getInstance().getPackageManager();
        if (pkManager != null && file != null && file.exists()) {
            PackageInfo pkInfo = pkManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (pkInfo != null && pkInfo.applicationInfo != null) {
                packageName =  pkInfo.applicationInfo.packageName;
            }
        }
        return packageName;
    }

    /**
     * Scans ThemeConfig.alternateThemeDirectory and returns the absolute path of the first file
     * whose package name matches pkgName, ignoring case. Returns an empty string when the
     * directory is missing or nothing matches. Each file is parsed as a package, so the cost grows
     * with the number of files.
     */
    private static String findThemeFileByPackage(Context context, String pkgName) {
        String absPath = "";
        do {
            if (pkgName == null || pkgName.length() < 0) {
                break;
            }
            File dir = new File(ThemeConfig.alternateThemeDirectory);
            if (!dir.exists() || !dir.isDirectory()) {
                break;
            }

            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    String name = getApkPackageName(context, f);
                    if (pkgName.equalsIgnoreCase(name)) {
                        absPath = f.getAbsolutePath();
                        break;
                    }

                }
            }
        } while (false);

        return absPath;
    }

    /**
     * Finds the alternate-directory APK for pkgName, parses it and merges it into the database and
     * localList through syncThemes in mode 2, a copy mode, so the stored file lives in the themes
     * directory. Returns the parsed theme, or null when no file was found or parsed.
     */
    public static ThemeInfo loadThemeByPackage(Context context, String pkgName, List localList) {
        ThemeInfo data = null;
        do {
            if (pkgName == null) {
                break;
            }
            String themeFile = findThemeFileByPackage(context, pkgName);
            if (themeFile == null || themeFile.length() < 0) {
                break;
            }
            // An empty path from findThemeFileByPackage fails this existence check, which ends the
            // method with null.
            boolean bIsExist = QubeFileUtil.fileExists(themeFile);
            QRomLog.d("ThemeDataWorker", "bIsExist = " + bIsExist);
            if (!bIsExist) {
                break;
            }
            ThemeInfo loadedTheme = readThemeFromApk(new File(themeFile));
            if (loadedTheme != null) {
                List loadedList = new ArrayList();
                loadedList.add(loadedTheme);
                if (loadedList.size() > 0) {
                    syncThemes(context, loadedList, localList, 2);
                }
                data = loadedTheme;
                // The found file is deleted after syncThemes returns, since syncThemes reports no
                // outcome to check.
                new File(themeFile).delete();
            }

        } while (false);

        return data;
    }

    /**
     * Returns 0 for any text that is not a plain decimal int, including null, which
     * Integer.parseInt rejects with NumberFormatException. Example: " 5" with a leading space
     * parses to 0 because parseInt does not trim.
     */
    private static int parseIntSafe(String numStr) {
        int retVal = 0;
        try {
            retVal = Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            // do nothing.
        }
        return retVal;
    }

    /**
     * Reads /system/themes/theme_list.xml and returns the id attribute of the last Theme element
     * whose available and used attributes are both true. Returns 0 when the file is missing or
     * unreadable or no element qualifies.
     */
    private static int readSystemThemeId() {
        int themeId = 0;
        File themeListFile = new File("/system" + "/themes" + File.separator + "theme_list.xml");
        if (themeListFile.exists()) {
            XmlPullParser parser = Xml.newPullParser();
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(themeListFile);
                parser.setInput(fileInputStream, "UTF-8");
                int event = parser.getEventType();

                do {
                    if (event == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if ("Theme".equals(parser.getName())) {
                                try {
                                    // Boolean.parseBoolean treats a missing attribute as false, so
                                    // both attributes must read true for the id to be taken.
                                    boolean available = Boolean.parseBoolean(parser.getAttributeValue(
                                            null, "available"));
                                    boolean used = Boolean.parseBoolean(parser.getAttributeValue(
                                            null, "used"));
                                    if (available && used) {
                                        themeId = Integer.parseInt(parser.getAttributeValue(null,
                                                "id"));
                                    }
                                } catch (Exception e) {
                                    // A bad id on one element is logged and that element is
                                    // skipped, while parsing continues with the next tag.
                                    QRomLog.e("ThemeDataWorker", "Can't parse theme_list.xml from /system/themes : " + e.getMessage());
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }

                    event = parser.next();

                } while (true);

            } catch (Exception e) {
                QRomLog.w("ThemeDataWorker", e.getMessage());
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        QRomLog.w("ThemeDataWorker", e.getMessage());
                    }
                }
            }
        }
        return themeId;

    }

    /**
     * Sets all unfinished download tasks to the canceled status.
     */
    public static void cancelActiveDownloads(Context context) {
        // update all running state task to cancel status
        ContentValues values = new ContentValues();
        // Rows whose download_status is 0, 1 or 2 get status 5, and rows with any other status are
        // untouched. Failures are only logged.
        values.put("download_status", Byte.valueOf((byte) 5));
        String whereClause = "download_status=0 OR download_status=1 OR download_status=2";

        try {
            context.getContentResolver().update(ThemeDBProvider.DOWNLOAD_URI, values, whereClause, null);
        } catch (Exception e) {
            QRomLog.e("ThemeDataWorker", e.getMessage());
        }
    }

    /**
     * Get all download tasks from DB. This table saves the download theme tasks.
     * @return A map< Key:ThemeId, Value: All tasks about this theme.>
     */
    public static SparseArray loadDownloadTasks(Context context) {
        // Reads all download rows sorted by download_theme_id, so each theme's tasks are adjacent,
        // and groups them into lists keyed by theme id. Example: rows with theme ids 3, 3 and 7
        // give key 3 with two tasks and key 7 with one.
        SparseArray retValue = new SparseArray();

        List taskList = new ArrayList();
        // The query runs outside the try, so a provider exception reaches the caller.
        Cursor cursor = context.getContentResolver().query(
                ThemeDBProvider.DOWNLOAD_URI, null, null, null,
                "download_theme_id ASC");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    taskList = new ArrayList();
                    // Column indexes are resolved once before the loop; a missing column throws,
                    // which is logged and leaves taskList empty, so the result is empty.
                    int idIndex = cursor.getColumnIndexOrThrow("download_id");
                    int urlIndex = cursor.getColumnIndexOrThrow("download_url");
                    int titleIndex = cursor.getColumnIndexOrThrow("download_title");
                    int fileNameIndex = cursor.getColumnIndexOrThrow("download_file_name");
                    int fileFolderIndex = cursor.getColumnIndexOrThrow("download_file_folder");
                    int sizeIndex = cursor.getColumnIndexOrThrow("download_size");
                    int totalSizeIndex = cursor.getColumnIndexOrThrow("download_total_size");
                    int statusIndex = cursor.getColumnIndexOrThrow("download_status");
                    int typeIndex = cursor.getColumnIndexOrThrow("download_type");
                    int themeIdIndex = cursor.getColumnIndexOrThrow("download_theme_id");
                    int md5Index = cursor.getColumnIndexOrThrow("download_md5");
                    int packageNameIndex = cursor.getColumnIndexOrThrow("download_package_name");
                    int classNameIndex = cursor.getColumnIndexOrThrow("download_class_name");
                    int versionIndex = cursor.getColumnIndexOrThrow("download_version");

                    do {
                        ThemeDownloadTask data = new ThemeDownloadTask();
                        data.setId(cursor.getInt(idIndex));
                        data.setUrl(cursor.getString(urlIndex));
                        data.setTitle(cursor.getString(titleIndex));
                        data.setFileName(cursor.getString(fileNameIndex));
                        data.setFolder(cursor.getString(fileFolderIndex));
                        data.setDownloadSize(cursor.getLong(sizeIndex));
                        data.setTotalSize(cursor.getLong(totalSizeIndex));
                        data.setStatus(cursor.getInt(statusIndex));
                        data.setTaskType(cursor.getInt(typeIndex));
                        data.setThemeId(cursor.getInt(themeIdIndex));
                        data.setMd5(cursor.getString(md5Index));
                        data.setPackageName(cursor.getString(packageNameIndex));
                        data.setClassName(cursor.getString(classNameIndex));
                        data.setVersion(cursor.getInt(versionIndex));
                        taskList.add(data);

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                QRomLog.e("ThemeDataWorker", e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // The grouping relies on the ascending sort: a new list is started whenever the id differs
        // from the previous row's.
        if (taskList.size() > 0) {
            int currentThemeId = -1;
            List themeDataList = null;
            for (Iterator it = taskList.iterator(); it.hasNext();) {
                ThemeDownloadTask data = (ThemeDownloadTask) it.next();
                if (currentThemeId != data.getThemeId()) {
                    currentThemeId = data.getThemeId();
                    themeDataList = new ArrayList();
                    retValue.put(currentThemeId, themeDataList);
                }
                // themeDataList is still null while the rows carry theme id -1, the starting value
                // of currentThemeId, so such leading rows are not added to any group.
                if (themeDataList != null) {
                    themeDataList.add(data);
                }
            }
        }
        return retValue;
    }

    /**
     * @return -1: failure, >0 : task id
     */
    public static int insertDownloadTask(Context context, ThemeDownloadTask data) {
        // Inserts a task row without writing download_id and returns the id parsed from the second
        // path segment of the returned URI. Returns -1 for null data or a null URI. Example: a URI
        // whose path segments are a table name and 42 returns 42.
        int returnValue = -1;
        do {
            if (data == null) {
                break;
            }

            ContentValues values = new ContentValues();
            values.put("download_url", data.getUrl());
            values.put("download_title", data.getTitle());
            values.put("download_file_folder", data.getFolder());
            values.put("download_file_name", data.getFileName());
            values.put("download_size", data.getDownloadSize());
            values.put("download_total_size", data.getTotalSize());
            values.put("download_status", data.getStatus());
            values.put("download_type", data.getTaskType());
            values.put("download_theme_id", data.getThemeId());
            values.put("download_md5", data.getMd5());
            values.put("download_package_name", data.getPackageName());
            values.put("download_class_name", data.getClassName());
            values.put("download_version", data.getVersion());

            Uri insertUri = context.getContentResolver().insert(ThemeDBProvider.DOWNLOAD_URI,
                    values);
            if (insertUri != null) {
                // it will be a little dangerous , cast it to int
                returnValue = Integer.parseInt(insertUri.getPathSegments().get(1));
            }
        } while (false);

        return returnValue;
    }

    /**
     * Updates title, file name, folder, sizes, status and type of the row with the task's id,
     * while URL, theme id, MD5, package, class and version keep their inserted values. Returns -1
     * for null data or an id of 0 or less, otherwise the number of rows changed; provider
     * exceptions are not caught here.
     */
    public static int updateDownloadTask(Context context, ThemeDownloadTask data) {
        int returnValue = -1;
        do {
            if (data == null || data.getId() <= 0) {
                break;
            }

            ContentValues values = new ContentValues();
            values.put("download_title", data.getTitle());
            values.put("download_file_name", data.getFileName());
            values.put("download_file_folder", data.getFolder());
            values.put("download_size", data.getDownloadSize());
            values.put("download_total_size", data.getTotalSize());
            values.put("download_status", data.getStatus());
            values.put("download_type", data.getTaskType());
            String where = "download_id=" + data.getId();
            returnValue = context.getContentResolver().update(ThemeDBProvider.DOWNLOAD_URI, values,
                    where, null);
        } while (false);

        return returnValue;
    }

    /**
     * Writes only the progress fields, download_size, download_total_size and download_status,
     * with the same -1 and row-count results as updateDownloadTask.
     */
    public static int updateDownloadProgress(Context context, ThemeDownloadTask data) {
        int returnValue = -1;
        do {
            if (data == null || data.getId() <= 0) {
                break;
            }

            ContentValues values = new ContentValues();
            values.put("download_size", data.getDownloadSize());
            values.put("download_total_size", data.getTotalSize());
            values.put("download_status", data.getStatus());
            String where = "download_id=" + data.getId();
            returnValue = context.getContentResolver().update(ThemeDBProvider.DOWNLOAD_URI, values,
                    where, null);
        } while (false);

        return returnValue;
    }


    /**
     * Removes every task row belonging to one theme and returns how many were deleted; provider
     * exceptions reach the caller.
     */
    public static int deleteDownloadTasks(Context context, int themeId) {
        // delete in db
        String where = "download_theme_id=" + themeId;
        return context.getContentResolver().delete(
                ThemeDBProvider.DOWNLOAD_URI, where, null);
    }

}
