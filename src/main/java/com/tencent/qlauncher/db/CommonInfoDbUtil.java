/*
 * Stores crash reports as rows behind CommonInfoProvider.CRASH_URI and also loads a special
 * launcher folder with its shortcuts. saveCrashInfo first looks for rows matching type, message,
 * model type, state and version info. If none match, it inserts a row with count 1; otherwise it
 * rewrites the matching rows with the first match's count plus one. Both the lookup and the update
 * build their selection with buildWhereClause, so each column array must line up position by
 * position with its argument array. Query rows become CrashItem objects, with the model type
 * turned into a name.
 */
package com.tencent.qlauncher.db;

import OPT.CrashItem;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.wup.request.WupHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import qrom.component.log.QRomLog;

public final class CommonInfoDbUtil
{
  /**
   * Returns -1 when context is null or the provider returns no Uri; otherwise returns the new row
   * id parsed from the Uri, narrowed to int. Extra is only stored when non-empty, so the column
   * keeps its default otherwise.
   */
  private static int insertCrashInfo(Context context, String dateTime, String type, String message, int modelType, String extra, String state, String versionInfo)
  {
    long id = -1L;
    if (context == null)
      return (int)id;
    ContentValues values = new ContentValues();
    values.put("datetime", dateTime);
    values.put("type", type);
    values.put("message", message);
    values.put("model_type", Integer.valueOf(modelType));
    values.put("count", Integer.valueOf(1));
    values.put("state", state);
    values.put("version_info", versionInfo);
    if (!StringUtils.isEmpty(extra))
      values.put("extra", extra);
    ContentResolver resolver = context.getContentResolver();
    Uri uri = resolver.insert(CommonInfoProvider.CRASH_URI, values);
    if (uri != null)
      id = ContentUris.parseId(uri);
    return (int)id;
  }

  /**
   * Returns the number of rows the provider reports as updated. Extra is always overwritten, even
   * when null. The model type is passed as a string because selection arguments are strings.
   */
  private static int updateCrashInfo(Context context, int count, String extra, String type, String message, int modelType, String state, String versionInfo)
  {
    ContentValues values = new ContentValues();
    values.put("count", Integer.valueOf(count));
    values.put("extra", extra);
    String where = buildWhereClause(new String[] { "type", "message", "model_type", "state", "version_info" }, new String[] { "and", "and", "and", "and" });
    return context.getContentResolver().update(CommonInfoProvider.CRASH_URI, values, where, new String[] { type, message, modelType + "", state, versionInfo });
  }

