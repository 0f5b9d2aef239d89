/*
 * Queries content providers for SIM-related rows and reports each outcome as an int code rather
 * than an exception. Each method opens one cursor and closes it in a finally block. Any exception
 * is logged and turned into that method's failure code. The two siminfo lookups return the _id of
 * the newest matching row, taken as the first row of a descending _id sort.
 */
package com.tencent.qlauncher.dualsim;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import qrom.component.log.QRomLog;

public final class SimInfoUtils {
    /**
     * Returns 0 if a row's column equals either value, -1 if the query gives no rows, 1 otherwise.
     */
    public static int querySimSlotMatch(Context context, Uri uri, String columnName,
                                        String firstValue, String secondValue) {
        String value;
        int result = 1;
        Cursor cursor = null;
        try {
            // A null projection returns every column, so any column name can be looked up below.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                result = -1;
            } else if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(columnName);
                // A missing column skips the scan and leaves result at 1.
                if (columnIndex >= 0) {
                    do {
                        value = cursor.getString(columnIndex);
                        if (value == null) {
                            // Inside a do-while, continue jumps to the moveToNext condition, so
                            // null cells are skipped rather than ending the loop; example: rows
                            // null then "2", with values "1" and "2", give 0.
                            continue;
                        }
                        if (value.equals(firstValue) || value.equals(secondValue)) {
                            result = 0;
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            QRomLog.e("DetectorUtils", e.toString());
            result = 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns 0 if the queried table has the column, 1 otherwise.
     */
    public static int hasColumn(Context context, Uri uri, String columnName) {
        int result = 1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // Only the column set matters, so a table with zero rows that has the column still
            // gives 0.
            if (cursor == null || cursor.getColumnIndex(columnName) < 0) {
                result = 1;
            } else {
                result = 0;
            }
        } catch (Exception e) {
            QRomLog.e("DetectorUtils", e.toString());
            result = 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static int getSimIdBySlot(Context context, int slot) {
        int result = -1;
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://telephony/siminfo");
            // Rows for the given slot and rows with slot -1 both match; for slot 1, rows (_id 3,
            // slot 1) and (_id 5, slot -1) return 5, because the descending sort puts 5 first.
            cursor = context.getContentResolver().query(uri, new String[]{"_id", "slot"}, "slot = ? or slot = ?" , new String[]{String.valueOf(slot), "-1"}, "_id desc");
            if (cursor == null || !cursor.moveToFirst()) {
                result = -1;
            } else {
                // Column 0 is _id, the first entry of the projection.
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            QRomLog.e("DetectorUtils", e.toString());
            result = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static int getSimIdByIccId(Context context, String iccId) {
        int result = -1;
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://telephony/siminfo");
            // When several rows share the ICC ID the highest _id wins; no matching row gives -1.
            cursor = context.getContentResolver().query(uri, new String[]{"_id", "slot"}, "icc_id = ?", new String[]{iccId}, "_id desc");
            if (cursor == null || !cursor.moveToFirst()) {
                result = -1;
            } else {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            QRomLog.e("DetectorUtils", e.toString());
            result = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
