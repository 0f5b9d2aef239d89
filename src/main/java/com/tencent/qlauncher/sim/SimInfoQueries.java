/*
 * Runs one-off content-provider queries that probe SIM-related providers: whether a column or
 * value is present, and which siminfo row id matches a slot or ICC id. Each method opens a cursor,
 * reads what it needs and closes it in a finally block. Failures are logged and mapped to that
 * method's fallback result instead of being thrown.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import qrom.component.log.QRomLog;

public final class SimInfoQueries {
    /**
     * Returns 0 when the provider's result set has the column, and 1 when the column is absent,
     * when the query returns null or when the query throws.
     */
    public static int hasColumn(Context context, Uri uri, String column) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.getColumnIndex(column) >= 0) {
                result = true;
            }
            return !result ? 1 : 0;
        } catch (Exception e) {
            QRomLog.e("DetectorUtils", e.toString());
            return 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Returns 0 if a row holds one of the values, -1 if the provider gave no rows, 1 otherwise.
    public static int containsValue(Context context, Uri uri, String column, String value1, String value2) {
        int ret = 1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // A null or empty cursor gives -1 before any row is read, while a missing column
            // leaves the default 1.
            if (cursor == null || cursor.getCount() <= 0) {
                ret = -1;
            } else if (cursor.moveToFirst()) {
                int nIdx = cursor.getColumnIndex(column);
                if (nIdx >= 0) {
                    // The scan stops at the first row that matches either value, and null cells
                    // never match.
                    do {
                        String v = cursor.getString(nIdx);
                        if (v != null && (v.equals(value1) || v.equals(value2))) {
                            ret = 0;
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            }
            return ret;
        } catch (Exception e) {
            QRomLog.e("DetectorUtils", e.toString());
            // Errors map to 1, the same as finding no match.
            return 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static int getSimIdForSlot(Context context, int slot) {
        int simId = -1;
        Cursor c = null;
        try {
            // Rows for the given slot and rows with slot -1 both match, and they are sorted by _id
            // descending, so the largest matching _id wins: with rows (_id 3, slot 0) and (_id 5,
            // slot -1), slot 0 gives 5.
            c = context.getContentResolver().query(Uri.parse("content://telephony/siminfo"), new String[]{"_id", "slot"}, "slot = ? or slot = ?", new String[]{String.valueOf(slot), "-1"}, "_id desc");
            if (c == null || !c.moveToFirst()) {
                // -1 is returned when no row matches or the query fails; the finally block still
                // closes the cursor on this early return.
                return simId;
            }
            simId = c.getInt(0);
            return simId;
        } catch (Exception e) {
            QRomLog.e("DetectorUtils", e.toString());
            return simId;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public static int getSimIdByIccId(Context context, String iccid) {
        int simId = -1;
        Cursor c = null;
        try {
            // Same lookup keyed on icc_id; if several rows share the ICC id, the highest _id is
            // returned.
            c = context.getContentResolver().query(Uri.parse("content://telephony/siminfo"), new String[]{"_id", "slot"}, "icc_id = ?", new String[]{iccid}, "_id desc");
            if (c == null || !c.moveToFirst()) {
                return simId;
            }
            simId = c.getInt(0);
            return simId;
        } catch (Exception e) {
            QRomLog.e("DetectorUtils", e.toString());
            return simId;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