  public static int recordException(Context context, Throwable throwable, String extra)
  {
    // The timestamp uses the pattern "yyyy-MM-dd HH:mm:ss" with Locale.CHINA.
    String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Calendar.getInstance().getTime());
    StringWriter writer = new StringWriter();
    throwable.printStackTrace(new PrintWriter(writer));
    String stackTrace = writer.toString();
    // Model type 3 is reported as "notify" by getModelTypeName, state "-1" is read back as status
    // -1, and the message is the full stack trace with a "TEST" prefix line.
    return saveCrashInfo(context, dateTime, throwable.getClass().getName(), "TEST \n" + stackTrace, 3, extra, String.valueOf(-1), WupHelper.buildQuaSn());
  }

  // Increments the count of a matching record, or inserts a new one if none exists.
  public static int saveCrashInfo(Context context, String dateTime, String type, String message, int modelType, String extra, String state, String versionInfo)
  {
    int result = -1;
    if (context == null)
      return result;
    // The lookup matches on the same five values as updateCrashInfo's selection, so the update
    // reaches exactly the rows found here. For example, a stored count of 3 becomes 4.
    ArrayList list = findCrashInfoList(modelType, type, message, context, state, versionInfo);
    if ((list == null) || (list.size() == 0))
      result = insertCrashInfo(context, dateTime, type, message, modelType, extra, state, versionInfo);
    else
      result = updateCrashInfo(context, 1 + ((CrashItem)list.get(0)).iTimes, extra, type, message, modelType, state, versionInfo);
    return result;
  }

  private static ArrayList queryCrashInfoList(Context context, String[] columns, String[] values, String[] operators)
  {
    ContentResolver resolver = context.getContentResolver();
    Uri uri = CommonInfoProvider.CRASH_URI;
    String where = buildWhereClause(columns, operators);
    Cursor cursor = resolver.query(uri, null, where, values, null);
    ArrayList list = null;
    if (cursor != null)
    {
      try
      {
        // The list stays null when the cursor is null or empty, which is why saveCrashInfo checks
        // for both null and size 0.
        if (cursor.getCount() > 0)
        {
          list = new ArrayList();
          while (cursor.moveToNext())
          {
            CrashItem item = new CrashItem();
            item.setExType(cursor.getString(cursor.getColumnIndex("type")));
            int modelType = cursor.getInt(cursor.getColumnIndex("model_type"));
            String state = cursor.getString(cursor.getColumnIndex("state"));
            String extra = cursor.getString(cursor.getColumnIndex("extra"));
            if (extra == null)
              extra = "";
            item.setExDetail(cursor.getString(cursor.getColumnIndex("message")));
            item.setITimes(cursor.getInt(cursor.getColumnIndex("count")));
            item.setSExtra(extra);
            item.setSPidInfo(getModelTypeName(modelType));
            // An empty state gives status 0, and other states are parsed as integers. A
            // non-numeric state throws, the exception is caught below, and the items already added
            // are kept.
            if (StringUtils.isEmpty(state))
              item.setEUseStatus(Integer.valueOf(0));
            else
              item.setEUseStatus(Integer.valueOf(state));
            list.add(item);
          }
        }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
      finally
      {
        // The finally block closes the cursor on both the normal and the exception path.
        cursor.close();
      }
    }
    StringBuilder builder = new StringBuilder("getAllCrashInfoList size = ");
    builder.append(list == null ? 0 : list.size());
    QRomLog.d("CommoninfoDBUtil", builder.toString());
    return list;
  }

  private static String getModelTypeName(int modelType)
  {
    // Case 8 and any unlisted value give "unknow". Case 10 falls out of the switch to "cloud". For
    // example, 5 gives "lockscreen".
    switch (modelType)
    {
    case 8:
    default:
      return "unknow";
    case 0:
      return "launcher";
    case 1:
      return "browser";
    case 2:
      return "yiya";
    case 3:
      return "notify";
    case 4:
      return "wallpaper";
    case 5:
      return "lockscreen";
    case 6:
      return "WallpaperThumbnai";
    case 7:
      return "theme";
    case 9:
      return "appstore";
    case 10:
    }
    return "cloud";
  }

  // Joins "column = ?" terms with the given operators; a missing or empty operator falls back to " OR ".
  private static String buildWhereClause(String[] columns, String[] operators)
  {
    // Returns null for null or empty columns, which the provider receives as no selection.
    // Otherwise operator i-1 joins column i, so ["type","message"] with ["and"] gives "type = ?
    // and message = ? ".
    String where = null;
    if ((columns != null) && (columns.length != 0))
    {
      where = columns[0] + " = ? ";
      int length = columns.length;
      for (int i = 1; i < length; i++)
      {
        String operator;
        if ((operators != null) && (i - 1 < operators.length))
          operator = operators[(i - 1)];
        else
          operator = " OR ";
        if (StringUtils.isEmpty(operator))
          operator = " OR ";
        // Empty column names are skipped rather than adding a term.
        if (!StringUtils.isEmpty(columns[i]))
          where = where + operator + " " + columns[i] + " = ? ";
      }
      QRomLog.d("====", "getSQLWhereInfo  = " + where);
    }
    return where;
  }

  public static ArrayList findCrashInfoList(int modelType, String type, String message, Context context, String state, String versionInfo)
  {
    // Values are listed in the same order as the columns; modelType is converted to a string to
    // fit the selection arguments.
    return queryCrashInfoList(context, new String[] { "model_type", "type", "message", "state", "version_info" }, new String[] { modelType + "", type, message, state, versionInfo }, new String[] { "and", "and", "and", "and" });
  }

  public static void clearCrashInfo(Context context)
  {
    if (context == null)
      return;
    ContentResolver resolver = context.getContentResolver();
    Uri uri = CommonInfoProvider.CRASH_URI;
    // With a null selection, every crash row is deleted.
    resolver.delete(uri, null, null);
  }

  /**
   * Returns null when there is no special folder. Otherwise it appends each shortcut whose
   * container matches the folder's itemId, cast to int, to the folder's items.
   */
  public static FolderInfo loadDefaultModel()
  {
    LauncherDataHelper helper = new LauncherDataHelper();
    FolderInfo folder = helper.getSpecialFolder();
    if (folder != null)
    {
      for (AppShortcut shortcut : helper.getShortcutsInContainer((int)folder.itemId))
        folder.items.add(shortcut);
    }
    return folder;
  }
}
