/*
 * Wraps ContentResolver calls against LauncherFunctionProvider for four tables: surveys, weather,
 * user feedback messages and a package whitelist. Instance methods use the application context
 * taken from LauncherApp when the helper is built. The weather methods are static and take the
 * caller's Context. Survey rows follow a flow: saveSurvyInfos replaces rows by survyId,
 * markPicReady flags rows whose picture has downloaded, and getReadyInfos and the version queries
 * read them back. Weather and feedback writes either replace the whole table or upsert by datetime
 * and then trim old rows, and each reader maps cursor columns onto model objects.
 */
package com.tencent.qlauncher.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.model.UserCeSurvyInfo;
import com.tencent.qlauncher.preference.FeedbackMessage;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qube.asset.QubeFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import qrom.component.log.QRomLog;

public final class LauncherFunctionDataHelper {
    private static final String TAG = "LauncherFunctionDataHelper";

    /**
     * Taken once from the application singleton when the helper is created; every instance method
     * resolves its ContentResolver through it.
     */
    private Context context = LauncherApp.getInstance();

    /**
     * Computed once at class load from the sdcard root plus "Wallpaper/Internal".
     */
    public static final String wallpaperPath = QubeFileUtil.getSdcardRoot() + File.separator + "Wallpaper/Internal";

    /**
     * 获取除本版本外的所有图片的url List<br/>
     * 返回所有其它版本图片的url
     */
    public final List<String> getPicUrlsByVersion(String expectVersion) {
        // Stays null, not an empty list, when every row matches expectVersion or the table is
        // empty.
        List<String> result = null;
        // SQL "<>" does not match rows whose survyVersion is NULL, so those rows are left out.
        List<UserCeSurvyInfo> lst = queryInfos("survyVersion <> ?", new String[] {
                expectVersion
        }, "_id ASC");
        if (lst != null && !lst.isEmpty()) {
            result = new ArrayList<String>();
            for (UserCeSurvyInfo info : lst) {
                // One entry per row, so a picUrl shared by several surveys appears once for each
                // row.
                result.add(info == null ? null : info.picUrl);
            }
        }
        return result;
    }

