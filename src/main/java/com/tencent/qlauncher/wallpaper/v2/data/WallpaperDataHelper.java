/*
 * Reads and writes two content-provider tables of the launcher: a wallpaper table whose rows are
 * matched by sProtoUrl, and a rolling-wallpaper file table whose rows are matched by file_path.
 * loadAllWallpapers merges three sources into one list of WallpaperEntry in a fixed order:
 * downloaded rows from the provider, built-in files listed in an ini file under
 * WallpaperBaseActions.wallpaperDir, and entries from an XML resource. The other static methods
 * insert, update and delete rows one wallpaper or one file path at a time. syncWallpaperFiles
 * compares two file lists to bring the file table in line. Many of the calls catch provider
 * exceptions, log them and return a count or a partial result.
 */
package com.tencent.qlauncher.wallpaper.v2.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.db.LauncherFunctionProvider;
import com.tencent.qlauncher.wallpaper.v2.base.WallpaperBaseActions;
import com.tencent.qube.asset.IniConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import qrom.component.log.QRomLog;

public final class WallpaperDataHelper {
    /**
     * Each source may return null, so only non-empty lists are appended. The result is never null
     * and keeps source order: downloaded rows first (newest _id first), then ini-listed files,
     * then XML resources. Nothing here removes duplicates across sources.
     */
    public final List loadAllWallpapers(Context context) {
        List list = new ArrayList(0);
        List downloadedList = queryDownloadedWallpapers(context);
        if (downloadedList != null && !downloadedList.isEmpty()) {
            QRomLog.d("WallpaperDataHelper", "downloadedList = " + downloadedList.size());
            list.addAll(downloadedList);
        }
        List internalList = loadBuiltInWallpapers();
        if (internalList != null && internalList.size() > 0) {
            QRomLog.d("WallpaperDataHelper", "internalList = " + internalList.size());
            list.addAll(internalList);
        }
        // The XML lookup uses this context's Resources but resolves resource names against the
        // "android" package.
        List xmlList = parseWallpaperXml(context.getResources(), "android");
        if (xmlList != null && xmlList.size() > 0) {
            QRomLog.d("WallpaperDataHelper", "internalList2 = " + xmlList.size());
            list.addAll(xmlList);
        }
        return list;
    }

    /**
     * Returns null when the provider gives no cursor or no rows; otherwise it returns one entry
     * per row in descending _id order. If a column is missing or a read throws, the exception is
     * logged and the rows already added are returned. The cursor is closed either way. Every row
     * gets location 0 and origin 1, and deletable stays false.
     */
    private static List<WallpaperEntry> queryDownloadedWallpapers(Context context) {
        List<WallpaperEntry> list = null;
        String[] projection = {"iId","sName","sThumbnailsUrl","sProtoUrl","eAdaptedColor","isProcessed","_id","sPreviewUrl"};
        String sortOrder = "_id desc";
        Cursor cursor = context.getContentResolver().query(LauncherFunctionProvider.wallpaperUri, projection, null, null, sortOrder);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    list = new ArrayList();
                    int[] columnIndex = new int[projection.length];
                    // Indexes follow the projection order, so columnIndex[k] is the column of
                    // projection[k]. getColumnIndexOrThrow throws if a column is absent, and that
                    // exception lands in the catch below.
                    resolveColumnIndexes(cursor, projection, columnIndex);
                    do {
                        WallpaperEntry wallpaperInfo = new WallpaperEntry();
                        wallpaperInfo.wallpaperId = cursor.getInt(columnIndex[0]);
                        wallpaperInfo.name = cursor.getString(columnIndex[1]);
                        wallpaperInfo.thumbnailUrl = cursor.getString(columnIndex[2]);
                        wallpaperInfo.protoUrl = cursor.getString(columnIndex[3]);
                        wallpaperInfo.adaptedColor = cursor.getInt(columnIndex[4]);
                        wallpaperInfo.processed = cursor.getInt(columnIndex[5]) == 1;
                        wallpaperInfo.location = 0;
                        wallpaperInfo.origin = 1;
                        wallpaperInfo.dbRowId = cursor.getInt(columnIndex[6]);
                        wallpaperInfo.previewUrl = cursor.getString(columnIndex[7]);
                        // An empty thumbnail falls back to the preview URL, and failing that to
                        // the full image URL. For example, a row with sThumbnailsUrl "" and
                        // sPreviewUrl null ends up with thumbnailUrl equal to protoUrl.
                        if (TextUtils.isEmpty(wallpaperInfo.thumbnailUrl)) {
                            if (!TextUtils.isEmpty(wallpaperInfo.previewUrl)) {
                                wallpaperInfo.thumbnailUrl = wallpaperInfo.previewUrl;
                            } else {
                                wallpaperInfo.thumbnailUrl = wallpaperInfo.protoUrl;
                            }
                        }
                        list.add(wallpaperInfo);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                QRomLog.w("WallpaperDataHelper", "get wallPaper info happen error, cause by: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Reads build_in.ini from the wallpaper directory; its Internal_Wallpaper_Files section lists
     * comma-separated file names under the key Files. Returns null if the ini file is absent or
     * its Files value is empty. Returns an empty list if no listed name has a file under Original.
     * Each entry points at absolute local file paths, is marked processed and not deletable, and
     * has origin 1 and location 1.
     */
    private static List<WallpaperEntry> loadBuiltInWallpapers() {
        List<WallpaperEntry> list = null;
        File configFile = new File(WallpaperBaseActions.wallpaperDir + File.separator + "build_in.ini");
        if (configFile.exists()) {
            IniConfig ini = new IniConfig();
            try {
                ini.load(configFile);
                String tmpString = ini.getValue("Internal_Wallpaper_Files", "Files");
                if (!TextUtils.isEmpty(tmpString)) {
                    String[] nameArray = tmpString.split(",");
                    if (nameArray != null && nameArray.length > 0) {
                        list = new ArrayList();
                        for (String name : nameArray) {
                            // Empty names come from doubled or leading commas, so "a.jpg,,b.jpg"
                            // splits into three names and the middle one is skipped. Names are not
                            // trimmed, so a space after a comma stays part of the file name.
                            if(TextUtils.isEmpty(name)) continue;
                            File thumbnailFile = new File(WallpaperBaseActions.wallpaperDir + "/Thumbnails/" + name);
                            File origFile = new File(WallpaperBaseActions.wallpaperDir + "/Original/" + name);
                            // Only the original file is required; when the thumbnail is missing,
                            // thumbnailUrl reuses the original's path.
                            if (origFile.exists()) {
                                String displayName = ini.getValue(name, "DisplayName");
                                String widgetColor = ini.getValue(name, "WidgetColor");
                                WallpaperEntry wallPaperInfo = new WallpaperEntry();
                                // A missing DisplayName falls back to a string resource; a present
                                // one is trimmed.
                                wallPaperInfo.name = displayName == null ? LauncherApp.getInstance().getResources().getString(R.string.wallpaperdatahelper_classical_wallpaper) : displayName.trim();
                                // WidgetColor defaults to 1 when it is empty or not a decimal
                                // integer, so "2" gives 2 and "red" gives 1.
                                if (TextUtils.isEmpty(widgetColor)) {
                                    wallPaperInfo.adaptedColor = 1;
                                } else {
                                    try {
                                        wallPaperInfo.adaptedColor = Integer.parseInt(widgetColor);
                                    } catch (NumberFormatException e) {
                                        wallPaperInfo.adaptedColor = 1;
                                    }
                                }
                                wallPaperInfo.origin = 1;
                                wallPaperInfo.location = 1;
                                wallPaperInfo.deletable = false;
                                wallPaperInfo.protoUrl = origFile.getAbsolutePath();
                                wallPaperInfo.thumbnailUrl = thumbnailFile.exists() ? thumbnailFile.getAbsolutePath() : wallPaperInfo.protoUrl;
                                wallPaperInfo.processed = true;
                                list.add(wallPaperInfo);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // unreadable config: no built-in wallpapers
            }
        }
        return list;
    }

	/**
	 * Looks up the XML resource wallpaper_list in the given package and walks it with the pull
	 * parser. It skips events until the first WallpaperList start tag, then collects each
	 * Wallpaper start tag until the matching WallpaperList end tag. Returns null if the resource
	 * id is 0 or no WallpaperList tag appears. A parse exception is logged and any entries already
	 * collected are returned. The parser is closed in all cases.
	 */
	private List<WallpaperEntry> parseWallpaperXml(Resources resources, String packageName) {
		List<WallpaperEntry> list = null;
		int resId = resources.getIdentifier("xml/wallpaper_list", null, packageName);
		if (resId != 0) {
			XmlResourceParser parser = resources.getXml(resId);
			if (parser != null) {
				try {
					while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
						String tagName = parser.getName();
						if(parser.getEventType() == XmlPullParser.START_TAG && TextUtils.equals(tagName, "WallpaperList")) {
							list = new ArrayList<WallpaperEntry>();
							parser.next();
							while (true) {
								tagName = parser.getName();
								if (TextUtils.equals(tagName, "WallpaperList") && parser.getEventType() == XmlPullParser.END_TAG) {
									break;
								}
								if(TextUtils.equals(tagName, "Wallpaper") && parser.getEventType() == XmlPullParser.START_TAG) {
                                    String title = parser.getAttributeValue(null, "title");
                                    String original = parser.getAttributeValue(null, "original");
                                    String thumbnail = parser.getAttributeValue(null, "thumbnail");
                                    // The title attribute is treated as a resource name. If it
                                    // resolves, the localized string becomes the display name;
                                    // otherwise the raw attribute text is used.
                                    int titleId = resources.getIdentifier(title, null, packageName);
                                    WallpaperEntry wallPaperInfo = new WallpaperEntry();
                                    wallPaperInfo.adaptedColor = 1;
                                    wallPaperInfo.origin = 2;
                                    wallPaperInfo.location = 1;
                                    wallPaperInfo.deletable = false;
                                    wallPaperInfo.name = titleId != 0 ? resources.getString(titleId) : title;
                                    // Unlike the other sources, thumbnailUrl and protoUrl here
                                    // hold resource ids written as decimal strings, not paths or
                                    // URLs. A name that does not resolve yields "0".
                                    wallPaperInfo.thumbnailUrl = String.valueOf(resources.getIdentifier(thumbnail, null, packageName));
                                    wallPaperInfo.protoUrl = String.valueOf(resources.getIdentifier(original, null, packageName));
                                    wallPaperInfo.processed = true;
                                    list.add(wallPaperInfo);
                                }
                                // Advancing on every event, matched or not, moves the inner loop
                                // through text and end tags until it reaches the WallpaperList end
                                // tag.
                                parser.next();
							}
							// Leaving the outer loop here means only the first WallpaperList
							// element is read.
							break;
						}
						parser.next();
					}
				} catch (Exception e) {
                    QRomLog.w(getClass().getName(), e.getMessage());
                } finally {
					if (parser != null) {
						parser.close();
					}
				}
			}
		}
        return list;
	}

    /**
     * Unlike queryDownloadedWallpapers, this never returns null: with no cursor, no rows, or an
     * exception before the first row, it returns an empty list. Each row yields the stored file
     * path and its integer source. If reading fails partway, the rows read so far are returned
     * after the error is logged.
     */
    public static List<RollingWallpaperEntity> queryWallpaperFiles(Context context) {
        List<RollingWallpaperEntity> infoList = new ArrayList(0);
        String[] PROJECTION = {"file_path","file_source" } ;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LauncherFunctionProvider.repeatWallpaperUri, PROJECTION, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                infoList = new ArrayList();
                int[] columnIndex = new int[PROJECTION.length];
                resolveColumnIndexes(cursor, PROJECTION, columnIndex);
                do{
                    RollingWallpaperEntity info = new RollingWallpaperEntity();
                    info.filePath = cursor.getString(columnIndex[0]);
                    info.source = cursor.getInt(columnIndex[1]);
                    infoList.add(info);
                }while(cursor.moveToNext());
            }
        } catch (Exception e) {
            QRomLog.w("WallpaperDataHelper", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infoList;
    }

    /**
     * Deletes, in one statement, every downloaded-wallpaper row whose sProtoUrl matches any entry,
     * using one placeholder per entry. For three entries the selection is "sProtoUrl in (?,?,?)"
     * with the three URLs as arguments. A null protoUrl is passed as the text "null". Returns the
     * provider's deleted-row count, or 0 for a null or empty list; provider exceptions are not
     * caught here.
     */
    public static int deleteDownloadedWallpapers(Context context, List<WallpaperEntry> targetList) {
        int ret = 0;
        if (targetList != null && !targetList.isEmpty()) {
            StringBuilder urlStringBuffer = new StringBuilder();
            urlStringBuffer.append("sProtoUrl in (");
            String[] selectionArgs = new String[targetList.size()];
            for (int index = 0; index < targetList.size(); index++) {
                if (index != 0) {
                    urlStringBuffer.append(",");
                }
                urlStringBuffer.append("?");
                selectionArgs[index] = String.valueOf(targetList.get(index).protoUrl);
            }
            urlStringBuffer.append(")");
            ret = context.getContentResolver().delete(LauncherFunctionProvider.wallpaperUri, urlStringBuffer.toString(), selectionArgs);
        }
        return ret;
    }

    /**
     * Writes only the isProcessed column (1 or 0), for every row whose sProtoUrl equals the
     * entry's, so several rows with that URL change together. Returns the updated-row count, or 0
     * for a null entry or when the provider throws.
     */
    public static int updateProcessedFlag(Context context, WallpaperEntry targetObject) {
        int ret = 0;
        if (targetObject != null) {
            ContentValues cv = new ContentValues();
            cv.put("isProcessed", targetObject.processed ? 1 : 0);
            try {
                String selection = "sProtoUrl= ?";
                ret = context.getContentResolver().update(LauncherFunctionProvider.wallpaperUri, cv, selection, new String[] { String.valueOf(targetObject.protoUrl) });
            } catch (Exception e) {
                QRomLog.w("WallpaperDataHelper", e.getMessage());
            }
        }
        return ret;
    }

    /**
     * Issues one delete per entry, matching file_path exactly, and sums the counts. A failing
     * delete is logged and the rest still run, so the total can be less than the list size.
     */
    public static int deleteWallpaperFiles(Context context , List<RollingWallpaperEntity> infoList) {
        int result = 0;
        if (infoList != null && !infoList.isEmpty()) {
            for (RollingWallpaperEntity info : infoList) {
                try {
                    result += context.getContentResolver().delete(LauncherFunctionProvider.repeatWallpaperUri, "file_path = ?",
                            new String[] { info.filePath });
                } catch (Exception e) {
                    QRomLog.w("WallpaperDataHelper", e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * If a row with the same sProtoUrl already exists, this returns true at once without inserting
     * or setting dbRowId; the finally block still closes that cursor. A failed lookup is only
     * logged, and the insert is tried anyway. After an insert, dbRowId is parsed from the last
     * path segment of the returned URI, so ".../42" gives 42. True is returned only when that
     * happens.
     */
    public static boolean saveWallpaper(Context context,WallpaperEntry item) {
        boolean ret = false;
        if (item != null) {
            String[] selectionArgs = { String.valueOf(item.protoUrl) };
            String selection = "sProtoUrl= ?";
            Cursor c = null;
            try {
                c = context.getContentResolver().query(LauncherFunctionProvider.wallpaperUri, new String[] { "iId" }, selection, selectionArgs, null);
                if (c != null && c.moveToFirst()) {
                    return true;
                }
            } catch (Exception e) {
                QRomLog.e("WallpaperDataHelper", e.getMessage());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            ContentValues cv = new ContentValues();
            cv.put("iId", item.wallpaperId);
            cv.put("sName", item.name);
            cv.put("sAuthor", item.author);
            cv.put("sThumbnailsUrl", item.thumbnailUrl);
            cv.put("sProtoUrl", item.protoUrl);
            cv.put("eAdaptedColor", item.adaptedColor);
            cv.put("isProcessed", item.processed ? 1 : 0);
            cv.put("sPreviewUrl", item.previewUrl);
            Uri uri = context.getContentResolver().insert(LauncherFunctionProvider.wallpaperUri, cv);
            if (uri != null) {
                String id = uri.getLastPathSegment();
                if (id != null) {
                    item.dbRowId = Integer.valueOf(id);
                    ret = true;
                }
            }
        }
        return ret;
    }
    
    /**
     * Lets the sync and remove methods treat null and empty lists alike.
     */
    private static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /*
     * 同步文件系统中的壁纸文件到数据库中去
     * futureWallpaperList 中新增的条目插入数据库
     * currentWallpaperList 中已不存在的条目从数据库中删除
     */
    public static int syncWallpaperFiles(Context context,List<RollingWallpaperEntity> currentWallpaperList ,List<RollingWallpaperEntity> futureWallpaperList) {
        // Every future entry whose file_path is absent from the current list is inserted, and
        // every current entry whose path is absent from the future list is deleted. For current
        // {a, b} and future {b, c}, c is inserted and a deleted, giving 2 if both succeed. With
        // both lists null or empty, nothing happens and 0 is returned.
        int result = 0;
        List<RollingWallpaperEntity> delWallpaperList = new ArrayList<RollingWallpaperEntity>();
        List<RollingWallpaperEntity> insertWallpaperList = new ArrayList<RollingWallpaperEntity>();
        if(isNullOrEmpty(currentWallpaperList) && !isNullOrEmpty(futureWallpaperList)) {
            insertWallpaperList.addAll(futureWallpaperList);//插入
        } else if(!isNullOrEmpty(currentWallpaperList) && isNullOrEmpty(futureWallpaperList)) {
            delWallpaperList.addAll(currentWallpaperList);//删除
        } else if (!isNullOrEmpty(currentWallpaperList)) {
            // Every current entry starts marked for deletion, and each match with a future path
            // strikes it, so what remains are the paths that disappeared.
            delWallpaperList.addAll(currentWallpaperList);
            for (RollingWallpaperEntity futureEntity : futureWallpaperList) {
                boolean isExit = false;
                for (RollingWallpaperEntity currentEntity : currentWallpaperList) {
                    if (TextUtils.equals(futureEntity.filePath, currentEntity.filePath)) {
                        delWallpaperList.remove(currentEntity);
                        isExit = true;
                        break;
                    }
                }
                // A future path that is repeated in the list and absent from current is queued
                // once per occurrence.
                if (!isExit) {
                    insertWallpaperList.add(futureEntity);
                }
            }
        }
        if(!insertWallpaperList.isEmpty()) {
            ContentValues[] cv = new ContentValues[insertWallpaperList.size()];
            String filePath ;
            int source;
            for (int i = 0; i < cv.length; ++i) {
                filePath = insertWallpaperList.get(i).filePath;
                source = insertWallpaperList.get(i).source;
                cv[i] = new ContentValues();
                cv[i].put("file_path", filePath);
                cv[i].put("file_source", source);
            }
            try{
                // The bulkInsert count starts the result. If the insert throws, the result stays
                // 0, and the deletions below still run and add their counts.
                result = context.getContentResolver().bulkInsert(LauncherFunctionProvider.repeatWallpaperUri, cv);
            } catch(Exception e) {
                 QRomLog.w("WallpaperDataHelper", e.getMessage());
            }
        }
        if(!delWallpaperList.isEmpty()){
            for (RollingWallpaperEntity info : delWallpaperList) {
                try{
                    result += context.getContentResolver().delete(LauncherFunctionProvider.repeatWallpaperUri, "file_path = ?", new String[]{info.filePath});
                } catch (Exception e){
                    QRomLog.w("WallpaperDataHelper", e.getMessage());
                }
            }
        }
        return result;
    }

    /*
     * 删除壁纸
     */
    public static int removeWallpaperFiles(Context context, List<RollingWallpaperEntity> delList) {
        // Returns -1 for a null or empty list; otherwise returns the number of rows deleted, which
        // can be 0. Each path is deleted separately, and a failing delete is only logged.
        // Iteration runs over a private copy of delList.
        List<RollingWallpaperEntity> temlist = new ArrayList<RollingWallpaperEntity>();
        int result = -1;
        if(!isNullOrEmpty(delList)){
            result = 0;
            temlist.addAll(delList);
            for (RollingWallpaperEntity info : temlist) {
                try{
                    result +=context.getContentResolver().delete(LauncherFunctionProvider.repeatWallpaperUri, "file_path = ?", new String[]{info.filePath});
                } catch (Exception e){
                    QRomLog.w("WallpaperDataHelper", e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Fills the caller's array in place with indexes in projection order; getColumnIndexOrThrow
     * throws IllegalArgumentException for an absent column. Callers allocate columnIndex with
     * projection.length slots, so the array they hold is the one that gets filled.
     */
    private static void resolveColumnIndexes(Cursor cursor, String[] projection, int[] columnIndex) {
        if (cursor != null && projection != null && projection.length > 0) {
            if (columnIndex == null || columnIndex.length < projection.length) {
                columnIndex = new int[projection.length];
            }
            for (int i = 0; i < projection.length; i++) {
                columnIndex[i] = cursor.getColumnIndexOrThrow(projection[i]);
            }
        }
    }
}