    /**
     * 根据问卷id获取问卷在当前版本的图片路径
     */
    public final String getSurvyPicUrl(int survyId, String currentVersion) {
        String result = null;
        // The subquery finds the picUrl of the given survyId, and the outer filter counts rows
        // with that picUrl in currentVersion.
        String selection = "picUrl = (select picUrl from user_ce_survy where survyId = ?) and survyVersion = ?";
        ContentResolver resolver = context.getContentResolver();
        // Selecting count(picUrl) with no grouping returns a single row. picUrl is returned only
        // when exactly one row matches; for example, two matching rows give count 2 and the method
        // returns null.
        Cursor cursor = resolver.query(LauncherFunctionProvider.survyUri, new String[] {
                "count(picUrl)", "picUrl"
        }, selection, new String[] {
                String.valueOf(survyId), currentVersion
        }, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getInt(0) == 1) {
                    result = cursor.getString(1);
                }
            } catch (Exception e) {
                // A read failure is logged and null is returned.
                QRomLog.e(TAG, "getSurvyPicurlBySurvyId happen error, cause by: " + e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 取出所有已下载的UserCeSurvyInfo（图片）
     */
    public final List<UserCeSurvyInfo> getReadyInfos() {
        // picReady is set to 1 by markPicReady once a picture has downloaded.
        String selection = "picReady = ?";
        String[] selectionArgs = new String[] {
                "1"
        };
        String sortOrder = "_id ASC,survyVersion ASC";
        return queryInfos(selection, selectionArgs, sortOrder);
    }

    /**
     * 从数据库查询问卷记录
     */
    private List<UserCeSurvyInfo> queryInfos(String selection, String[] selectionArgs, String sortOrder) {
        // Returns an empty list, never null, when the cursor is null or has no rows.
        List<UserCeSurvyInfo> result = new ArrayList<UserCeSurvyInfo>(32);

        String[] projection = new String[] {
                "_id", "survyId", "survyType", "survyVersion", "question", "picUrl", "options", "optionType",
                "adviceTips", "adviceMsg", "tailSuccTips", "tailSuccPicurl", "tailSuccUrl", "tailFailTips",
                "tailFailPicurl", "tailFailUrl", "hasChecked", "picReady"
        };
        Cursor cursor = context.getContentResolver().query(LauncherFunctionProvider.survyUri, projection, selection, selectionArgs, sortOrder);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Column indices are looked up once, in projection order, so columnIndices[k]
                    // belongs to projection[k]. The array is exactly projection.length long, so
                    // getColumnIndexes fills it in place.
                    int[] columnIndices = new int[projection.length];
                    // A missing column throws from getColumnIndexOrThrow; nothing catches it here,
                    // so it reaches the caller after finally closes the cursor.
                    getColumnIndexes(cursor, projection, columnIndices);
                    do {
                        UserCeSurvyInfo info = new UserCeSurvyInfo();
                        info.id = cursor.getLong(columnIndices[0]);
                        info.survyId = cursor.getInt(columnIndices[1]);
                        info.survyType = cursor.getInt(columnIndices[2]);
                        info.version = cursor.getString(columnIndices[3]);
                        info.question = cursor.getString(columnIndices[4]);
                        info.picUrl = cursor.getString(columnIndices[5]);
                        info.options = cursor.getString(columnIndices[6]);
                        info.choiceType = cursor.getInt(columnIndices[7]);
                        info.adviceTips = cursor.getString(columnIndices[8]);
                        info.adviceMsg = cursor.getString(columnIndices[9]);
                        info.tailSuccTips = cursor.getString(columnIndices[10]);
                        info.tailSuccPicurl = cursor.getString(columnIndices[11]);
                        info.tailSuccUrl = cursor.getString(columnIndices[12]);
                        info.tailFailTips = cursor.getString(columnIndices[13]);
                        info.tailFailPicurl = cursor.getString(columnIndices[14]);
                        info.tailFailUrl = cursor.getString(columnIndices[15]);
                        // Any stored value above 0 reads as true; 0 and negative values read as
                        // false.
                        info.hasChecked = cursor.getInt(columnIndices[16]) > 0;
                        info.isReady = cursor.getInt(columnIndices[17]) > 0;
                        result.add(info);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 保存问卷信息到数据库
     */
    public final void saveSurvyInfos(List<UserCeSurvyInfo> surviesList) {
        if (surviesList == null || surviesList.isEmpty()) {
            return;
        }
        final int sumCount = surviesList.size();

        // 1.删除同id的已有问卷
        List<Integer> pk = new ArrayList<Integer>();
        for (UserCeSurvyInfo info : surviesList) {
            pk.add(info.survyId);
        }
        // deleteSurvyBatch swallows its own failures, so the insert below still runs even when the
        // old rows were not removed.
        deleteSurvyBatch(pk);

        // 2.转换为ContentValues
        ContentValues[] values = new ContentValues[sumCount];
        for (int i = 0; i < values.length; i++) {
            UserCeSurvyInfo info = surviesList.get(i);
            // Each slot gets a fresh ContentValues, which the info object fills for the bulk
            // insert.
            info.onAddToDatabase(values[i] = new ContentValues());
        }

        // 3.插入新的问卷信息
        context.getContentResolver().bulkInsert(LauncherFunctionProvider.survyUri, values);
    }

    /**
     * 将已下载的问卷图片进行标志
     */
    public final int markPicReady(String url, boolean success) {
        // Marks every row that shares this picUrl, so one download serves all surveys using the
        // same image; the return value is the number of rows updated.
        ContentValues values = new ContentValues();
        values.put("picReady", 1);

        int updated = context.getContentResolver().update(LauncherFunctionProvider.survyUri, values, "picUrl = ?", new String[] {
                url
        });
        return updated;
    }

    /**
     * 对问卷表中的选择状态进行标志
     */
    public final void markChecked(int survyId, boolean canJump) {
        // Flags every row carrying this survyId, which is one row per version if several versions
        // are stored.
        ContentValues values = new ContentValues();
        values.put("hasChecked", 1);
        context.getContentResolver().update(LauncherFunctionProvider.survyUri, values, "survyId = ?", new String[] {
                String.valueOf(survyId)
        });
    }

    /**
     * 删除其它版本问卷
     */
    public final int deleteOtherVersions(String versionName) {
        String whereClause = "survyVersion <> ?";
        String[] whereArgs = new String[] {
                versionName
        };
        // Returns the number of rows deleted; as in getPicUrlsByVersion, rows with a NULL version
        // do not match "<>" and are kept.
        return context.getContentResolver().delete(LauncherFunctionProvider.survyUri, whereClause, whereArgs);
    }

    /**
     * 根据图片url删除记录
     */
    public final void deletePicUrl(String picUrl) {
        String whereClause = "picUrl = ?";
        String[] whereArgs = new String[] {
                picUrl
        };
        context.getContentResolver().delete(LauncherFunctionProvider.survyUri, whereClause, whereArgs);
    }

    /**
     * 根据问卷id删除记录
     */
    public final void deleteSurvy(int survyId) {
        context.getContentResolver().delete(LauncherFunctionProvider.survyUri, "survyId = ?", new String[] {
                String.valueOf(survyId)
        });
    }

    /**
     * 清空问卷表
     */
    public final void deleteAllSurvy() {
        // A null selection deletes every survey row.
        context.getContentResolver().delete(LauncherFunctionProvider.survyUri, null, null);
    }

    /**
     * 按问卷id批量删除
     */
    private void deleteSurvyBatch(List<Integer> versionList) {
        // The ids come from saveSurvyInfos; an empty or null list sends no batch.
        if (versionList == null || versionList.isEmpty()) {
            return;
        }

        // Queues one delete per id and sends them together through applyBatch on the provider
        // authority. Duplicate ids only queue extra deletes that match nothing.
        ArrayList<ContentProviderOperation> opts = new ArrayList<ContentProviderOperation>(32);

        for (Integer version : versionList) {
            opts.add(ContentProviderOperation.newDelete(LauncherFunctionProvider.survyUri).withSelection(
                    "survyId = ?", new String[] {
                        String.valueOf(version.intValue())
                    }).build());
        }

        if (!opts.isEmpty()) {
            try {
                // Remote and operation failures are swallowed, so the caller goes on to insert
                // regardless.
                context.getContentResolver().applyBatch(LauncherFunctionProvider.authority, opts);
            } catch (RemoteException e) {
            } catch (OperationApplicationException e) {
            }
        }
    }

    public static void clearWeatherData(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // A null selection removes every weather row; any failure is printed and not passed
            // on.
            resolver.delete(LauncherFunctionProvider.weatherUri, null, null);
            QRomLog.e("cdd", "clearWeatherDBData");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存天气信息到数据库
     * 
     * @param context 上下文
     * @param weatherInfos 天气信息数组
     */
    public static boolean saveWeatherInfos(Context context, WeatherInfo[] weatherInfos) {
        boolean res = false;
        // A null or empty array returns false without touching the table.
        if (weatherInfos != null && weatherInfos.length > 0) {
            try {
                ContentResolver resolver = context.getContentResolver();
                // The table is emptied first so it holds only this array. If an insert throws
                // partway, the rows already inserted stay and the method returns false.
                resolver.delete(LauncherFunctionProvider.weatherUri, null, null);

                ContentValues values = new ContentValues();
                for (int i = 0; i < weatherInfos.length; i++) {
                    WeatherInfo weatherInfo = weatherInfos[i];
                    // values is reused across days, so it is cleared to drop fields from the
                    // previous day.
                    values.clear();
                    values.put("query_time", weatherInfo.mQueryTime);
                    // The array position becomes day_index; getWeatherInfos sorts by it and uses
                    // it as the list index.
                    values.put("day_index", i);
                    values.put("city_name", weatherInfo.mCityName);
                    values.put("AQI", weatherInfo.mAQI);
                    values.put("AQIDes", weatherInfo.mAQIDes);
                    values.put("day", weatherInfo.mDay);
                    values.put("lunar_year", weatherInfo.mLunarYear);
                    values.put("max_t", weatherInfo.mMaxT);
                    values.put("min_t", weatherInfo.mMinT);
                    values.put("weather_index", weatherInfo.mWeatherIndex);
                    values.put("weather_text", weatherInfo.mWeather);
                    values.put("week", weatherInfo.mWeek);
                    values.put("current_t", weatherInfo.mCurrentT);
                    values.put("clothes", weatherInfo.mClothes);
                    values.put("day_weather_index", weatherInfo.mDayWeaIndex);
                    values.put("night_weather_index", weatherInfo.mNightWeaIndex);
                    resolver.insert(LauncherFunctionProvider.weatherUri, values);
                }
                // Set only after every insert returned without an exception; the URIs that insert
                // returns are not checked.
                res = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 从数据库中获取天气信息
     * 
     * @param context 上下文
     * @return 天气信息列表，查询失败时为null
     */
    public static ArrayList<WeatherInfo> getWeatherInfos(Context context) {
        ArrayList<WeatherInfo> list = new ArrayList<WeatherInfo>(0);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LauncherFunctionProvider.weatherUri, null, null, null, "day_index ASC");
            // A null cursor yields null, while an empty table yields an empty list.
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                // A missing column throws here; the catch below turns this into a null result.
                int queryTimeIndex = cursor.getColumnIndexOrThrow("query_time");
                int cityNameIndex = cursor.getColumnIndexOrThrow("city_name");
                int dayIndexIndex = cursor.getColumnIndexOrThrow("day_index");
                int maxTIndex = cursor.getColumnIndexOrThrow("max_t");
                int minTIndex = cursor.getColumnIndexOrThrow("min_t");
                int AQIIndex = cursor.getColumnIndexOrThrow("AQI");
                int AQIDesIndex = cursor.getColumnIndexOrThrow("AQIDes");

                int dayIdx = cursor.getColumnIndexOrThrow("day");
                int lunarYearIdx = cursor.getColumnIndexOrThrow("lunar_year");
                int weatherIndexIndex = cursor.getColumnIndexOrThrow("weather_index");
                int weatherTextIdx = cursor.getColumnIndexOrThrow("weather_text");
                int weekIdx = cursor.getColumnIndexOrThrow("week");
                int currentTIdx = cursor.getColumnIndexOrThrow("current_t");
                int clothesIdx = cursor.getColumnIndexOrThrow("clothes");

                int dayWeatherIndex = cursor.getColumnIndexOrThrow("day_weather_index");
                int nightWeatherIndex = cursor.getColumnIndexOrThrow("night_weather_index");
                do {
                    WeatherInfo weatherInfo = new WeatherInfo();
                    int dayIndex = cursor.getInt(dayIndexIndex);

                    weatherInfo.mQueryTime = cursor.getLong(queryTimeIndex);
                    weatherInfo.mCityName = cursor.getString(cityNameIndex);
                    weatherInfo.mMaxT = cursor.getString(maxTIndex);
                    weatherInfo.mMinT = cursor.getString(minTIndex);
                    weatherInfo.mWeatherIndex = cursor.getString(weatherIndexIndex);
                    weatherInfo.mWeather = cursor.getString(weatherTextIdx);
                    weatherInfo.mDay = cursor.getString(dayIdx);
                    weatherInfo.mWeek = cursor.getString(weekIdx);
                    weatherInfo.mLunarYear = cursor.getString(lunarYearIdx);
                    weatherInfo.mAQIDes = cursor.getString(AQIDesIndex);
                    weatherInfo.mAQI = cursor.getString(AQIIndex);
                    weatherInfo.mCurrentT = cursor.getString(currentTIdx);
                    weatherInfo.mClothes = cursor.getString(clothesIdx);

                    weatherInfo.mDayWeaIndex = cursor.getInt(dayWeatherIndex);
                    weatherInfo.mNightWeaIndex = cursor.getInt(nightWeatherIndex);
                    // Inserts at position dayIndex, so indices must arrive in order with no gaps.
                    // For example, rows 0,1,2 go to positions 0,1,2. Rows 0,2 throw
                    // IndexOutOfBoundsException on the second row, and the method returns null.
                    list.add(dayIndex, weatherInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards the rows already read, so callers get null rather than a
            // partial forecast.
            list = null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 按列名顺序取出列索引，写入columnIndices
     */
    private static void getColumnIndexes(Cursor cursor, String[] columns, int[] columnIndices) {
        // Does nothing when the cursor or column list is null or empty.
        if (cursor != null && columns != null && columns.length > 0) {
            // 数组不足时改用新数组，调用方拿不到其中的结果
            if (columnIndices == null || columnIndices.length < columns.length) {
                columnIndices = new int[columns.length];
            }
            for (int i = 0; i < columns.length; i++) {
                // Throws IllegalArgumentException when a column is missing from the cursor.
                columnIndices[i] = cursor.getColumnIndexOrThrow(columns[i]);
            }
        }
    }

    /**
     * 将反馈消息保存到数据库
     */
    public final void saveMessage(FeedbackMessage message) {
        Cursor cursor = null;

        if (message == null) {
            return;
        }
        // datetime serves as the message's identity for both the existence check and the update
        // below.
        long time = message.time;
        ContentResolver resolver = context.getContentResolver();
        // 查询反馈消息是否已经存在
        cursor = resolver.query(LauncherFunctionProvider.userFeedUri, new String[] {
                "_id"
        }, "datetime =? ", new String[] {
            String.valueOf(time)
        }, null);

        // 判断该反馈内容是否属于新插入
        boolean insertNew = true;

        // A null cursor leaves insertNew true, so the message is inserted.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                insertNew = false;
            } else {
                insertNew = true;
            }
            cursor.close();
        }

        ContentValues values = message.toContentValues();
        // Nothing is written when toContentValues returns null or no values, but the trim step
        // below still runs.
        if (values != null && values.size() != 0) {
            // 插入新消息
            if (insertNew) {
                resolver.insert(LauncherFunctionProvider.userFeedUri, values);
            } else {
                // 更新消息
                resolver.update(LauncherFunctionProvider.userFeedUri, values, "datetime=? ", new String[] {
                        String.valueOf(time)
                });
            }
        }

        // 如果是普通消息且超过100条，删除过时的消息
        try {
            // Reads every datetime, newest first, to find the cutoff for trimming.
            cursor = resolver.query(LauncherFunctionProvider.userFeedUri, new String[] {
                    "datetime"
            }, null, null, "datetime desc");
            if (cursor != null) {
                // Trims only when this message has sendBy 0 and the table holds more than 100
                // rows. Position 100 is the 101st newest row; for example, with 105 rows whose
                // 101st newest time is T, every row older than T is deleted, leaving 101 rows, or
                // more if several rows share T. Rows of every sendby value are removed.
                if (message.sendBy == 0 && cursor.getCount() > 100) {
                    cursor.moveToPosition(100);
                    long expiredTime = cursor.getLong(cursor.getColumnIndex("datetime"));

                    resolver.delete(LauncherFunctionProvider.userFeedUri, "datetime < ? ", new String[] {
                            String.valueOf(expiredTime)
                    });
                }
            }
        } catch (final Exception e) {
        } finally {
            // The trim cursor is closed here, and any error from the trim is ignored.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // 获取最新一条回复信息的时间 (replies are sendby 1; the user's own texts don't count)
    public final long getLatestDatetime() {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        long datetime = 0;
        cursor = resolver.query(LauncherFunctionProvider.userFeedUri, new String[] {
                "datetime"
        }, "sendby= ?", new String[] {
            String.valueOf(1)
        }, "datetime desc");

        // Returns 0 when the cursor is null or no row has sendby 1. Because the rows are newest
        // first, the first row holds the largest datetime.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                datetime = cursor.getLong(cursor.getColumnIndex("datetime"));
            }
            cursor.close();
        }
        return datetime;
    }

    /**
     * 从数据库中获取反馈消息
     * 
     * @return 反馈消息List
     */
    public final List<FeedbackMessage> getMessages() {
        // Stays null when there are no rows. An exception stops reading and returns the messages
        // gathered so far.
        ArrayList<FeedbackMessage> messageList = null;

        Cursor cursor = context.getContentResolver().query(LauncherFunctionProvider.userFeedUri, null, null, null, "datetime asc");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    messageList = new ArrayList<FeedbackMessage>();
                    do {
                        FeedbackMessage message = new FeedbackMessage();

                        message.content = cursor.getString(cursor.getColumnIndex("content"));
                        message.time = cursor.getLong(cursor.getColumnIndex("datetime"));
                        message.qqNum = cursor.getString(cursor.getColumnIndex("qqnum"));
                        message.sendBy = cursor.getInt(cursor.getColumnIndex("sendby"));
                        message.infoStatus = cursor.getInt(cursor.getColumnIndex("infostatus"));
                        message.remark1 = cursor.getString(cursor.getColumnIndex("remark1"));
                        message.remark2 = cursor.getString(cursor.getColumnIndex("remark2"));
                        messageList.add(message);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return messageList;
    }

    /**
     * 判断是否已经有发送过得反馈消息
     */
    public final boolean hasSentMessage() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(LauncherFunctionProvider.userFeedUri, new String[] {
                    "_id"
            }, "sendby= ?", new String[] {
                String.valueOf(1)
            }, "datetime desc");
            // Returns true as soon as any row with sendby 1 exists; the sort order does not affect
            // the result.
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 从数据库取出白名单
     */
    public final HashSet<String> getPackageNames() {
        // A HashSet keeps each package name once even when the whitelist holds duplicate rows. A
        // read error is printed, and the names read so far are returned.
        HashSet<String> whitelistSet = new HashSet<String>();
        Cursor cursor = context.getContentResolver().query(LauncherFunctionProvider.whiteListUri, new String[] {
            "packagename"
        }, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int packageNameIndex = cursor.getColumnIndex("packagename");
                    do {
                        String sBuf = cursor.getString(packageNameIndex);
                        whitelistSet.add(sBuf);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return whitelistSet;
    }

    /**
     * 从数据库取出iscankill为0的白名单包名
     */
    public final HashSet<String> getDefaultWhiteListPackages() {
        // Only rows with iscankill 0 are returned; rows written by saveCanKillPackages carry 1 and
        // are left out.
        HashSet<String> result = new HashSet<String>();
        Cursor cursor = context.getContentResolver().query(LauncherFunctionProvider.whiteListUri, new String[] {
            "packagename"
        }, "iscankill=?", new String[] {
            "0"
        }, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int packageNameIndex = cursor.getColumnIndex("packagename");
                    do {
                        String sBuf = cursor.getString(packageNameIndex);
                        result.add(sBuf);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 保存可自杀白名单至数据库
     */
    public final void saveCanKillPackages(List<String> packageNames) {
        // A null list changes nothing. An empty list still deletes all iscankill=1 rows and
        // inserts none.
        if (packageNames == null)
            return;
        // Replaces only the rows with iscankill=1, so rows with iscankill 0 survive. Each insert
        // is a separate call, so a failure partway leaves a partial list.
        deleteCanKillPackages();
        for (String s : packageNames) {
            ContentValues cv = new ContentValues();
            cv.put("packagename", s);
            cv.put("iscankill", 1);
            context.getContentResolver().insert(LauncherFunctionProvider.whiteListUri, cv);
        }
    }

    /**
     * 从数据库删除所有可自杀包名
     */
    private int deleteCanKillPackages() {
        // Returns the number of rows removed.
        return context.getContentResolver().delete(LauncherFunctionProvider.whiteListUri, "iscankill=1", null);
    }

}
